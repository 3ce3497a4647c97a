/*
 * Holds everything the UI knows about one tag: its name, image path, tooltip, help text and sample
 * structure element. It also keeps maps of text field and text area definitions, plus maps of
 * their entered values. ResourceLoader fills it through the protected setters. copyTagObject makes
 * a new instance whose maps are separate, but whose map values are the same objects as the
 * original's.
 */
package com.infosys.es.scm.coe.eart.ui.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.w3c.dom.Element;

public class TagObject
{
    
    /**
     * Package-private, so only ResourceLoader, copyTagObject and other classes in this package can
     * create instances.
     */
    TagObject()
    {
    }
    
    /* encapsulates the data for a single tag */
    String tagName = "";
    String imageName= "";
    String toolTip = "";
    String help="";
    /**
     * TextField definitions keyed by field name, as filled by ResourceLoader.
     */
    HashMap tagTextField = new HashMap();
    HashMap tagTextFieldValues = new HashMap();
    /**
     * TextArea definitions keyed by area name, as filled by ResourceLoader.
     */
    HashMap tagTextArea = new HashMap();
    HashMap tagTextAreaValues = new HashMap();
    HashMap tagCombo = new HashMap();
    Element tagElement = null;
    /*Get text field values*/
	HashMap textFieldMap = new HashMap();


	public HashMap getTextFieldMap() 
	{
	   return this.textFieldMap;
	}


	public void setTextFieldMap(HashMap map) 
	{
	   this.textFieldMap = map;
	}
    
  public HashMap getTextFieldValuesMap() 
  {
	   return this.textFieldMap;
  }


  public void setTextFieldValuesMap(HashMap map) 
  {
	 this.textFieldMap = map;
  }
    
    public String getImageName()
    {
        return imageName;
    }

    public Element getTagElement(){
		return tagElement;
	}

	/**
	 * Setters are protected, so code outside the package can read a tag but can only set the value
	 * maps.
	 */
	protected void setTagElement(Element tagElement){
		this.tagElement=tagElement;
	}

    public HashMap getTagCombo() 
    {
        return this.tagCombo;
    }
    
    protected void setTagCombo(HashMap tagCombo) 
    {
        this.tagCombo = tagCombo;
    }
    
    public HashMap getTagTextArea() 
    {
        return this.tagTextArea;
    }
    
    protected void setTagTextArea(HashMap tagTextArea) 
    {
        this.tagTextArea = tagTextArea;
    }

    public HashMap getTagTextAreaValues() 
    {
        return this.tagTextAreaValues;
    }
    
    public void setTagTextAreaValues(HashMap tagTextArea) 
    {
        this.tagTextAreaValues = tagTextArea;
    }
    
    
    public HashMap getTagTextField() 
    {
        return this.tagTextField;
    }
    
    protected void setTagTextField(HashMap tagTextField) 
    {
        this.tagTextField = tagTextField;
    }
    
    protected void setImageName(String imageName)
    {
        this.imageName = imageName;
    }
    
    public String getToolTip() 
    {
        return this.toolTip;
    }
    
    protected void setToolTip(String toolTip) 
    {
        this.toolTip = toolTip;
    }
    
     public String getTagName() 
    {
        return this.tagName;
    }
    
    protected void setTagName(String tagName) 
    {
        this.tagName = tagName;
    }


      public String getHelp()
      {
        return this.help;
      }
      
      protected void setHelp(String help)
      {
        this.help=help;
      }
    
	/**
	 * Writes every field and every map entry to standard output as a side effect. Any string
	 * concatenation or logging of a TagObject therefore prints this block.
	 */
	public String toString(){
		System.out.println("**************TagObject DEATILS START ***********");

		System.out.println("newObject.tagName" + this.tagName);
	    System.out.println("newObject.tagElement" +this.tagElement);
		System.out.println("newObject.textFieldMap" +this.textFieldMap);

		String key; 
		Set set = this.textFieldMap.keySet();
		Iterator iterator = set.iterator(); 

		while(iterator.hasNext())
		{ 
			key= iterator.next().toString();
			System.out.println("textFieldMapElements" +this.textFieldMap.get(key));
		} 

		System.out.println("newObject.tagTextField" +this.tagTextField);
		set = this.tagTextField.keySet();
		iterator = set.iterator(); 

		while(iterator.hasNext())
		{ 
			key= iterator.next().toString();
			System.out.println("Elemetns tagTextField" +this.tagTextField.get(key));
		} 

		System.out.println("newObject.tagTextField Values" +this.tagTextFieldValues);
		set = this.tagTextFieldValues.keySet();
		iterator = set.iterator(); 

		while(iterator.hasNext())
		{ 
			key= iterator.next().toString();
			System.out.println("Elemetns tagTextFieldValues" +this.tagTextFieldValues.get(key));
		} 

		System.out.println("newObject.tagTextArea Values"+ this.tagTextAreaValues);
		set = this.tagTextAreaValues.keySet();
		iterator = set.iterator(); 

		while(iterator.hasNext())
		{ 
			key= iterator.next().toString();
			System.out.println("KEY FOR tagTextAreaValues" +this.tagTextAreaValues.get(key));
			System.out.println("VALUE FOR tagTextAreaValues" +this.tagTextAreaValues.get(key));
		} 


		System.out.println("newObject.tagTextArea" +this.tagTextArea);
		System.out.println("newObject.tagCombo" +this.tagCombo);
		System.out.println("**************TagObject END ***********");
		return "";
	}

	/**
	 * The sample element is deep-cloned, so edits to the copy's structure do not touch the
	 * original; the clone has no parent. The maps are rebuilt by copyHashMap. If copying throws,
	 * the message is printed and the partly filled copy is still returned.
	 */
	public TagObject copyTagObject()
	{
		TagObject newObject = new TagObject();
		TagObject oldObject=this;
		try
		{
			newObject.setHelp(oldObject.getHelp());
			newObject.setImageName(oldObject.getImageName());
			
			if(oldObject.getTagElement()!=null)
			{ 
				newObject.setTagElement((Element)oldObject.getTagElement().cloneNode(true));
			}

			newObject.setTagName(oldObject.getTagName());
			newObject.setToolTip(oldObject.getToolTip());

			newObject.setTagCombo(copyHashMap(oldObject.getTagCombo()));
			newObject.setTagTextArea(copyHashMap(oldObject.getTagTextArea()));
			newObject.setTagTextField(copyHashMap(oldObject.getTagTextField()));
			newObject.setTextFieldMap(copyHashMap(oldObject.getTextFieldMap()));
			newObject.tagTextFieldValues = copyHashMap(oldObject.getTextFieldValuesMap());
			newObject.tagTextAreaValues = copyHashMap(oldObject.getTagTextAreaValues());

			return newObject;
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
			return newObject;
		} 

	}

	/**
	 * Makes a new map with the same values, so changes to a value object are visible through both
	 * maps. Each key is stored as its toString() result, and a null key throws
	 * NullPointerException.
	 */
	private HashMap copyHashMap(HashMap ipMap)
	{
		HashMap opMap = new HashMap();
		String key ="";
	
		Set set = ipMap.keySet();
		Iterator iterator = set.iterator();
		while(iterator.hasNext())
		{
			key = iterator.next().toString();
			opMap.put(key,ipMap.get(key));
		}

		return opMap;
	}
}
