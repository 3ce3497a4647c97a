/*
 * Checks a condition built from the element's attributes in the script interpreter, and throws
 * AssertionError when it does not hold. Each side comes either from its plain attribute (LHS, RHS)
 * or from two parts joined by an operator: CONCATENATE joins the text, ADD sums the parts as
 * numbers. The two sides and the Operator are joined into one expression, which the context's
 * interpreter evaluates.
 */
package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.xmlscript.Action;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import org.apache.log4j.Level;
import org.python.core.PyObject;
import org.w3c.dom.Element;

public class Assert implements Action {
	
	/**
	 * Logger variable .
	 */
	private static ARTLogger logger = ARTLogger.getLogger(Assert.class);
	

	/**
	 * This method evaluates the conditions given in the xml.
	 */
	public void process(XMLContext xmlContext, Element element) throws Exception {
		String sRHS = element.getAttribute("RHS");
		String sLHS = element.getAttribute("LHS");

		
		String sLHS1 = element.getAttribute("LHS1");
		String sLHS2= element.getAttribute("LHS2");
		// DOM getAttribute returns an empty string for a missing attribute, so a missing operator
		// reaches the next line and falls to CONCATENATE there.
		String sLHSOperation= element.getAttribute("LHSOperator") == null ? "CONCATENATE":element.getAttribute("LHSOperator");
		String sLHSValue = "";
		// Any value other than ADD, in any case, means CONCATENATE.
		sLHSOperation = sLHSOperation.equalsIgnoreCase("ADD") ? "ADD":"CONCATENATE";

	
		String sRHS1 = element.getAttribute("RHS1");
		String sRHS2= element.getAttribute("RHS2");
		String sRHSOperation= element.getAttribute("RHSOperator") == null ? "CONCATENATE":element.getAttribute("RHSOperator");
		sRHSOperation = sRHSOperation.equalsIgnoreCase("ADD") ? "ADD":"CONCATENATE";
		
		
		String sOperator = element.getAttribute("Operator");
		String sDescription = element.getAttribute("Desc");
		logger.log(Level.DEBUG,"lhsArg1="+sLHS1);
		logger.log(Level.DEBUG,"lhsArg2="+sLHS2);
		
		logger.log(Level.DEBUG,"rhsArg1="+sRHS1);
		logger.log(Level.DEBUG,"rhsArg2="+sRHS2);
		
		logger.log(Level.DEBUG,"operator="+sOperator);
		logger.log(Level.DEBUG,"desc="+sDescription);
		
		if(sLHSOperation.equalsIgnoreCase("CONCATENATE")){
			if(sLHS1 != null){
				logger.log(Level.DEBUG,"lhsArg1"+sLHS1);
				sLHSValue =  sLHS1   ;
			} 	
			if(sLHS2 != null){
				logger.log(Level.DEBUG,"lhsArg2"+sLHS2);
				sLHSValue   =sLHSValue + sLHS2  ;
			}	
			// Only a non-blank joined value replaces the LHS attribute; otherwise LHS is kept.
			if(sLHSValue != null && sLHSValue.trim().length() > 0 ){
				logger.log(Level.DEBUG,"lhsValue"+sLHSValue);
				sLHS =  sLHSValue  ;
			}
		}else{
			// Unparseable or empty parts count as 0 because the exceptions are swallowed:
			// LHS1="x", LHS2="4" gives "4.0".
			double lhsDouble1 = 0;
			double lhsDouble2 = 0;
			if(sLHS1 != null){
				
				try {
					lhsDouble1 =  Double.valueOf(sLHS1.trim());
				} catch (Exception e) {
				}
			}
			if(sLHS2 != null){
				
				try {
					lhsDouble2 =  Double.valueOf(sLHS2.trim());
				} catch (Exception e) {
				}
			}		
		
			sLHS =  String.valueOf(lhsDouble1+lhsDouble2   )  ;
			logger.log(Level.OFF,"LHS = "+sLHS);
		}
		
		
		String sRHSValue = "";
		boolean bracketOpen =false;
		
		// A joined RHS is wrapped in single quotes: RHS1="10", RHS2="" gives "'10'". When both
		// parts are empty the result is "''", which the check below rejects, so RHS is kept.
		if("CONCATENATE".equalsIgnoreCase(sRHSOperation)){
			if(sRHS1 != null){
				
				logger.log(Level.DEBUG,"rhsArg1"+sRHS1);
				if(bracketOpen == false){
					sRHSValue =   "\'" ;
				}
				sRHSValue = sRHSValue + sRHS1 ;
				bracketOpen = true;
			}
			if(sRHS2 != null){
			
				logger.log(Level.DEBUG,"rhsArg2"+sRHS2);
				if(bracketOpen == false){
					sRHSValue =   "\'" ;
				}
				sRHSValue = sRHSValue +   sRHS2  ;
				bracketOpen = true;
			}
			if(bracketOpen == true){
				sRHSValue = sRHSValue + "\'" ;
			}
			if(sRHSValue != null && sRHSValue.trim().length() > 0 && !sRHSValue.equals("''")){
				logger.log(Level.DEBUG,"rhsValue"+sRHSValue);
				logger.log(Level.DEBUG,"rhsValue.equals()"+sRHSValue.equals("''"));				
				sRHS =  sRHSValue  ;
			}
		}else{
			double rhsDouble1 = 0;
			double rhsDouble2 = 0;
			// RHS ADD runs only when both parts are non-empty; otherwise RHS keeps its attribute.
			if(sRHS1 != null && sRHS2 != null && !sRHS1.equals("") && !sRHS2.equals("")){

				try {
					rhsDouble1 =  Double.valueOf(sRHS1.trim());
				} catch (Exception e) {
				}
				try {
					rhsDouble2 =  Double.valueOf(sRHS2.trim());
				} catch (Exception e) {
				}			
			
				sRHS =  String.valueOf(rhsDouble1+rhsDouble2   )  ;
			}
		}
		logger.log(Level.OFF,"RHS = "+sRHS);
		
		// An empty Operator means equality.
		sOperator = "".equals(sOperator) ? "==" : sOperator;
		String condition = "";
		// A numeric RHS leaves LHS bare, as in "5.0==5.0"; otherwise LHS is quoted, as in
		// "'10'=='10'".
		try {
			Double.valueOf(sRHS);
			condition = sLHS + sOperator + sRHS;
		} catch (Exception e) {
			condition = "'" +sLHS + "'" + sOperator + sRHS;
		}
		logger.log(Level.OFF,"condition"+condition);
		logger.log(Level.OFF,"Executing ["+condition+ "]");
		PyObject pyObject = xmlContext.getInterpreter().eval(condition);
		int value = pyObject.__int__().getValue();
		// The evaluated result must convert to exactly 1; any other value fails with Desc and the
		// condition in the message.
		if (value != 1) {
			logger.log(Level.OFF,"Condition returned FALSE since the values in LHS and RHS are "+condition);
			throw new AssertionError(sDescription + "["+ condition+ "]");
		} else {
			logger.log(Level.OFF,sDescription +" Condition matched: "+condition);
		}
	}
}
