package com.infosys.es.scm.coe.eart.base.xsd;

/**
 * One attribute of a schema element, with the text of its documentation.
 */
public class AttributeDef {
	private String name;
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
