/*
 * Reads every message from a JMS queue reached through JNDI, removing each one, and keeps their
 * bodies as a single XML element in the script context. process takes the factory, queue, server
 * and provider settings from the action element, creates the InitialContext, connection and
 * auto-acknowledge session, then loops while a queue browser still reports messages, receiving one
 * per pass through a consumer that is closed right away. Text bodies without their processing
 * instruction are joined inside a Messages root, parsed, and put under OutputNamespace when that
 * is not blank. finally closes session, connection and context on success and on failure.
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

public class MQGetMessage implements Action {
	static ARTLogger logger = ARTLogger.getLogger(MQGetMessage.class);
	
	/**
	 * MQGetMessage Action
	 * 
	 * This Action reads all Messages from Queue and dequeues them
	 * After this operation the Queue becomes Empty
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
		Element eleInput   = null;
		String sQCF        = null;
		String sQName      = null;
		String sServerName = null;
		String sOutputNS   = null;
		String sInitialCF  = null;
		String sProviderURL= null;
		// These are declared outside the try so finally can reach them; any that were never
		// created stay null and are skipped when closing.
		ConnectionFactory myConnFactory   = null;
	    String inXML       = null;
	    Context context    = null;
	    Connection myConnection   = null;
	    Session mySession  = null;
	    
        // A missing attribute comes back from getAttribute as an empty string rather than null.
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

	    	sInitialCF = JMSUtils.getInitialCtxFactory(sServerName);
	    	logger.log(Level.DEBUG,"inititalCF ="+sInitialCF);
	    	
	    	// This throws before any JNDI context or connection exists, so finally has nothing to
	    	// close yet.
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
	        myConnFactory = (ConnectionFactory)context.lookup(sQCF);
	        logger.log(Level.DEBUG,"ConnectionFactory = "+myConnFactory);
	        	        
            Queue myQueue = (Queue)context.lookup(sQName);
	        logger.log(Level.DEBUG,"Queue = "+myQueue);
	        
	        myConnection = myConnFactory.createConnection();
	        logger.log(Level.DEBUG,"Connection = "+myConnection);
	        
	        // With AUTO_ACKNOWLEDGE and no transaction, each message returned by receiveNoWait is
	        // acknowledged at once and leaves the queue, which is what lets the browser loop end.
	        mySession = myConnection.createSession(false, Session.AUTO_ACKNOWLEDGE);
	        logger.log(Level.DEBUG,"Session = "+mySession);
	        
	        QueueBrowser queueBrowser = mySession.createBrowser(myQueue);

	    	long beforeTime = System.currentTimeMillis();
	    	int iCount = 0;
	    	Message msg = null;
	    	TextMessage myMsg = null;
	    	MessageConsumer myMsgConsumer = null;
	    	StringBuffer stringBuffer = new StringBuffer();
	    	stringBuffer.append("<Messages>");
	    	
	    	logger.log(Level.OFF,"Receiving Messages......");
	    	// A new enumeration is taken on every pass, so the condition reflects the queue after
	    	// the last receive; two queued messages normally give two passes.
	    	while (queueBrowser.getEnumeration().hasMoreElements()) {
				myMsgConsumer = mySession.createConsumer(myQueue,"");
				// Consumers get no messages until the connection is started; repeating start on a
				// started connection does nothing.
				myConnection.start();
	    	    msg = myMsgConsumer.receiveNoWait();
	    	    // Closing the pass's consumer hands back any message it took ahead of the next.
	    	    myMsgConsumer.close();
	    	    // Incremented on every pass, so a pass where receiveNoWait found nothing is
	    	    // counted as well.
	    	    iCount++;
	    	    if ( msg instanceof Message && msg != null) {
			      // Any non-text message makes this cast throw; the exception is logged in the
			      // catch and rethrown.
			      myMsg = (TextMessage)msg;
			      logger.log(Level.OFF,"Message# "+iCount+" Message Text is :"+myMsg.getText());
			      // Process XML Messages
			      String msgTxt = XMLUtils.removeProcessingInstruction(myMsg.getText());
			      if (msgTxt != null)
			        stringBuffer.append(msgTxt);
	    	    }	
	    	}
	    	// Two bodies <X/> and <Y/> give <Messages><X/><Y/></Messages>; an empty queue gives
	    	// <Messages></Messages>.
	    	stringBuffer.append("</Messages>");
	    	
	    	// The messages have already been removed from the queue, so when OutputNamespace is
	    	// blank their bodies are only logged.
	    	if (!isNull(sOutputNS)) {    	
	    	  Element eleOutputXML = XMLManager.getInstance().parse(new StringReader(stringBuffer.toString().trim())).getDocumentElement();
	    	  logger.log(Level.DEBUG,"Found outputNamespace "+sOutputNS);
	    	  logger.log(Level.DEBUG,"Element content:"+XMLUtils.getElementString(eleOutputXML));	
	    	  xmlContext.put(sOutputNS,eleOutputXML);
	    	}
	    	else
	    	  logger.log(Level.OFF,"No outputNamespace mentioned to display the XML messages");

	    	long afterTime = System.currentTimeMillis();
	    	if ( iCount > 0 )
	    	  logger.log(Level.DEBUG,"Total Time taken for Reading "+iCount+" message(s) from Queue:"+(afterTime-beforeTime)+" milli seconds");
	    	else
	    	  logger.log(Level.OFF,"No Messages to Display ");
	    	
					    
	    } catch ( Exception e){
	    	 // Rethrowing the caught exception keeps the original failure for the caller, and
	    	 // finally still runs.
	    	 logger.log(Level.ERROR,"Exception occurred : "+e.toString());
	    	 e.printStackTrace();
	    	 throw e;
	    } finally {
	    	if (mySession != null) mySession.close();
	    	if (myConnection != null) myConnection.close();
	    	if (context != null) context.close();
	    }
    }
    
	/**
	 * True when the input is null or trims to an empty string, so "   " counts as null and " q "
	 * does not.
	 */
	public final boolean isNull( String input ) {
		if ( input == null || input.trim().equals( "" ) )
			return true;
		else
			return false;
	}
}
