package monix.connect.sqs

import monix.eval.Task
import monix.execution.Scheduler.Implicits.global
import software.amazon.awssdk.services.sqs.model.QueueAttributeName

/** Creates the queues named in the arguments and prints their URLs. */
object SqsExample {
  def main(args: Array[String]): Unit =
    Sqs.fromConfig.use { sqs =>
      Task.traverse(args.toList) { name =>
        val fifo = Map(QueueAttributeName.FIFO_QUEUE -> "true").filter(_ => name.endsWith(".fifo"))
        sqs.operator.createQueue(name, fifo).map(println)
      }
    }.runSyncUnsafe()
}
