/*
 * Calls a remote API or service flow with an input XML and an optional template, and stores the
 * parsed reply in the script context. Input and template come from named context entries, and an
 * Input or Template child element overrides them. The call uses the element's URL and credentials
 * when all are given, or else the connection details from ARTConstants. A reply with an Errors
 * element throws; any other non-empty reply is parsed and stored under OutputNamespace.
 */
package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.util.ARTUtils;
import com.infosys.es.scm.coe.eart.base.util.StringUtils;
import com.infosys.es.scm.coe.eart.base.util.XMLManager;
import com.infosys.es.scm.coe.eart.base.xmlscript.AbstractAction;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;
import com.infosys.es.scm.coe.eart.yantra.impl.apicaller.YantraHTTPApiCaller;

import java.io.StringReader;
import java.util.HashMap;

import org.apache.log4j.Level;
import org.w3c.dom.Element;

public class CallAPI extends AbstractAction {
	
	
	//logger instance
	private static ARTLogger logger = ARTLogger.getLogger(CallAPI.class);

	/***
	 * This method calls the API or service and stores its output in the context
	 */
	
	public void process(XMLContext xmlContext, Element element) throws Exception {
		
		
		Element eleInputXML = null;
		Element eleTemplateXML = null;
		Element eleTemp = null;
		Element eleOutputXML = null;
		HashMap<String,String> hInsDtls = new HashMap<String,String>();
		
		String sURL = "";
		String sLoginId = "";
		String sPassword = "";	
		String sVersion = "";	
		
		boolean isFlow = false;
		String sInputNS = "";
		String sTemplateNS = "";
		String sOutputNS = "";
		String sApiName = "";
		String sTemplateXML = "";
		String sInputXML = "";
		String sOutputXML = "";
		
		sInputNS = element.getAttribute("InputNamespace");
		if(!isNull(sInputNS))  {
			logger.log(Level.DEBUG,"Found InputNamespace "+sInputNS);
			eleInputXML =(Element) xmlContext.get(sInputNS);
		}
		
		sTemplateNS = element.getAttribute("TemplateNamespace");
		if(!isNull(sTemplateNS))  {
			logger.log(Level.DEBUG,"Found TemplateNamespace "+sTemplateNS);
			eleTemplateXML =(Element) xmlContext.get(sTemplateNS);
		}
		
		// The first child element of an Input child replaces any XML taken from InputNamespace;
		// Template below works the same way.
		eleTemp = getChildNode(element,"Input");
		if(eleTemp != null)  {
			eleTemp = getFirstChildElement(eleTemp);
			if(eleTemp != null)
				eleInputXML = eleTemp;
		}
		
		eleTemp = getChildNode(element,"Template");
		if(eleTemp != null)  {
			eleTemp = getFirstChildElement(eleTemp);
			if(eleTemp != null)
				eleTemplateXML = eleTemp;
		}
		
		sURL = element.getAttribute("URL");
		sLoginId = element.getAttribute("UserId");
		sPassword = element.getAttribute("Password");
		sVersion = element.getAttribute("Version");

		sApiName = element.getAttribute("ApiName");
		// FlowName takes priority over ApiName, and the call is sent as a service flow.
		if(element.hasAttribute("FlowName")){
			sApiName = element.getAttribute("FlowName");
			isFlow = true;
		}
		
		if(isFlow) 
			logger.log(Level.OFF,"Calling Service '"+sApiName+"' with InputNamespace='"+sInputNS+"'");
		else
			logger.log(Level.OFF,"Calling API '"+sApiName+"' with InputNamespace='"+sInputNS+"'");
			
		// sTemplateXML stays "" with no template, and invoke still sends it as TemplateData
		// because it checks only for null.
		sInputXML = XMLManager.getInstance().getString(eleInputXML);
		if(eleTemplateXML != null)
			sTemplateXML = XMLManager.getInstance().getString(eleTemplateXML);
		if(isFlow) 
			logger.log(Level.DEBUG,"Calling Service ["+sApiName+"] with InputXML "+"["+sInputXML+ "] and Template["+sTemplateXML+"]");
		else
			logger.log(Level.DEBUG,"Calling API ["+sApiName+"] with InputXML "+"["+sInputXML+ "] and Template["+sTemplateXML+"]");
			
		//if details are coming from xml use that or else use DS
		if(StringUtils.isEmpty(sURL)
				|| StringUtils.isEmpty(sLoginId)
				|| StringUtils.isEmpty(sPassword) ) {
			// Used when any one of URL, UserId or Password is empty; a partial set from the
			// element is ignored.
			sOutputXML = YantraHTTPApiCaller.invokeDS(sApiName,sInputXML,sTemplateXML,isFlow);
		} else {
			// Version is passed on but not required to choose this path.
			hInsDtls = ARTUtils.getURLDtls(sURL, sLoginId, sPassword,sVersion);
			YantraHTTPApiCaller apiCaller = new YantraHTTPApiCaller(hInsDtls);
			sOutputXML = apiCaller.invoke(sApiName, sInputXML, sTemplateXML, isFlow);
		}
		if(!isNull(sOutputXML)){
			logger.log(Level.DEBUG,"Output XML ["+sOutputXML + "]");
			// The whole reply becomes the exception message, and nothing is stored in the context.
			if(sOutputXML.indexOf("<Errors>") != -1)
				throw new Exception(sOutputXML);
			
			// The reply is stored only when OutputNamespace is given; otherwise it is parsed and
			// dropped.
			eleOutputXML = XMLManager.getInstance().parse(new StringReader(sOutputXML)).getDocumentElement();
			sOutputNS = element.getAttribute("OutputNamespace");
			if(!isNull(sOutputNS))  {
				logger.log(Level.DEBUG,"Found OutputNamespace "+sOutputNS);
				xmlContext.put(sOutputNS,eleOutputXML);
			}
		}
	}
}
