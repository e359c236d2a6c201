/*
 * Runs an anonymous, in-memory Moquette MQTT broker on loopback; callers hold it as Object to
 * publish unretained QoS 1 text and stop it.
 */
package standin;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/** The chat broker: an embedded MQTT broker (Moquette) on 127.0.0.1, kept in memory. */
final class Broker {
    private Broker() {}

    static Object start(int port) throws IOException {
        Properties properties = new Properties();
        properties.setProperty("host", "127.0.0.1");
        properties.setProperty("port", String.valueOf(port));
        properties.setProperty("websocket_port", "disabled");
        properties.setProperty("allow_anonymous", "true");
        properties.setProperty("persistence_enabled", "false");
        properties.setProperty("telemetry_enabled", "false");
        Server server = new Server();
        server.startServer(new MemoryConfig(properties));
        StandIn.log("MQTT on tcp://127.0.0.1:" + port);
        return server;
    }

    static void publish(Object broker, String topic, String payload) {
        ((Server) broker).internalPublish(MqttMessageBuilders.publish().topicName(topic).retained(false)
                .qos(MqttQoS.AT_LEAST_ONCE).payload(Unpooled.copiedBuffer(payload, StandardCharsets.UTF_8)).build(), "stand-in");
    }

    static void stop(Object broker) {
        ((Server) broker).stopServer();
    }
}
