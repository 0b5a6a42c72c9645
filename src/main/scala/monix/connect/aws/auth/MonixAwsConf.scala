package monix.connect.aws.auth

import java.net.URI

import com.typesafe.config.ConfigFactory
import monix.eval.Task
import software.amazon.awssdk.regions.Region

/** The `monix-aws` settings: the region, and an endpoint to use in place of the region's. */
final case class MonixAwsConf(region: Region, endpoint: Option[URI])

object MonixAwsConf {

  /** Reads them through `ConfigFactory.load()`, so system properties override. */
  def load(): Task[MonixAwsConf] = Task {
    val conf = ConfigFactory.load().getConfig("monix-aws")
    val endpoint = if (conf.hasPath("endpoint")) Some(URI.create(conf.getString("endpoint"))) else None
    MonixAwsConf(Region.of(conf.getString("region")), endpoint)
  }
}
