/*
 * Registers one nested Properties showing the queue attribute maps for a standard and a FIFO
 * queue; nothing here runs a check or talks to SQS.
 */
package monix.connect.sqs

object SqsOperatorDoctest extends org.scalacheck.Properties("SqsOperator.scala") {
  include(new org.scalacheck.Properties("SqsOperator.scala:136: createQueue") {

    import software.amazon.awssdk.services.sqs.model.QueueAttributeName

    // The attribute value is the string "false", not a Boolean, since the map holds String values.
    val standardAttributes: Map[QueueAttributeName, String] =
      Map(QueueAttributeName.FIFO_QUEUE -> "false")

    val fifoAttributes: Map[QueueAttributeName, String] =
      Map(QueueAttributeName.FIFO_QUEUE -> "true")
  })

  def sbtDoctestTypeEquals[A](a1: => A)(a2: => A): Unit = {
    val function = () => (a1, a2)
    ()
  }

  def sbtDoctestReplString(any: Any): String = {
    val s = scala.runtime.ScalaRunTime.replStringOf(any, 1000).init
    if (s.headOption == Some('\n')) s.tail else s
  }
}
