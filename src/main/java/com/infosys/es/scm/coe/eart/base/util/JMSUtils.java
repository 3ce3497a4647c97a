/*
 * Maps an application server name to the class name of its JNDI initial context factory, taken
 * from constants.
 */
package com.infosys.es.scm.coe.eart.base.util;

import com.infosys.es.scm.coe.eart.base.common.ARTConstants;

/*
 * Explicitly sets the context factory based on the server type.
 */
public class JMSUtils {
	
	public static String getInitialCtxFactory(String sServerName)
	{
		String sInitialCF = "";
		// Matching ignores case, so "JBoss" also works, and any other name, even an empty one,
		// gets the WebLogic factory.
		if (sServerName.equalsIgnoreCase("Websphere"))
			sInitialCF = ARTConstants.WEBSPHERE_INITIAL_CONTEXT_FACTORY;
		else if (sServerName.equalsIgnoreCase("JBOSS"))
			sInitialCF = ARTConstants.JBOSS_INITIAL_CONTEXT_FACTORY;
		else
			sInitialCF = ARTConstants.WEBLOGIC_INITIAL_CONTEXT_FACTORY;
		return sInitialCF;
	}

}
