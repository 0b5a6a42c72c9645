/*
 * Small usage snippets for the Sqs entry points, each wrapped in its own nested scalacheck
 * Properties named after a source file, line and method, and registered on this object with
 * include. Each snippet's code runs in the body of its nested Properties when this object is
 * built, and none of them defines a property check. The two helper methods at the end are not
 * called by any snippet here.
 */
package monix.connect.sqs

object SqsDoctest extends org.scalacheck.Properties("Sqs.scala") {
  include(new org.scalacheck.Properties("Sqs.scala:34: fromConfig") {

    import monix.connect.sqs.Sqs
    import monix.eval.Task

    // use yields a Task that would acquire the client, run Task.unit and release it; that Task is
    // discarded without being run.
    Sqs.fromConfig.use { case sqs =>
      Task.unit
    }
  })

  include(new org.scalacheck.Properties("Sqs.scala:69: fromConfig") {

    import monix.connect.sqs.Sqs
    import monix.eval.Task

    Sqs.fromConfig.use { case sqs =>
      Task.unit
    }
  })

  include(new org.scalacheck.Properties("Sqs.scala:103: fromConfig") {

    import monix.connect.aws.auth.MonixAwsConf
    import monix.connect.sqs.Sqs
    import monix.eval.Task
    import software.amazon.awssdk.regions.Region

    MonixAwsConf.load().flatMap { awsConf =>
      // copy keeps every other loaded setting and replaces only the region.
      val updatedAwsConf: MonixAwsConf = awsConf.copy(region = Region.AP_SOUTH_1)

      Sqs.fromConfig(updatedAwsConf).use { case sqs =>
        Task.unit
      }
    }
  })

  include(new org.scalacheck.Properties("Sqs.scala:139: fromConfig") {

    import monix.connect.aws.auth.MonixAwsConf
    import monix.connect.sqs.Sqs
    import monix.eval.Task

    val awsConf: Task[MonixAwsConf] = MonixAwsConf.load()

    // This fromConfig overload takes the unevaluated Task of configuration itself rather than a
    // loaded MonixAwsConf.
    Sqs.fromConfig(awsConf).use { case sqs =>
      Task.unit
    }
  })

  include(new org.scalacheck.Properties("Sqs.scala:172: create") {

    import monix.connect.sqs.Sqs
    import software.amazon.awssdk.auth.credentials.DefaultCredentialsProvider
    import software.amazon.awssdk.regions.Region

    val defaultCredentials: DefaultCredentialsProvider = DefaultCredentialsProvider.create

    val sqsResource = Sqs.create(defaultCredentials, Region.AWS_GLOBAL)
  })

  include(new org.scalacheck.Properties("Sqs.scala:210: createUnsafe") {

    import java.time.Duration
    import monix.connect.sqs.Sqs
    import software.amazon.awssdk.auth.credentials.DefaultCredentialsProvider
    import software.amazon.awssdk.http.async.SdkAsyncHttpClient
    import software.amazon.awssdk.http.nio.netty.NettyNioAsyncHttpClient
    import software.amazon.awssdk.regions.Region
    import software.amazon.awssdk.services.sqs.SqsAsyncClient

    val httpClient: SdkAsyncHttpClient =
      // Allows up to 500 concurrent connections and 50000 queued connection requests, with 60
      // second limits on acquiring a connection and on reads.
      NettyNioAsyncHttpClient
        .builder()
        .maxConcurrency(500)
        .maxPendingConnectionAcquires(50000)
        .connectionAcquisitionTimeout(Duration.ofSeconds(60))
        .readTimeout(Duration.ofSeconds(60))
        .build()

    val sqsAsyncClient: SqsAsyncClient =
      SqsAsyncClient
        .builder
        .httpClient(httpClient)
        .credentialsProvider(DefaultCredentialsProvider.create)
        .region(Region.AWS_GLOBAL)
        .build

    val sqs: Sqs = Sqs.createUnsafe(sqsAsyncClient)
  })

  include(new org.scalacheck.Properties("Sqs.scala:261: createUnsafe") {

    import monix.connect.sqs.Sqs
    import monix.execution.Scheduler.Implicits.global
    import software.amazon.awssdk.auth.credentials.DefaultCredentialsProvider
    import software.amazon.awssdk.regions.Region

    val defaultCred: DefaultCredentialsProvider = DefaultCredentialsProvider.create()

    val sqs: Sqs = Sqs.createUnsafe(defaultCred, Region.AWS_GLOBAL)
    // The only snippet that actually starts an effect: runToFuture launches close on the imported
    // global scheduler, and the returned Future is dropped.
    sqs.close.runToFuture
  })

  /**
   * Wraps both by-name arguments in a closure that is never called, so neither expression is
   * evaluated; it only demands that both share one type A.
   */
  def sbtDoctestTypeEquals[A](a1: => A)(a2: => A): Unit = {
    val function = () => (a1, a2)
    ()
  }

  def sbtDoctestReplString(any: Any): String = {
    // Renders at most 1000 elements and init drops the last character; if a newline then leads, it
    // is stripped, so "\nfoo\n" becomes "foo".
    val s = scala.runtime.ScalaRunTime.replStringOf(any, 1000).init
    if (s.headOption == Some('\n')) s.tail else s
  }
}
