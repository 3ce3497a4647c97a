/*
 * Builds a TagObject for one tag name from the resource XML file named by PropertiesLoader.
 * getTagObject reloads that file, finds the root's child named after the tag and the
 * "SampleStructures" child, and stores them in static fields. The private getters then read those
 * fields. Because the fields are static, every instance and thread shares them, and each call
 * overwrites the values the getters depend on.
 */
package com.infosys.es.scm.coe.eart.ui.util;

import com.infosys.es.scm.coe.eart.base.util.PropertiesLoader;
import com.infosys.es.scm.coe.eart.base.util.XMLUtils;

import java.util.HashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ResourceLoader
{
    private static Document tagPropertyDocument = null;
    private static Node tagNode = null;
    private static String tagName = null;
    private static Node sampleTag = null;
        
    public ResourceLoader ()
    {
    }
    
    /**
     * The three static fields must be set before any getter runs, and the getters need them in
     * this order. Any failure from XMLUtils propagates to the caller.
     */
    public TagObject getTagObject(String strTagName) throws Exception
    {
        TagObject tagObject = new TagObject();
        tagName = strTagName;
        tagPropertyDocument = getTagPropertyDocument();
        tagNode = XMLUtils.getChildNodeByName(tagPropertyDocument.getDocumentElement(), tagName,false);
        sampleTag = XMLUtils.getChildNodeByName(tagPropertyDocument.getDocumentElement(), "SampleStructures",true);
        System.out.println(tagName);
        // The image attribute is only a file name; the images folder constant is prepended to give
        // the full path.
        tagObject.setImageName(ValueConstants.IMAGES_FOLDER+getTagImage() );
        tagObject.setTagName(getTagName());
        tagObject.setToolTip(getToolTipName());
        tagObject.setTagTextField(getTagTextFields());
        tagObject.setTagTextArea(getTagTextAreas());
        tagObject.setTagElement(getTagAttributes());
        // This replaces the value set from the tag's own name attribute a few lines above, so the
        // object ends up carrying the requested name.
        tagObject.setTagName(strTagName);
        tagObject.setHelp(getHelp());
         
        return tagObject;
    }
    
    /**
     *  Gets the sample structure element for the current tag.
     */
    private Element getTagAttributes () throws Exception 
    {            
       // Looks up, inside "SampleStructures", the child whose name matches the current tag. That
       // element becomes the tag's sample structure.
       return XMLUtils.getChildNodeByName(sampleTag, tagName,false);     
    }
    
     /**
     *	Returns the help for the current tag.
     */
    private String getHelp() throws IllegalArgumentException,Exception
    {
        Node helpNode = XMLUtils.getXpathNode(tagNode, ValueConstants.HELP_PATH);

        if(helpNode == null)
        {
	  	// When the tag has no help node, a new element is created but never attached to the
	  	// document, so getNodeValue is never handed null.
	  	helpNode= tagNode.getOwnerDocument().createElement("Help");
        }
        
        return XMLUtils.getNodeValue(helpNode);
    }
    
    /**
     *   Returns the text fields for the current tag, keyed by field name.
     */
    private HashMap getTagTextFields() throws Exception
    {
		HashMap tagTFs = new HashMap();
        NodeList tagTextFields = null;
		int textFieldCount =0;
        String fieldName="";
        String fieldLength="";
        String xmlName="";
        Node field = null;
        
        tagTextFields = XMLUtils.getXpathNodeList(tagNode, ValueConstants.TEXT_FIELD_PATH);
        textFieldCount = tagTextFields.getLength();

        if(tagTextFields !=null)
        {
            for (int count = 0; count < textFieldCount; count ++)
            { 
                TextField tf = getTextFieldObject();
				field = tagTextFields.item(count);

                fieldName = XMLUtils.getAttribute(field,ValueConstants.FIELD_NAME);
                tf.setTextFieldName(fieldName);
                
                fieldLength = XMLUtils.getAttribute(field,ValueConstants.FIELD_LENGTH);
                tf.setTextFieldLength(fieldLength);
                
                xmlName = XMLUtils.getAttribute(field,"XMLName");
                tf.setTextFieldXMLName(xmlName);
               
                tagTFs.put(fieldName,tf);
            }
            return tagTFs;
        }
        return tagTFs;
    }
    
    /**
     *   Returns the text areas for the current tag, keyed by area name.
     */
    private HashMap getTagTextAreas() throws Exception
    {
        HashMap tagTAs = new HashMap();
        NodeList tagTextAreas = null;
        int textAreaCount =0;
        String areaName="";
		String areaRow="";
        String areaCol="";
        String xmlName="";
        Node field = null;
        
        tagTextAreas = XMLUtils.getXpathNodeList(tagNode, ValueConstants.TEXT_AREA_PATH);
		textAreaCount = tagTextAreas.getLength();
		
        if(tagTextAreas !=null)
        {
            for (int count = 0; count < textAreaCount; count ++)
            {
                TextArea ta = getTextAreaObject();
				field = tagTextAreas.item(count);
                areaName = XMLUtils.getAttribute(field,ValueConstants.AREA_NAME);
				ta.setAreaName(areaName);
                
                areaRow = XMLUtils.getAttribute(field,ValueConstants.AREA_ROW);
                ta.setAreaRow(areaRow);
                
                areaCol = XMLUtils.getAttribute(field,ValueConstants.AREA_COL);
                ta.setAreaCol(areaCol);
                
                xmlName = XMLUtils.getAttribute(field,"XMLName");
                ta.setXMLName(xmlName);
                
                tagTAs.put(areaName,ta);
            }
            return tagTAs;
        }
        return tagTAs;
    }
    
    /**
     *   Gets the ToolTip Name for the current tag.
     */
    private String getToolTipName() throws IllegalArgumentException,Exception
    {
        return XMLUtils.getAttribute(tagNode, ValueConstants.TOOL_TIP);
    }
    
    /**
     *   Gets the Tag Name for the current tag.
     */
    private String getTagName() throws IllegalArgumentException,Exception
    {
        return XMLUtils.getAttribute(tagNode, ValueConstants.TAG_NAME);
    }
    
    /**
     *   Gets the Image Name for the current tag.
     */
    private String getTagImage() throws IllegalArgumentException,Exception
    {
        return XMLUtils.getAttribute(tagNode, ValueConstants.IMAGE);
    }
    
    /**
     * Reads and parses the file again on every call; nothing is cached between tags.
     */
    private  Document getTagPropertyDocument() throws Exception
    {
        PropertiesLoader propLoader = new PropertiesLoader();
        return XMLUtils.getXmlFromFile(propLoader.getResourceXmlName());
                      
    }
    
    /**
     * The TextField and TextArea constructors are package-private, so these factory methods are
     * the public way to create instances.
     */
    public TextField getTextFieldObject()
    {
        return new TextField();
    }

	public TextArea getTextAreaObject()
    {
        return new TextArea();
    }
	
}
