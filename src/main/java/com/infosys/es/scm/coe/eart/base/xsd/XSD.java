package com.infosys.es.scm.coe.eart.base.xsd;

/**
 * Holds the parsed schema, reduced to its single root element definition.
 */
public class XSD {
	/**
	 * @return Returns the rootElement.
	 */
	public ElementDef getRootElement() {
		return rootElement;
	}
	/**
	 * @param rootElement The rootElement to set.
	 */
	public void setRootElement(ElementDef rootElement) {
		this.rootElement = rootElement;
	}
	private ElementDef rootElement;
}
