package com.infosys.es.scm.coe.eart.base.xsd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Builds an element tree from a schema document. Element definitions stay in fields, keyed by
 * name, so one instance holds every element it has parsed.
 */
public class XSDParser {
	Map elements = new HashMap();
	Map elementChildren = new HashMap();

	/**
	 * Parser XSD and produce resulting internal representation.
	 * @param xsdDoc - XSD Document to parse.
	 * @return - Resulting XSD.
	 * @throws Exception
	 */
	public XSD parse(Document xsdDoc) throws Exception {
		XPathWrapper xPathWrapper = new XPathWrapper(xsdDoc);
		XSD retVal = new XSD();
		// Only top-level element declarations are read; nested declarations are reached through
		// their ref attributes.
		NodeList xsdElements = xPathWrapper.getNodeList("/schema/element");
		for (int index = 0; index < xsdElements.getLength(); index++) {
			parseElement(new XPathWrapper(xsdElements.item(index)));
		}

		// Child links can only be resolved after every top-level element is in the map.
		ElementDef root = setUpChildrenAndGetRoot();
		if (root == null) throw new IllegalStateException("No ROOT Element found");

		retVal.setRootElement(root);

		return retVal;
	}

	/**
	 * Parse Xsd Element
	 * @param xPathWrapper The Element Node.
	 * @return the Element parsed.
	 * @throws Exception
	 */
	ElementDef parseElement(XPathWrapper xPathWrapper) throws Exception {
		ElementDef retVal = new ElementDef();
		retVal.setName(xPathWrapper.getAttribute("@name"));

		List children =  getElementChildren(xPathWrapper);
		retVal.setChildren(children); // we'll fill this later.

		List attributes = parseElementAttributes(xPathWrapper);
		retVal.setAttributes(attributes);

		// A later element with the same name replaces the earlier one.
		elements.put(retVal.getName(), retVal);

		return retVal;

	}

	/**
	 * Gets Child elements of the given element. Note that this list will not contain the links to the children.  Setting up the links requires all the elements be parsed.
	 * @param xPathWrapper The Element Node to lookup children.
	 * @return The list of Children Refereneces.
	 * @throws Exception
	 */
	List getElementChildren(XPathWrapper xPathWrapper) throws Exception {
		List retVal = new ArrayList();
		// Only ref-based children in a direct sequence are read.
		NodeList xsdElements = xPathWrapper.getNodeList("./complexType/sequence/element");

		for (int index = 0; index < xsdElements.getLength(); index++) {
			Element element = (Element) xsdElements.item(index);
			ElementDef.ChildElement childElement = new ElementDef.ChildElement();
			// The DOM returns an empty string for a missing attribute, so "" means absent here.
			childElement.elementName = element.getAttribute("ref");
			String maxStr = element.getAttribute("maxOccurs");
			String minStr = element.getAttribute("minOccurs");
			// Missing occurrence bounds default to 1. "unbounded" maps to Integer.MAX_VALUE. A
			// non-numeric value such as "many" throws NumberFormatException.
			if ("".equals(maxStr)) {
				childElement.maxOccurs = 1;
			} else if ("unbounded".equals(maxStr)) {
				childElement.maxOccurs = Integer.MAX_VALUE;
			} else {
				childElement.maxOccurs = Integer.parseInt(maxStr);
			}

			if ("".equals(minStr)) {
				childElement.minOccurs = 1;
			} else {
				childElement.minOccurs = Integer.parseInt(minStr);
			}

			if ("".equals(childElement.elementName)) {
				// A child without a ref attribute is kept as it is.
			}

			retVal.add(childElement);
		}
		return retVal;
	}

	/**
	 * Parse the Attributes of the given Element
	 * @param xPathWrapper The Element to Parse attributes for.
	 * @return List of parsed attributes.
	 * @throws Exception
	 */
	List parseElementAttributes(XPathWrapper xPathWrapper) throws Exception {
		NodeList xsdElements = xPathWrapper.getNodeList("./complexType/attribute");
		List retVal = new ArrayList();
		for (int i = 0; i<xsdElements.getLength(); i++) {
			AttributeDef attributeDef = parseAttribute(new XPathWrapper(xsdElements.item(i)));
			retVal.add(attributeDef);
		}
		return retVal;
	}

	/**
	 * Parse the Given Attribute.
	 * @param xPathWrapper The Attribute to Parse .
	 * @return Parsed Attribute
	 * @throws Exception
	 */
	AttributeDef parseAttribute(XPathWrapper xPathWrapper) throws Exception {
		AttributeDef retVal = new AttributeDef();
		retVal.setName(xPathWrapper.getAttribute("@name"));
		Node docNode = xPathWrapper.getNode("./annotation/documentation");
		// Only the first child node is read. If the documentation starts with an element rather
		// than text, the description is that node's value.
		if (docNode != null && docNode.getFirstChild() != null) {
			retVal.setDescription(docNode.getFirstChild().getNodeValue());
		}
		return retVal;
	}


	/**
	 * Set up the Links between parent and Child and determine the Root Element.
	 * @return The Root Element if the xsd has one.
	 * @throws Exception
	 */
	ElementDef setUpChildrenAndGetRoot() throws Exception {
		Set children = new HashSet();
		for (Iterator iterator = elements.values().iterator(); iterator.hasNext();) {
			ElementDef elementDef = (ElementDef) iterator.next();
			List chList = elementDef.getChildren();
			for (int index = 0; index < chList.size(); index++) {
				ElementDef.ChildElement cElement = (ElementDef.ChildElement) chList.get(index);
				// The link stays null when the ref names no top-level element.
				cElement.child = (ElementDef) elements.get(cElement.elementName);
				children.add(cElement.elementName);
			}
		}

		// The root is the first name never referenced as a child. HashMap order decides which one
		// is returned when several qualify. The result is null when every element is referenced,
		// as in a cycle, or when none were parsed.
		for (Iterator iterator = elements.keySet().iterator(); iterator.hasNext();) {
			String name = (String) iterator.next();
			if (!children.contains(name)) {
				return (ElementDef) elements.get(name);
			}
		}

		return null;
	}

	public static void main(String[] args) throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("c:/temp/t/t.xml"));
		XSDParser parser = new XSDParser();
		XSD d = parser.parse(doc);
		System.out.println("Root Element = [" + d.getRootElement().getName() + "]");
		dumpElement("",d.getRootElement(),1,1);
	}

	/**
	 * Debugging Function
	 * @param String
	 * @param ElementDef
	 * @param int
	 * @param int
	 * @throws Exception
	 */
	static void dumpElement(String prefix, ElementDef elementDef, int min, int max) throws Exception {
		// Expects every child link to be set. The root is printed as 1:1, attributes are indented
		// 3 spaces, and children 6 spaces per level.
		System.out.println(prefix + elementDef.getName() + "-" + min + ":" + max);
		prefix += "   ";
		for (Iterator iterator1 = elementDef.getAttributes().iterator(); iterator1.hasNext(); ) {
			AttributeDef attributeDef = (AttributeDef) iterator1.next();
			System.out.println(prefix + "Attribute: " + attributeDef.getName());
		}
		prefix += "   ";
		for (Iterator iterator1 = elementDef.getChildren().iterator(); iterator1.hasNext(); ) {
			ElementDef.ChildElement eChildElement = (ElementDef.ChildElement) iterator1.next();
			dumpElement(prefix, eChildElement.child, eChildElement.minOccurs,eChildElement.maxOccurs);
		}
	}

}
