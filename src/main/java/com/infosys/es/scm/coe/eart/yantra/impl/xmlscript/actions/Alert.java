/*
 * Logs a message built from the element's Disp and Desc attributes. Each blank attribute becomes
 * an empty string, and the pair then picks one of four message forms.
 */
package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.util.StringUtils;
import com.infosys.es.scm.coe.eart.base.xmlscript.Action;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import org.apache.log4j.Level;
import org.w3c.dom.Element;

public class Alert implements Action {
	
	/**
	 * Logger instance Variable.
	 */
	private static ARTLogger logger = ARTLogger.getLogger(Alert.class);
	
	
	/**
	 * Logs the Disp and Desc attributes of the element
	 * @param xmlContext
	 * @param element
	 * @throws Exception
	 */
	public void process(XMLContext xmlContext,Element element) throws Exception {
		String sDesc = element.getAttribute("Desc");
		String sDisp = element.getAttribute("Disp");

		// Normalising both values to empty strings lets the branches below compare with
		// equals("").
		if (StringUtils.isEmpty(sDisp)) {
			sDisp = "";
		}
		if (StringUtils.isEmpty(sDesc)) {
			sDesc = "";
		}
		logger.log(Level.DEBUG,"Disp ="+sDisp);
		logger.log(Level.DEBUG,"Desc ="+sDesc);

		// Example: Disp="Order", Desc="Created" logs "Order is Created"; with only Desc set, the
		// Desc text is logged alone.
		if (sDesc.equals("") && sDisp.equals("")) {
			logger.log(Level.OFF,"Desc = Blank & Disp = Blank");
		} else if (sDesc.equals("")) {
			logger.log(Level.OFF,sDisp);
		}else if (sDisp.equals("")) {
			logger.log(Level.OFF,sDesc);
		} else {
			logger.log(Level.OFF,sDisp +" is "+sDesc);
		}
	}
}
