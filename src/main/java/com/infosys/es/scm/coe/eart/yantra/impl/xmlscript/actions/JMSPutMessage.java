package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.util.JMSUtils;
import com.infosys.es.scm.coe.eart.base.util.StringUtils;
import com.infosys.es.scm.coe.eart.base.util.XMLManager;
import com.infosys.es.scm.coe.eart.base.util.XMLUtils;
import com.infosys.es.scm.coe.eart.base.xmlscript.Action;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import java.util.Hashtable;

import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.MessageProducer;
import javax.jms.Queue;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.log4j.Level;
import org.w3c.dom.Element;

/**
 * Serializes one element from the context and sends it as a single TextMessage to a queue found
 * through JNDI.
 */
public class JMSPutMessage implements Action {
	static ARTLogger logger = ARTLogger.getLogger(JMSPutMessage.class);
	
	/**
	 * JMSPutMessage Action
	 * 
	 * This Action writes input Messages to Queue 
	 * 
	 * Required Parameters
	 * QCF - QueueConnection Factory name
	 * QueueName - Name of the JMS Queue
	 * ServerName - Name of the App Server
	 * ProviderURL - URL of the Remote Service
	 * InputNamespace - Variable in the ScriptContext that has the data to be written to JMS Queue
	 * 
	 * Optional Parameters
	 * NONE
	 */
	public void process(XMLContext xmlContext, Element element) throws Exception {
		Element eleInputXML = null;
        String sQCF         = element.getAttribute("QCF");
		String sQName       = element.getAttribute("QueueName");
		String sServerName  = element.getAttribute("ServerName");
		String sInputNS     = element.getAttribute("InputNamespace");
		String sInitialCF   = null;
		String sProviderURL = element.getAttribute("ProviderURL");
	    ConnectionFactory myConnectionFactory   = null;
	    String sInputXML    = null;
	    Context context     = null;
        Connection myConnection   = null;
        Session mySession   = null;
        TextMessage myXMLmsg = null;
        MessageProducer  myMsgProducer = null;
        
	    try{
		    logger.log(Level.DEBUG,"QCF ="+sQCF);
	    	logger.log(Level.DEBUG,"QueueName ="+sQName);
	    	logger.log(Level.DEBUG,"App Server ="+sServerName);
	    	logger.log(Level.DEBUG,"ProviderUrl ="+sProviderURL);
	    	
	    	// With a blank InputNamespace, eleInputXML stays null and is passed as null to
	    	// getString. Serialization happens before any JNDI or JMS work.
	    	if ( !isNull(sInputNS) ) {
	    		logger.log(Level.DEBUG,"InputNamespace = "+sInputNS);
			    eleInputXML = (Element)xmlContext.get(sInputNS);
			    logger.log(Level.DEBUG,"Input XML ="+XMLUtils.getElementString(eleInputXML));
		    }
	    	// To get Input XML as String - InputXML as String
	    	sInputXML = XMLManager.getInstance().getString(eleInputXML);
	    	
        	// Set up the InitialContext Environment
	    	sInitialCF = JMSUtils.getInitialCtxFactory(sServerName);
	    	// The ProviderURL check runs after the input is serialized, so a blank URL still costs
	    	// one serialization.
	    	logger.log(Level.DEBUG,"inititalCF ="+sInitialCF);
	    	
	    	if (StringUtils.isEmpty(sProviderURL)){
	    	  logger.log(Level.OFF,"ProviderUrl is Blank");
	    	  throw new Exception("ProviderURL is ");
	    	}
	    	
		    // Set up the InitialContext Environment   
	        Hashtable env = new Hashtable();
	        env.put(Context.INITIAL_CONTEXT_FACTORY, sInitialCF);
	        env.put(Context.PROVIDER_URL, sProviderURL);
	        context = new InitialContext(env);
	        logger.log(Level.DEBUG,"ConnectionFactory  = "+context.getEnvironment().toString());
	        // Get the Look up Objects
	        myConnectionFactory = (ConnectionFactory)context.lookup(sQCF);
	        logger.log(Level.DEBUG,"ConnectionFactory  = "+myConnectionFactory);
	        	        
            Queue myQueue = (Queue)context.lookup(sQName);
	        logger.log(Level.DEBUG,"Queue = "+myQueue);
	        
	        // Open the Connection
	        myConnection = myConnectionFactory.createConnection();
	        logger.log(Level.DEBUG,"Connection = "+myConnection);
	        
	        // Non-transacted, so the send below takes effect without a commit.
	        mySession = myConnection.createSession(false, Session.AUTO_ACKNOWLEDGE);
	        logger.log(Level.DEBUG,"Session = "+mySession);
	        
	        logger.log(Level.DEBUG,"Found Input XML "+sInputXML);
	        
	    	long beforeTime = System.currentTimeMillis();

	     	// Create Message Producer
	     	myMsgProducer = mySession.createProducer(myQueue);
	     	logger.log(Level.DEBUG,"MsgProducer = "+myMsgProducer);
	    
	     	// Create Message - Input XML
	     	myXMLmsg = mySession.createTextMessage(sInputXML);
	     	logger.log(Level.OFF,"Input Message"+myXMLmsg.getText()+" to be put to JMS Queue:"+sQName);
	    
	     	// Send Message thru Queue
		    logger.log(Level.DEBUG,"Sending Message: "+myXMLmsg);
		    // Sending needs no connection start(); that call only governs delivery to consumers.
		    myMsgProducer.send(myXMLmsg);
		    logger.log(Level.DEBUG,"After sending message......");
	    	// The elapsed time covers producer creation, message creation and the send, not the
	    	// lookups or the connection.
	    	long afterTime = System.currentTimeMillis();
	    	logger.log(Level.DEBUG,"Total Time taken for Putting message in Queue:"+(afterTime-beforeTime));
	    } catch ( Exception e){
	    	 System.out.println("Exception occurred : "+e.toString());
	    	 e.printStackTrace();
	    	 throw e;
	    } finally {
		    // Closing the Connection, also when the send fails
		    if (mySession != null) mySession.close();
		    if (myConnection != null) myConnection.close();
		    if (context != null) context.close();
	    }
    }
    
	/**
	 * Null, empty and whitespace-only strings all count as null.
	 */
	public final boolean isNull( String input ) {
		if ( input == null || input.trim().equals( "" ) )
			return true;
		else
			return false;
	}
}
