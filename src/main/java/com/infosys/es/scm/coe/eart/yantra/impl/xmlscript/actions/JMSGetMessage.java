/*
 * Empties a JMS queue found through JNDI and stores the collected message bodies as one XML
 * element in the script context. process reads its settings from the action element, builds an
 * InitialContext, opens a connection and an auto-acknowledge session, then checks a queue browser
 * and receives one message per pass with a fresh consumer until the browser sees none left. Each
 * text body, without its processing instruction, is appended inside a Messages wrapper, which is
 * parsed and stored under OutputNamespace when that attribute is not blank. Session, connection
 * and context are closed in finally whether or not a step failed.
 */
package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.util.JMSUtils;
import com.infosys.es.scm.coe.eart.base.util.StringUtils;
import com.infosys.es.scm.coe.eart.base.util.XMLManager;
import com.infosys.es.scm.coe.eart.base.util.XMLUtils;
import com.infosys.es.scm.coe.eart.base.xmlscript.Action;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import java.io.StringReader;
import java.util.Hashtable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.log4j.Level;
import org.w3c.dom.Element;

public class JMSGetMessage implements Action {
	static ARTLogger logger = ARTLogger.getLogger(JMSGetMessage.class);
	
	/**
	 * JMSGetMessage Action
	 * 
	 * This Action reads all Messages from the Queue
	 * 
	 * Required Parameters
	 * QCF - QueueConnection Factory name
	 * QueueName - Name of the JMS Queue
	 * ServerName - Name of the App Server
	 * ProviderURL - URL of the Remote Service
	 * OutputNamespace - Variable in the ScriptContext to store JMS Messages
	 * 
	 * Optional Parameters
	 * NONE
	 */
	public void process(XMLContext xmlContext, Element element) throws Exception {
		// Define Variables
		Element root       = null;
		String sQCF        = null;
		String sQName      = null;
		String sServerName = null;
		String sOutputNS   = null;
		String sInitialCF  = null;
		String sProviderURL= null;
		// These are declared before the try so the finally block can close whichever ones were
		// created; they stay null when an earlier step throws.
		ConnectionFactory myConnectionFactory   = null;
	    Context context    = null;
	    Connection myConnection   = null;
	    Session mySession  = null;

        // getAttribute gives an empty string, not null, for a missing attribute, so the blank
        // checks below are what catch an omitted setting.
        sQCF        = element.getAttribute("QCF");
        sQName      = element.getAttribute("QueueName");
        sServerName = element.getAttribute("ServerName");
        sOutputNS   = element.getAttribute("OutputNamespace");
        sProviderURL= element.getAttribute("ProviderURL");
        
        try{
    	    logger.log(Level.DEBUG,"QCF ="+sQCF);
	    	logger.log(Level.DEBUG,"QueueName ="+sQName);
	    	logger.log(Level.DEBUG,"App Server ="+sServerName);
	    	logger.log(Level.DEBUG,"OutputNamespace ="+sOutputNS);
	    	logger.log(Level.DEBUG,"ProviderUrl ="+sProviderURL);

	    	// get Initial CF String
	    	sInitialCF = JMSUtils.getInitialCtxFactory(sServerName);
	    	logger.log(Level.DEBUG,"inititalCF ="+sInitialCF);
	    	
	    	// This check runs before any JNDI work, so when it throws there is no context or
	    	// connection yet for finally to close.
	    	if (StringUtils.isEmpty(sProviderURL)){
	    	  logger.log(Level.OFF,"ProviderUrl is Blank");
	    	  throw new Exception("ProviderURL is ");
	    	}
	    	
		    // Set up the InitialContext Environment   
	        Hashtable env = new Hashtable();
	        env.put(Context.INITIAL_CONTEXT_FACTORY, sInitialCF);
	        env.put(Context.PROVIDER_URL, sProviderURL);
	        context = new InitialContext(env);
	        
	        // Get the Look up Objects
	        myConnectionFactory = (ConnectionFactory)context.lookup(sQCF);
	        logger.log(Level.DEBUG,"ConnectionFactory = "+myConnectionFactory);
	        	        
            Queue myQueue = (Queue)context.lookup(sQName);
	        logger.log(Level.DEBUG,"Queue = "+myQueue);
	        
	        // Open the Connection
		    myConnection = myConnectionFactory.createConnection();
	        logger.log(Level.DEBUG,"Connection = "+myConnection);
	        
	        // The session is not transacted and uses AUTO_ACKNOWLEDGE, so a message is
	        // acknowledged as soon as receiveNoWait returns it and is removed from the queue.
	        mySession = myConnection.createSession(false, Session.AUTO_ACKNOWLEDGE);
	        logger.log(Level.DEBUG,"Session = "+mySession);
	        // Get All Messages from Queue
	        QueueBrowser queueBrowser = mySession.createBrowser(myQueue);

	    	long beforeTime = System.currentTimeMillis();
	    	int iCount = 0;
	    	Message message = null;
	    	TextMessage textMessage = null;
	    	MessageConsumer myMsgConsumer = null;
	    	StringBuffer stringBuffer = new StringBuffer();
	    	stringBuffer.append("<Messages>");
	    	
	    	logger.log(Level.OFF,"Receiving Messages......");
	    	// getEnumeration is called again on every pass, so the test sees the queue as left by
	    	// the previous receive; with three queued messages the loop normally makes three
	    	// passes.
	    	while (queueBrowser.getEnumeration().hasMoreElements()) {
				myMsgConsumer = mySession.createConsumer(myQueue,"");
				// A connection delivers nothing to its consumers until started; starting one that
				// is already started has no effect.
				myConnection.start();
	    	    message = myMsgConsumer.receiveNoWait();
	    	    // Closing the pass's consumer hands back any message it took ahead of the next.
	    	    myMsgConsumer.close();
	    	    // This counts passes, not messages: a pass whose receiveNoWait returned null still
	    	    // adds one.
	    	    iCount++;
	    	    if ( message instanceof Message && message != null) {
			      // A message that is not a TextMessage fails this cast; the exception is caught
			      // below, logged and rethrown.
			      textMessage = (TextMessage)message;
			      logger.log(Level.OFF,"Message# "+iCount+" Message Text is :"+textMessage.getText());
			      // Process XML Messages Putting it in a Buffer
			      // checking for the existance of Processing Instruction and Eliminating it
			      String msgTxt = XMLUtils.removeProcessingInstruction(textMessage.getText());
			      if (msgTxt != null)
			        stringBuffer.append(msgTxt);
	    	    }	
	    	}
	    	// For bodies <A/> and <B/> the buffer is now <Messages><A/><B/></Messages>; with no
	    	// messages it is <Messages></Messages>, which parses to an empty root.
	    	stringBuffer.append("</Messages>");
	    	
	    	// The messages are already consumed here, so with a blank OutputNamespace their
	    	// content survives only in the log.
	    	if (!isNull(sOutputNS)) {    	
	    	  root = XMLManager.getInstance().parse(new StringReader(stringBuffer.toString().trim())).getDocumentElement();
	    	  logger.log(Level.DEBUG,"Found outputNamespace "+sOutputNS);
	    	  logger.log(Level.DEBUG,"Element content:"+XMLUtils.getElementString(root));	
	    	  xmlContext.put(sOutputNS,root);
	    	}
	    	else
	    	  logger.log(Level.OFF,"No outputNamespace mentioned to display the XML messages");

	    	long afterTime = System.currentTimeMillis();
	    	if ( iCount > 0 )
	    	  logger.log(Level.DEBUG,"Total Time taken for Reading "+iCount+" message(s) from Queue:"+(afterTime-beforeTime)+" milli seconds");
	    	else
	    		logger.log(Level.OFF,"No Messages to Display ");
					    
	    } catch ( Exception e){
	    	 // The same exception is rethrown, so the caller sees the original failure while
	    	 // finally still releases the resources.
	    	 logger.log(Level.ERROR,"Exception occurred : "+e.toString());
	    	 e.printStackTrace();
	    	 throw e;
	    } finally {
	    	// Closing the Connection, also when the action fails
	    	if (mySession != null) mySession.close();
	    	if (myConnection != null) myConnection.close();
	    	if (context != null) context.close();
	    }
    }
    
	/**
	 * Returns true for null or for text that is only whitespace: null and "  " both give true, " a
	 * " gives false.
	 */
	public final boolean isNull( String input ) {
		if ( input == null || input.trim().equals( "" ) )
			return true;
		else
			return false;
	}
}
