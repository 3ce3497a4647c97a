/*
 * Holds the messages shown when the script path or the resource XML setting is wrong or empty. The
 * fields are public, static and not final, so any code can reassign them.
 */
package com.infosys.es.scm.coe.eart.ui.util;

public class ReturnConstants
{
    
    public static String getScriptPath="Path provided is either wrong or empty. Please provide the path in below given format: scripts, folder, etc...without any slash. Please note that the folder should be in ART_HOME folder.";
    public static String getResourceXmlName="Path provided under RESOURCE_PROPERTY_FILE is either wrong or empty. Please provide the path of an xml file below given format: resource.xml, property.xml etc.... Please note that the file should be in ART_HOME folder.";
    
}
