/*
 * Runs scripts that use the JMS and MQ put and get tags against the embedded broker, then checks
 * the result through a plain JMS client, the script's context or its captured log. startStandIns
 * runs once before the tests, and each test hands its script string to run. Every test uses its
 * own queue names, so messages that one test leaves on the shared broker can't reach another.
 */
package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import static com.infosys.es.scm.coe.eart.TestSupport.log;
import static com.infosys.es.scm.coe.eart.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.infosys.es.scm.coe.eart.TestSupport;
import com.infosys.es.scm.coe.eart.base.util.XMLUtils;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import java.util.Hashtable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Element;

/** The queue tags against the broker on loopback. */
public class QueuesTest {

	// the broker's default consumer window, which lets a consumer take messages ahead
	private static final String AT = " QCF='ConnectionFactory' ProviderURL='tcp://localhost:61616'";

	@BeforeClass
	public static void standIns() throws Exception {
		TestSupport.startStandIns();
	}

	/**
	 * Puts Order No 1 through the JMS tag and Order No 2 through the MQ tag onto one queue, so a
	 * reader sees them in that order and can tell which tag sent which. The dynamicQueues/ prefix
	 * has the Artemis JNDI context make the queue by its bare name, which is the name the tests
	 * read.
	 */
	private static String putBoth(String queue) {
		return "<SaveXML Namespace='a'><Order No='1'/></SaveXML><SaveXML Namespace='b'><Order No='2'/></SaveXML>"
				+ "<JMSPutMessage" + AT + " QueueName='dynamicQueues/" + queue + "' ServerName='JBOSS' InputNamespace='a'/>"
				+ "<MQPutMessage" + AT + " QueueName='dynamicQueues/" + queue + "' ServerName='Websphere' InputNamespace='b'/>";
	}

	/**
	 * Mirrors the lookup that AT gives the tags (the same factory class, loopback acceptor and
	 * ConnectionFactory name), so this client reaches the broker the script used.
	 */
	private static ConnectionFactory factory() throws Exception {
		Hashtable<String, String> env = new Hashtable<>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.activemq.artemis.jndi.ActiveMQInitialContextFactory");
		env.put(Context.PROVIDER_URL, "tcp://localhost:61616");
		return (ConnectionFactory) new InitialContext(env).lookup("ConnectionFactory");
	}

	@Test
	public void theJmsAndMqTagsPutTheXmlOfANamespace() throws Exception {
		run(putBoth("T.PUT"));
		try (Connection conn = factory().createConnection()) {
			// Without start the consumer gets nothing, and each receive would wait out its timeout
			// and return null.
			conn.start();
			Session session = conn.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = session.createConsumer(session.createQueue("T.PUT"));
			assertEquals("1", XMLUtils.getDocument(((TextMessage) consumer.receive(5000)).getText()).getDocumentElement().getAttribute("No"));
			assertEquals("2", XMLUtils.getDocument(((TextMessage) consumer.receive(5000)).getText()).getDocumentElement().getAttribute("No"));
			// Nothing may follow the two messages, so each put tag sent exactly one message.
			assertNull(consumer.receive(200));
		}
	}

	@Test(timeout = 60000)
	public void theGetTagsDrainTheQueueUnderMessages() throws Exception {
		// A one-slot array lets the lambda hand the text of m out, since a lambda can't assign a
		// local variable.
		String[] ctx = new String[1];
		String log = log(() -> {
			// The JMS get takes both messages into m under one Messages root. The second pair is
			// then drained by the first MQ get into n, which leaves the queue empty for the get
			// into o.
			XMLContext c = run(putBoth("T.GET")
					+ "<JMSGetMessage" + AT + " QueueName='dynamicQueues/T.GET' ServerName='JBOSS' OutputNamespace='m'/>"
					+ "<DumpXML Namespace='m'/><Assert LHS='xpath:m:Order[2]/@No' RHS='2' Desc='second'/>"
					+ putBoth("T.GET")
					+ "<MQGetMessage" + AT + " QueueName='dynamicQueues/T.GET' ServerName='Websphere' OutputNamespace='n'/>"
					+ "<MQGetMessage" + AT + " QueueName='dynamicQueues/T.GET' ServerName='Websphere' OutputNamespace='o'/>");
			ctx[0] = XMLUtils.getElementString((Element) c.get("m"));
			assertEquals(ctx[0], XMLUtils.getElementString((Element) c.get("n")));
		});
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Messages><Order No=\"1\"/><Order No=\"2\"/></Messages>", ctx[0]);
		assertTrue(log, log.contains("second Condition matched: 2==2"));
		assertTrue(log, log.contains("No Messages to Display"));
	}

	@Test
	public void aQueueTagThatFailsFailsTheScriptAndReleasesItsConnection() throws Exception {
		for (String tag : new String[] { "JMSPutMessage InputNamespace='a'", "MQPutMessage InputNamespace='a'",
				"JMSGetMessage OutputNamespace='x'", "MQGetMessage OutputNamespace='x'" }) {
			try {
				run("<SaveXML Namespace='a'><Order/></SaveXML><" + tag + " QCF='ConnectionFactory' QueueName='dynamicQueues/T.FAIL'"
						+ " ServerName='JBOSS' ProviderURL=' '/><Alert Desc='went on'/>");
				// fail throws an AssertionError, which catch (Exception) doesn't trap, so a tag
				// that lets the script reach the Alert fails the test.
				fail(tag + " went on");
			} catch (Exception e) {
				assertEquals("ProviderURL is ", e.getMessage());
			}
		}
		// The test's own connection puts a bytes message and closes before the run. Each get tag
		// must then throw ClassCastException, after which polling (50 tries of 100 ms, up to five
		// seconds) gives the broker time to drop the tag's connection.
		for (String tag : new String[] { "JMSGetMessage", "MQGetMessage" }) {
			try (Connection conn = factory().createConnection()) {
				Session session = conn.createSession(false, Session.AUTO_ACKNOWLEDGE);
				session.createProducer(session.createQueue("T.BYTES")).send(session.createBytesMessage());
			}
			try {
				run("<" + tag + AT + " QueueName='dynamicQueues/T.BYTES' ServerName='JBOSS' OutputNamespace='x'/>");
				fail(tag + " took a message that is not text");
			} catch (ClassCastException e) {
				// no connection stays open; the broker drops a closed one soon after, not at once
				for (int i = 0; i < 50 && TestSupport.broker.getActiveMQServer().getConnectionCount() > 0; i++) {
					Thread.sleep(100);
				}
				assertEquals(0, TestSupport.broker.getActiveMQServer().getConnectionCount());
			}
		}
	}
}
