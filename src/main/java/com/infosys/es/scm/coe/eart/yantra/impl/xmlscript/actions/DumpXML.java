/*
 * Writes the XML stored under the element's Namespace attribute to the log as text wrapped in
 * braces, or logs a null notice when nothing is stored there. The context is only read.
 */
package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.util.XMLUtils;
import com.infosys.es.scm.coe.eart.base.xmlscript.Action;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import org.apache.log4j.Level;
import org.w3c.dom.Element;

public class DumpXML implements Action {
	
	/**
	 * Logger instance Variable.
	 */
	private static ARTLogger logger = ARTLogger.getLogger(DumpXML.class);
	
	
	
	/**
	 * This is the method to print the XML 
	 * @param xmlContext
	 * @param element
	 * @throws Exception
	 */
	public void process(XMLContext xmlContext, Element element) throws Exception {
		String sNamespace = element.getAttribute("Namespace");
		// The stored value must be an Element; anything else fails this cast.
		Element eleRoot = (Element) xmlContext.get(sNamespace);
		if (eleRoot == null) {
			logger.log(Level.OFF,"Name["+sNamespace+"] is null ");
		} else {
			logger.log(Level.OFF,"DumpXML["+sNamespace+"] {");
			logger.log(Level.OFF,"");
			// The whole subtree is written as one log message.
			logger.log(Level.OFF,XMLUtils.getElementString(eleRoot));
			logger.log(Level.OFF,"}");
		}
		// This debug line is logged only for a found element, and the context stays unchanged.
		if (eleRoot != null) {
			logger.log(Level.DEBUG,"Assigning ["+eleRoot.getNodeName()+"] Node to Namespace "+"'"+sNamespace+"'");
		}
	}
}
