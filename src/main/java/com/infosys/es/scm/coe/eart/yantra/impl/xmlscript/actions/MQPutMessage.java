/*
 * Sends XML held in the script context to a JMS queue as one text message. The action reads the
 * queue settings and an input namespace from the script element's attributes. It builds a JNDI
 * context from a provider URL and an initial context factory that JMSUtils picks from ServerName,
 * then looks up the connection factory and queue by name. A session and producer then send the
 * serialized input element. Session, connection and context are closed in finally, whether the
 * send succeeds or fails.
 */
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

public class MQPutMessage implements Action{
	
	static ARTLogger logger = ARTLogger.getLogger(MQPutMessage.class);
	
	/**
	 * This method inspects the input xml and places the message in the corresponding JMS Queue
	 */
	public void process(XMLContext xmlContext, Element element) throws Exception{
		// DOM getAttribute returns an empty string for an absent attribute, so the blank checks
		// below use isNull or StringUtils.isEmpty instead of plain null tests.
		String sQCF = element.getAttribute("QCF");
		String sQName = element.getAttribute("QueueName");
		String sServerName = element.getAttribute("ServerName");
		String sInputNS =element.getAttribute("InputNamespace");
		String sInitialCF = null;
		String sProviderURL = element.getAttribute("ProviderURL");		
		Element eleInput = null;
		ConnectionFactory myConnFactory = null;
		String inXML = null;
		Context context = null;
		Connection myConnection = null;
		Session mySession = null;
		try{			
			logger.log(Level.DEBUG, "QCF ="+sQCF);
			logger.log(Level.DEBUG, "QueueName ="+ sQName);
			logger.log(Level.DEBUG, "App Server ="+sServerName);
			logger.log(Level.DEBUG, "ProviderUrl ="+sProviderURL);
				
			// The input element is fetched only for a non-blank namespace; a value of "  " counts
			// as blank because isNull trims it.
			if(!isNull (sInputNS) ) {
				logger.log(Level.DEBUG, "InputNamespace ="+sInputNS);
				eleInput = (Element)xmlContext.get(sInputNS);
				logger.log(Level.DEBUG, "Input XML ="+XMLUtils.getElementString(eleInput));				
			}
					
			inXML = XMLManager.getInstance().getString(eleInput);
			sInitialCF = JMSUtils.getInitialCtxFactory(sServerName);	
			logger.log(Level.DEBUG,"inititalCF ="+sInitialCF);
			// This check runs before any JNDI or JMS object is created, so on this path context,
			// connection and session are still null and finally closes nothing.
			if (StringUtils.isEmpty(sProviderURL)){
				logger.log(Level.OFF, "ProviderUrl is Blank");
				throw new Exception("ProviderURL is ");
			}				
			Hashtable env = new Hashtable();
			env.put(Context.INITIAL_CONTEXT_FACTORY, sInitialCF);
			env.put(Context.PROVIDER_URL, sProviderURL);
			context = new InitialContext(env);
			myConnFactory = (ConnectionFactory)context.lookup(sQCF);
			logger.log(Level.DEBUG,"ConnectionFactory = " + myConnFactory);
			Queue myQueue = (Queue) context.lookup(sQName);
			logger.log(Level.DEBUG,"Queue = " + myQueue);
			myConnection =  myConnFactory.createConnection();
			logger.log(Level.DEBUG,"Connection = " + myConnection);
			// The first argument false makes the session non-transacted, so the send takes effect
			// without a commit call.
			mySession = myConnection.createSession(false,Session.AUTO_ACKNOWLEDGE );
			logger.log(Level.DEBUG,"Session = " + mySession);							
			
			logger.log(Level.DEBUG, "Found Input XML "+inXML);

			// The measured time covers creating the producer, building the message and sending it.
			long beforeTime = System.currentTimeMillis();
			MessageProducer myMsgProducer = mySession.createProducer(myQueue);
			logger.log(Level.DEBUG,"MsgProducer = " + myMsgProducer);
			TextMessage myXMLmsg = mySession.createTextMessage(inXML);			
			logger.log(Level.OFF,"Input Message"+myXMLmsg.getText()+" to be put to JMS Queue:"+sQName);
			logger.log(Level.DEBUG,"Sending Message: " + myXMLmsg);
			myMsgProducer.send(myXMLmsg);
			logger.log(Level.DEBUG,"After sending message......");
			long afterTime = System.currentTimeMillis();
			logger.log(Level.DEBUG,"Total Time taken for Putting message in Queue:"+(afterTime-beforeTime));
			
		}catch(Exception e){
			// Every failure, including the blank ProviderURL exception, is printed and passed on
			// to the caller, so the script fails.
			System.out.println("Exception occurred : "+e.toString());
			e.printStackTrace();
			throw e;
		}finally{
			// Resources close in the reverse order of creation, and each is null-checked because
			// an earlier step may have thrown before it was created.
			if (mySession != null) mySession.close();
			if (myConnection != null) myConnection.close();
			if (context != null) context.close();
		}

	}

    
    /**
     * This method checks whether the specified string is null or blank
     * @param string the string to check
     * @return true if the string is null or blank
     */
    public final boolean isNull(String string) {

        // Trimming first makes whitespace count as blank; for example " " becomes "" and returns
        // true.
        if (string == null || "".equals(string.trim())) {
            return true;
        }
        return false;
    }
   
}
