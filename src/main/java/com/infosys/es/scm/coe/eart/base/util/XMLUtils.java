package com.infosys.es.scm.coe.eart.base.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Static XML helpers over XMLManager: parsing, serialising, child lookup and XPath.
 */
public class XMLUtils {

	public static Document getDocument() throws Exception {
		return XMLManager.getInstance().newDocument();
	}

	// Throws when the text is not well formed.
	public static Document getDocument(String sXML) throws Exception {
		return XMLManager.getInstance().parse(new StringReader(sXML));
	}

	public static Document getXmlFromFile(String sPath) throws Exception {
		try (InputStream in = new FileInputStream(sPath)) {
			return XMLManager.getInstance().parse(in);
		}
	}

	public static String getXmlString(Document doc) throws Exception {
		StringWriter writer = new StringWriter();
		XMLManager.getInstance().save(doc, writer);
		return writer.toString();
	}

	public static String getElementString(Element ele) throws Exception {
		return XMLManager.getInstance().getString(ele);
	}

	// The first child element of that name; created and appended when absent and create is true.
	public static Element getChildNodeByName(Node parent, String sName, boolean create) {
		for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() == Node.ELEMENT_NODE && sName.equals(node.getNodeName())) {
				return (Element) node;
			}
		}
		if (!create) {
			return null;
		}
		Element child = parent.getOwnerDocument().createElement(sName);
		parent.appendChild(child);
		return child;
	}

	public static String getAttribute(Node node, String sName) {
		return ((Element) node).getAttribute(sName);
	}

	public static String getNodeValue(Node node) {
		return node.getTextContent();
	}

	// The expression is evaluated with the node as the root of a document of its own.
	public static Node getXpathNode(Node node, String sXpath) throws Exception {
		return wrap(node).getNode(sXpath);
	}

	public static NodeList getXpathNodeList(Node node, String sXpath) throws Exception {
		return wrap(node).getNodeList(sXpath);
	}

	private static XMLManager.XPathWrapper wrap(Node node) throws Exception {
		Document doc = getDocument();
		doc.appendChild(doc.importNode(node, true));
		return XMLManager.getInstance().getWrapperFor(doc);
	}

	// Drops the <?xml ...?> declaration and any other processing instruction.
	public static String removeProcessingInstruction(String sXML) {
		return sXML.replaceAll("<\\?[\\s\\S]*?\\?>", "").trim();
	}
}
