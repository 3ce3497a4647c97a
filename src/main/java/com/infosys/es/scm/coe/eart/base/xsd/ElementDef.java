package com.infosys.es.scm.coe.eart.base.xsd;

import java.util.List;

/**
 * One element of a parsed schema: its name, its child references and its attributes.
 */
public class ElementDef {
	private String name;
	private List children;
	private List attributes;

	/**
	 * A reference from a parent to a child element, with its occurrence bounds.
	 */
	public static class ChildElement {
		public String elementName;
		public int minOccurs;
		public int maxOccurs;
		public ElementDef child;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List getChildren() {
		return children;
	}

	public void setChildren(List children) {
		this.children = children;
	}

	public List getAttributes() {
		return attributes;
	}

	public void setAttributes(List attributes) {
		this.attributes = attributes;
	}
}
