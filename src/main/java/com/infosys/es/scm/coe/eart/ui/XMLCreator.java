/*
 * Copies each element in the list into a new document under an "XMLScript" root element, keeping
 * the list order.
 */
package com.infosys.es.scm.coe.eart.ui;

import com.infosys.es.scm.coe.eart.base.util.XMLUtils;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLCreator {
	// *********************************************************************
	//	@PURPOSE 
	//	Builds an XMLScript document holding copies of the given elements
	// *********************************************************************

	public static Document xmlCreator(ArrayList arrayList){

		int numberOfElements =0;
		Document outDoc =null;
		try{   
				numberOfElements=arrayList.size();
				outDoc = XMLUtils.getDocument();
				Element rootElement = outDoc.createElement("XMLScript");
				outDoc.appendChild(rootElement);

				for (int count = 0; count < numberOfElements; count ++)
				{
					Element newElement = (Element)arrayList.get(count);
					// A node from another document cannot be appended directly, so it is imported
					// first; passing true brings its whole subtree along.
					Element importedElement = (Element) outDoc.importNode(newElement, true);
					rootElement.appendChild(importedElement);
				}
			}
			catch(Exception e)
			{
				System.out.println(e);
			}
			return outDoc;
		}
	}
