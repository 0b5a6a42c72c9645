/*
 * Runs Sqs and SqsOperator against a local ElasticMQ server, which the companion starts lazily
 * once per JVM and each test instance forces in its constructor. The tests cover building from
 * config, failing calls after a client is closed, and creating FIFO queues.
 */
package monix.connect.sqs

import java.net.URI

import monix.connect.aws.auth.MonixAwsConf
import monix.eval.Task
import monix.execution.Scheduler.Implicits.global
import org.elasticmq.rest.sqs.SQSRestServerBuilder
import org.junit.Assert._
import org.junit.Test
import software.amazon.awssdk.auth.credentials.DefaultCredentialsProvider
import software.amazon.awssdk.regions.Region
import software.amazon.awssdk.services.sqs.SqsAsyncClient
import software.amazon.awssdk.services.sqs.model.QueueAttributeName.FIFO_QUEUE
import software.amazon.awssdk.services.sqs.model.{GetQueueAttributesRequest, QueueAttributeName}

object SqsTest {
  // ElasticMQ, at the endpoint pom.xml sets.
  lazy val server = SQSRestServerBuilder.withPort(9324).start().waitUntilStarted()
  val endpoint = Some(URI.create("http://localhost:9324"))
}

class SqsTest {
  import SqsTest.endpoint
  // Forcing the lazy server here starts it before any test body sends a request.
  SqsTest.server

  /**
   * Passes only when the task fails, since attempt turns the error into a Left instead of
   * throwing.
   */
  def assertFails(task: Task[_]): Unit = assertTrue(task.attempt.runSyncUnsafe().isLeft)

  @Test def fromConfigReachesTheConfiguredEndpoint(): Unit = {
    // The queue URL starting with the local endpoint shows the request reached the configured
    // server.
    assertEquals("http://localhost:9324/000000000000/a", Sqs.fromConfig.use(_.operator.createQueue("a")).runSyncUnsafe())
    // Only the region changes, and the loaded endpoint still sends the request to the local
    // server.
    val conf = MonixAwsConf.load().runSyncUnsafe().copy(region = Region.AP_SOUTH_1)
    Sqs.fromConfig(conf).use(_.operator.createQueue("b")).runSyncUnsafe()
    Sqs.fromConfig(MonixAwsConf.load()).use(_.operator.createQueue("c")).runSyncUnsafe()
  }

  @Test def closedClientsFail(): Unit = {
    val released = Sqs.create(DefaultCredentialsProvider.create(), Region.US_EAST_1, endpoint)
      .use(sqs => sqs.operator.createQueue("d").as(sqs)).runSyncUnsafe()
    assertFails(released.operator.createQueue("e"))
    val sqs = Sqs.createUnsafe(DefaultCredentialsProvider.create(), Region.US_EAST_1, endpoint)
    sqs.operator.createQueue("f").runSyncUnsafe()
    sqs.close.runSyncUnsafe()
    assertFails(sqs.operator.createQueue("g"))
  }

  @Test def fifoQueues(): Unit = {
    val client = SqsAsyncClient.builder.endpointOverride(endpoint.get).region(Region.US_EAST_1).build
    val operator = Sqs.createUnsafe(client).operator
    val url = operator.createQueue("h.fifo", Map(FIFO_QUEUE -> "true")).runSyncUnsafe()
    val request = GetQueueAttributesRequest.builder.queueUrl(url).attributeNames(QueueAttributeName.ALL).build
    assertEquals("true", client.getQueueAttributes(request).get.attributes.get(FIFO_QUEUE))
    // Without the .fifo suffix in the name, a request for a FIFO queue is expected to fail.
    assertFails(operator.createQueue("i", Map(FIFO_QUEUE -> "true")))
    // This client was built outside any resource, so the test closes it.
    client.close()
  }
}
