package monix.connect.sqs

import java.net.URI

import cats.effect.Resource
import monix.connect.aws.auth.MonixAwsConf
import monix.eval.Task
import software.amazon.awssdk.auth.credentials.{AwsCredentialsProvider, DefaultCredentialsProvider}
import software.amazon.awssdk.regions.Region
import software.amazon.awssdk.services.sqs.SqsAsyncClient

/** Holds one [[SqsAsyncClient]], which [[operator]] sends through. */
final class Sqs private (asyncClient: SqsAsyncClient) {

  val operator: SqsOperator = new SqsOperator(asyncClient)

  /** Closes the client. */
  def close: Task[Unit] = Task(asyncClient.close())
}

object Sqs {

  /** An [[Sqs]] from the settings that [[MonixAwsConf.load]] reads. */
  def fromConfig: Resource[Task, Sqs] = fromConfig(MonixAwsConf.load())

  /** An [[Sqs]] with the config's region and endpoint and the default credentials chain. */
  def fromConfig(monixAwsConf: MonixAwsConf): Resource[Task, Sqs] =
    create(DefaultCredentialsProvider.create(), monixAwsConf.region, monixAwsConf.endpoint)

  /** As above, with the settings loaded only when the resource is used. */
  def fromConfig(monixAwsConf: Task[MonixAwsConf]): Resource[Task, Sqs] =
    Resource.eval(monixAwsConf).flatMap(fromConfig(_))

  /** An [[Sqs]] whose client is closed when the resource is released. */
  def create(credentialsProvider: AwsCredentialsProvider, region: Region, endpoint: Option[URI] = None): Resource[Task, Sqs] =
    Resource.make(Task(createUnsafe(credentialsProvider, region, endpoint)))(_.close)

  /** Wraps a client that the caller built and closes. */
  def createUnsafe(sqsAsyncClient: SqsAsyncClient): Sqs = new Sqs(sqsAsyncClient)

  /** Builds the client outside a resource: the caller closes it. */
  def createUnsafe(credentialsProvider: AwsCredentialsProvider, region: Region, endpoint: Option[URI] = None): Sqs = {
    val builder = SqsAsyncClient.builder.credentialsProvider(credentialsProvider).region(region)
    endpoint.foreach(builder.endpointOverride)
    new Sqs(builder.build)
  }
}
