package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.xmlscript.Action;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import org.apache.log4j.Level;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 *  It take element which is provided in action
 *  and saves it to context in the given namespace
 *
 */
public class SaveXML implements Action{

	private static ARTLogger logger = ARTLogger.getLogger(SaveXML.class);

	public void process(XMLContext xmlContext, Element element) throws Exception{
		
		Element eleRoot = null;
		String sNamespace = element.getAttribute("Namespace");
		logger.log(Level.DEBUG, "Namespace " + sNamespace);
		// get the first child ( which is expected to be elements ..
		// other nodes are ignored )
		for (Node node = element.getFirstChild(); node != null; node = node
				.getNextSibling()) {
			if (Node.ELEMENT_NODE == node.getNodeType()) {
				eleRoot = (Element) node;
				break;
			}
		}
		// With no element child, eleRoot stays null and getNodeName throws a NullPointerException
		// here.
		logger.log(Level.OFF, "Assigning [" + eleRoot.getNodeName()
				+"] Node to Namespace '" + sNamespace + "'");
		// The same element object is evaluated first and then stored, so any change evalXML makes
		// is in the stored value.
		xmlContext.evalXML(eleRoot);
		xmlContext.put(sNamespace, eleRoot);
		
	}
}
