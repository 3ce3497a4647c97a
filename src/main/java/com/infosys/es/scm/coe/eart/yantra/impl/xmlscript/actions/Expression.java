/*
 * Runs the element's text as statements in the context's interpreter. Only text directly under the
 * element is gathered; its value is not returned.
 */
package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.xmlscript.Action;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import org.apache.log4j.Level;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Expression implements Action {
	/**
	 * Logger instance
	 */
	private static ARTLogger logger = ARTLogger.getLogger(Expression.class);
	
	
	/**
	 * Executes the text content of the element in the script interpreter.
	 */
	public void process(XMLContext xmlContext, Element element) throws Exception {
		StringBuffer sb = new StringBuffer();
		// Only direct TEXT_NODE children count, so CDATA sections and text inside nested elements
		// are skipped.
		for (Node nNode = element.getFirstChild(); nNode != null; nNode = nNode.getNextSibling()) {
			if (Node.TEXT_NODE == nNode.getNodeType()) {
				sb.append(nNode.getNodeValue());
			}
		}

		String expression = sb.toString();
		logger.log(Level.DEBUG,"Executing ["+expression+ "]");
		// exec runs statements and gives no result, unlike the eval used for conditions.
		xmlContext.getInterpreter().exec(expression);
	}
}
