package com.infosys.es.scm.coe.eart.base.xmlscript;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A base class for implementing Action. It provides utility methods
 */

public abstract class AbstractAction implements Action {

	/**
	 * Returns true if sVal is null or empty string.
	 * @param sVal String
	 * @return boolean
	 */
	public final boolean isNull(String sVal) {
		// Whitespace-only strings count as null too, so "   " returns true.
		return (sVal == null || "".equals(sVal.trim()));
	}

	/**
	 * Returns the child with the specified name. Searches only through first
	 * level children. Returns null if the child does not exist.
	 * 
	 * @param root
	 *            Element to search the specified child
	 * @param sNodeName
	 *            Name of the child
	 * @return Element
	 */
	public Element getChildNode(Element root, String sNodeName) {
		return getChildNode(root, sNodeName, false);
	}

	/**
	 * Returns the child with the specified name. Searches only through first
	 * level children. If the child does not exist and create is true creates a
	 * child with the specified name
	 * 
	 * @param root
	 *            Element to search the specified child
	 * @param sNodeName
	 *            Name of the child
	 * @param create
	 *            specifies whether to create child if not exist or not
	 * @return Element
	 */
	public Element getChildNode(Element root, String sNodeName, boolean create) {
		Element retVal = null;

		// Only direct children are scanned, and the first element whose node name matches wins.
		// Text and comment nodes are skipped. Node names include any namespace prefix.
		Node node = root.getFirstChild();
		while (node != null) {

			if (Element.ELEMENT_NODE == node.getNodeType()
					&& sNodeName.equals(node.getNodeName())) {
				retVal = (Element) node;
				break;
			}
			node = node.getNextSibling();
		}
		if (retVal == null && create == true) {
			// A created child is appended after all existing children of root.
			retVal = root.getOwnerDocument().createElement(sNodeName);
			root.appendChild(retVal);
		}
		return retVal;
	}

	public Element getFirstChildElement(Element root) {
		Element retVal = null;
		// Returns null when root has no element child, even if it holds text.
		Node node = root.getFirstChild();
		while (node != null) {

			if (Element.ELEMENT_NODE == node.getNodeType()) {
				retVal = (Element) node;
				break;
			}
			node = node.getNextSibling();
		}
		return retVal;
	}

}
