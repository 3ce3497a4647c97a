package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import static com.infosys.es.scm.coe.eart.TestSupport.log;
import static com.infosys.es.scm.coe.eart.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.infosys.es.scm.coe.eart.TestSupport;
import com.infosys.es.scm.coe.eart.base.util.XMLUtils;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import java.util.Hashtable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

/** R11 and R12: the queue tags against the broker on loopback. */
public class QueuesTest {

	private static final String AT = " QCF='ConnectionFactory' ProviderURL='tcp://localhost:61616?consumerWindowSize=0'";

	@BeforeClass
	public static void standIns() throws Exception {
		TestSupport.startStandIns();
	}

	private static String putBoth(String queue) {
		return "<SaveXML Namespace='a'><Order No='1'/></SaveXML><SaveXML Namespace='b'><Order No='2'/></SaveXML>"
				+ "<JMSPutMessage" + AT + " QueueName='dynamicQueues/" + queue + "' ServerName='JBOSS' InputNamespace='a'/>"
				+ "<MQPutMessage" + AT + " QueueName='dynamicQueues/" + queue + "' ServerName='Websphere' InputNamespace='b'/>";
	}

	@Test
	public void theJmsAndMqTagsPutTheXmlOfANamespace() throws Exception {
		run(putBoth("T.PUT"));
		Hashtable<String, String> env = new Hashtable<>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.activemq.artemis.jndi.ActiveMQInitialContextFactory");
		env.put(Context.PROVIDER_URL, "tcp://localhost:61616");
		Context jndi = new InitialContext(env);
		try (Connection conn = ((ConnectionFactory) jndi.lookup("ConnectionFactory")).createConnection()) {
			conn.start();
			MessageConsumer consumer = conn.createSession(false, Session.AUTO_ACKNOWLEDGE)
					.createConsumer((Queue) jndi.lookup("dynamicQueues/T.PUT"));
			assertEquals("1", XMLUtils.getDocument(((TextMessage) consumer.receive(5000)).getText()).getDocumentElement().getAttribute("No"));
			assertEquals("2", XMLUtils.getDocument(((TextMessage) consumer.receive(5000)).getText()).getDocumentElement().getAttribute("No"));
			assertNull(consumer.receive(200));
		}
	}

	@Test
	public void theGetTagsDrainTheQueueUnderMessages() throws Exception {
		String[] ctx = new String[1];
		String log = log(() -> {
			XMLContext c = run(putBoth("T.GET")
					+ "<JMSGetMessage" + AT + " QueueName='dynamicQueues/T.GET' ServerName='JBOSS' OutputNamespace='m'/>"
					+ "<DumpXML Namespace='m'/><Assert LHS='xpath:m:Order[2]/@No' RHS='2' Desc='second'/>"
					+ "<MQGetMessage" + AT + " QueueName='dynamicQueues/T.GET' ServerName='Websphere' OutputNamespace='n'/>"
					+ "<JMSGetMessage QCF='ConnectionFactory' QueueName='dynamicQueues/T.GET' ProviderURL=' ' OutputNamespace='x'/>"
					+ "<Alert Desc='went on'/>");
			ctx[0] = XMLUtils.getElementString((Element) c.get("m"));
		});
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Messages><Order No=\"1\"/><Order No=\"2\"/></Messages>", ctx[0]);
		assertTrue(log, log.contains("second Condition matched: 2==2"));
		assertTrue(log, log.contains("No Messages to Display"));
		assertTrue(log, log.contains("ProviderUrl is Blank\n"));
		assertTrue(log, log.contains("\nwent on\n"));
	}
}
