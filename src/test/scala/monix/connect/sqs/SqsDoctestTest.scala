package monix.connect.sqs

import org.junit.Assert.assertTrue
import org.junit.Test
import org.scalacheck.{Properties, Test => Check}

// Its own fork (pom.xml): a doctest leaves a client open, so closed ones in its JVM still work.
class SqsDoctestTest {
  @Test def doctestsCheck(): Unit =
    for (props <- Seq[Properties](SqsDoctest, SqsOperatorDoctest); (_, result) <- Check.checkProperties(Check.Parameters.default, props))
      assertTrue(result.passed)
}
