/*
 * Starts a real JMS broker, Apache ActiveMQ Artemis embedded, on loopback in place of the
 * application server's JMS: a tcp acceptor on localhost:61616, without persistence or security.
 * Scripts reach it through JNDI with ProviderURL="tcp://localhost:61616".
 */
package standin;

import org.apache.activemq.artemis.core.config.impl.ConfigurationImpl;
import org.apache.activemq.artemis.core.server.embedded.EmbeddedActiveMQ;

public class Broker {

	public static final String ACCEPTOR = "tcp://localhost:61616";

	public static EmbeddedActiveMQ start() throws Exception {
		EmbeddedActiveMQ broker = new EmbeddedActiveMQ();
		broker.setConfiguration(new ConfigurationImpl().setPersistenceEnabled(false)
				.setSecurityEnabled(false).addAcceptorConfiguration("tcp", ACCEPTOR));
		return broker.start();
	}
}
