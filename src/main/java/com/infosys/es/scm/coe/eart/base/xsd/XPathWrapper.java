/*
 * Runs XPath expressions against a DOM node through the Xalan XPath API and returns the matching
 * nodes, the first match, or that match's value. The constructor fixes the context node and prefix
 * resolver once, and each query reuses them. Compiled expressions are held in a class-wide cache
 * keyed by expression text, so every wrapper shares them.
 */
package com.infosys.es.scm.coe.eart.base.xsd;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.xml.utils.PrefixResolverDefault;
import org.apache.xpath.XPath;
import org.apache.xpath.XPathContext;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XPathWrapper {
	XPathContext xPathContext = null;
	int dtm = -1;
	PrefixResolverDefault resolver = null;

	public XPathWrapper(Node node) {
		xPathContext = new XPathContext();
		// For a whole Document, the root element becomes both the context node and the prefix
		// source, so a path such as "/schema/element" is evaluated from there.
		if (node.getNodeType() == Node.DOCUMENT_NODE) {
			Document doc = (Document)node;
			dtm = xPathContext.getDTMHandleFromNode(doc.getDocumentElement());
			resolver = new PrefixResolverDefault(doc.getDocumentElement());
		} else {
			dtm = xPathContext.getDTMHandleFromNode(node);
			resolver = new PrefixResolverDefault(node);
		}		
	}
	
	/**
	 * Two threads that miss on the same expression may both compile it; the later put replaces the
	 * earlier entry, which is harmless.
	 */
	private static Map pathCache = Collections.synchronizedMap(new HashMap());
	public NodeList getNodeList(String xpathExpr) throws Exception {
		XPath path = (XPath) pathCache.get(xpathExpr);
		if (path == null) {			
			path = new XPath(xpathExpr, null, null, XPath.SELECT);
			pathCache.put(xpathExpr, path);
		}
		XObject xObject = path.execute(xPathContext, dtm, resolver);
		NodeList nodeList = xObject.nodelist();
		return nodeList;
	}
	
	public Node getNode(String xpathExpr) throws Exception {
		NodeList nodeList = this.getNodeList(xpathExpr);
		if (nodeList.getLength() > 0) {
			return nodeList.item(0);			
		}
		return null;
	}

	/**
	 * Returns null both when nothing matches and when the matched node's value is null.
	 */
	public String getAttribute(String xpathExpr) throws Exception {
		Node node = this.getNode(xpathExpr);
		if (node == null) return null;
		return node.getNodeValue();
	}
}
