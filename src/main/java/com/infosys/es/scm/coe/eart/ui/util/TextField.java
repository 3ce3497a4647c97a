/*
 * Holds one text field's display name, XML name and length, all as strings. ResourceLoader fills
 * them from the tag's field attributes, and the fields default to empty strings.
 */
package com.infosys.es.scm.coe.eart.ui.util;

public class TextField
{
   TextField()
    {
        
    } 
    
    String textFieldName="";
    String textFieldXMLName="";
    String textFieldLength="";
    
    public String getTextFieldLength()
    {
        return this.textFieldLength;
    }
    /**
     * Setters are protected, so only this package or subclasses can change a field's definition.
     */
    protected void setTextFieldLength(String textFieldLength)
    {
        this.textFieldLength = textFieldLength;
    }
    
    public String getTextFieldName()
    {
        return this.textFieldName;
    }
    protected void setTextFieldName(String textFieldName)
    {
        this.textFieldName = textFieldName;
    }
    
    
    public String getTextFieldXMLName()
    {
        return this.textFieldXMLName;
    }
    protected void setTextFieldXMLName(String textFieldXMLName){
        this.textFieldXMLName = textFieldXMLName;
    }
    
}
