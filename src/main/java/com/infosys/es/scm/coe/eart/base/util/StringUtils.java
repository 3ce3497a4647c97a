/*
 * Treats null, empty and whitespace-only strings as empty, so "  " gives true.
 */
package com.infosys.es.scm.coe.eart.base.util;

public class StringUtils {

	StringUtils()
	{
		
	}
	
	public static boolean isEmpty(String strValue)
	{
		boolean bRetValue = false;
		
		if (	(strValue == null) || 
				(strValue.equalsIgnoreCase("")) ||
				(strValue.trim().length() <= 0)
			)
			bRetValue = true;
		return bRetValue;
	}
	
}
