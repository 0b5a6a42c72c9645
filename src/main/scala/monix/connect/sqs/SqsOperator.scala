package monix.connect.sqs

import monix.eval.Task
import software.amazon.awssdk.services.sqs.SqsAsyncClient
import software.amazon.awssdk.services.sqs.model.{CreateQueueRequest, QueueAttributeName}

import scala.jdk.CollectionConverters._

/** The queue operations of an [[Sqs]], sent through its client. */
final class SqsOperator private[sqs] (asyncClient: SqsAsyncClient) {

  /** Creates a queue, FIFO where `attributes` say so, and answers its URL. */
  def createQueue(queueName: String, attributes: Map[QueueAttributeName, String] = Map.empty): Task[String] =
    Task.defer {
      val request = CreateQueueRequest.builder.queueName(queueName).attributes(attributes.asJava).build
      Task.from(asyncClient.createQueue(request))
    }.map(_.queueUrl)
}
