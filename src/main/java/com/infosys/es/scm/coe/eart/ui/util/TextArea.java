/*
 * Holds one text area's display name, XML name, and row and column counts, all as strings.
 * ResourceLoader fills them from the tag's text area attributes, and the fields default to empty
 * strings.
 */
package com.infosys.es.scm.coe.eart.ui.util;

public class TextArea
{
   TextArea()
    {
        
    } 
    
    String AreaName="";
    String XMLName="";
    String AreaRow="";
    String AreaCol="";
    
    public String getAreaCol()
    {
        return this.AreaCol;
    }
    public void setAreaCol(String AreaCol)
    {
        this.AreaCol = AreaCol;
    }
    
    public String getAreaName()
    {
        return this.AreaName;
    }
    public void setAreaName(String AreaName)
    {
        this.AreaName = AreaName;
    }
    
    
    public String getAreaRow()
    {
        return this.AreaRow;
    }
    /**
     * Unlike TextField, the setters here are public, so code outside the package can change an
     * area after it is loaded.
     */
    public void setAreaRow(String AreaRow){
        this.AreaRow = AreaRow;
    }
    
    
     public String getXMLName()
    {
        return this.XMLName;
    }
    public void setXMLName(String name){
        this.XMLName = name;
    }
    
}
