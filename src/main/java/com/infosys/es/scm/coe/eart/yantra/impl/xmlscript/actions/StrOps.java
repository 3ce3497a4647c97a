/*
 * Runs one string operation chosen by the Action attribute and stores the result in the context.
 * The inputs come from the Argument1, Argument2, Start, End, ApplyDelim and DelimValue attributes.
 * Each helper returns a String, and setOutput wraps it in a new StrOps element as its OutputValue
 * attribute, stored under OutputNamespace. Matching is exact and case-sensitive, so an unknown
 * value such as "concat" stores nothing.
 */
package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.util.XMLUtils;
import com.infosys.es.scm.coe.eart.base.xmlscript.Action;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import org.apache.log4j.Level;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StrOps implements Action {
	static ARTLogger logger = ARTLogger.getLogger(StrOps.class);
	public void process(XMLContext xmlContext, Element element) throws Exception{
		String sAction = element.getAttribute("Action");
		String sOutputNS = element.getAttribute("OutputNamespace");
		logger.log(Level.DEBUG, "Action="+sAction);
		logger.log(Level.DEBUG, "Output Namespace=" + sOutputNS);
		// The tests are independent ifs, but the six constants differ, so at most one branch runs
		// for a given Action.
		if (sAction.equals("CONCAT")){
			setOutput(xmlContext, sOutputNS,concatStrings(xmlContext, element));
		}
		if (sAction.equals("FIND")){
			setOutput(xmlContext, sOutputNS, findString(xmlContext, element));
		}
		if (sAction.equals("LENGTH")){
			setOutput(xmlContext, sOutputNS,findLength(xmlContext, element));
		}
		if (sAction.equals("SUBSTR")){
			setOutput(xmlContext, sOutputNS,subString(xmlContext, element));
		}
		if (sAction.equals("TOUPPER")){
			setOutput(xmlContext, sOutputNS,strToUpper(xmlContext, element));
		}
		if (sAction.equals("TOLOWER")){
			setOutput(xmlContext,sOutputNS, strToLower(xmlContext, element));
		}	
		
	}
	
	/**
	 * toLowerCase and toUpperCase with no argument use the JVM default locale.
	 */
	private String strToLower(XMLContext xmlContext, Element element) {
		String sArg1 = element.getAttribute("Argument1");		
		logger.log(Level.DEBUG, "Argument1 = "+sArg1);
		return sArg1.toLowerCase();
	}

	private String strToUpper(XMLContext xmlContext, Element element) {
		String sArg1 = element.getAttribute("Argument1");		
		logger.log(Level.DEBUG, "Argument1 = "+sArg1);
		return sArg1.toUpperCase();		
	}

	private String subString(XMLContext xmlContext, Element element) {
		String sArg1 = element.getAttribute("Argument1");
		String sStart = element.getAttribute("Start");
		String sEnd = element.getAttribute("End");
		logger.log(Level.DEBUG, "Argument1 = "+sArg1);
		logger.log(Level.DEBUG, "Start = "+sStart);
		logger.log(Level.DEBUG, "End = "+sEnd);
		// Start is inclusive and End exclusive; for example "ABCDEF" with Start 1 and End 4 gives
		// "BCD". A blank Start or End makes Integer.parseInt throw NumberFormatException.
		return sArg1.substring(Integer.parseInt(sStart),Integer.parseInt(sEnd));
	}


	private String findLength(XMLContext xmlContext, Element element) {
		String sArg1 = element.getAttribute("Argument1");
		logger.log(Level.DEBUG, "Argument1  =" + sArg1);
		// The length is returned as decimal text; for example "hello" gives "5".
		return String.valueOf(sArg1.length());		
	}


	private String findString(XMLContext xmlContext, Element element) {
		
		String sArg1 = element.getAttribute("Argument1");
		String sArg2 = element.getAttribute("Argument2");
		String sStart = element.getAttribute("Start");
		logger.log(Level.DEBUG, "Argument1 = "+sArg1);
		logger.log(Level.DEBUG, "Argument2 = "+sArg2);
		logger.log(Level.DEBUG, "Start  = "+sStart);
		// Only a blank Start defaults to 0; indexOf returns -1 when there is no match. For
		// example, finding "," in "a,b,c" from Start 2 gives "3".
		if (sStart.equals("")) sStart="0";
		return String.valueOf(sArg1.indexOf(sArg2, Integer.parseInt(sStart)));
		
	}


	private String concatStrings(XMLContext xmlContext, Element element) {
		String sArg1 = element.getAttribute("Argument1");
		String sArg2 = element.getAttribute("Argument2");
		String isDelimReq = element.getAttribute("ApplyDelim");
		String strDelim =  element.getAttribute("DelimValue");
		logger.log(Level.DEBUG, "Argument1 = "+sArg1);
		logger.log(Level.DEBUG, "Argument2 = "+sArg2);
		logger.log(Level.DEBUG, "ApplyDelim="  + isDelimReq);
		logger.log(Level.DEBUG, "DelimValue="  + strDelim);
		// Only the exact value "Y" inserts the delimiter: "A", "B" and "-" give "A-B", while any
		// other value gives "AB".
		if (isDelimReq.equals("Y")){
			return sArg1  + strDelim + sArg2; 
		}else{
			return sArg1 + sArg2;
		}
	}
	
	private void setOutput(XMLContext xmlContext, String strOut, String strOutput)
	throws Exception{
		// Each call builds a fresh document, so every stored result is a root element of its own
		// document. Later steps read the value from its OutputValue attribute.
		Document docOutputXML = XMLUtils.getDocument();
		Element eleRoot = docOutputXML.createElement("StrOps");
		docOutputXML.appendChild(eleRoot);	
		logger.log(Level.OFF,"String Operation Output="+strOutput);
		eleRoot.setAttribute("OutputValue", strOutput);		
		xmlContext.put(strOut, eleRoot);		
	}

}
