/*
 * Feeds small W3C schemas to XSDParser.parse and checks the ElementDef tree it returns. The root
 * is expected to be the one element that no other element references. Each ChildElement carries
 * its resolved ElementDef and its occurrence bounds, and an attribute's documentation text becomes
 * its description. A schema in which every element is referenced has no root and is refused.
 * main's printed tree is checked against the schema it reads when given no arguments.
 */
package com.infosys.es.scm.coe.eart.base.xsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.infosys.es.scm.coe.eart.TestSupport;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;

/** A schema turned into its element tree. */
public class XSDParserTest {

	private static Document schema(String elements) throws Exception {
		String xsd = "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>" + elements + "</xs:schema>";
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xsd.getBytes()));
	}

	@Test
	public void findsTheRootAndLinksChildrenWithTheirOccursAndAttributes() throws Exception {
		XSD xsd = new XSDParser().parse(schema(
				"<xs:element name='Line'><xs:complexType><xs:attribute name='Qty'>"
				+ "<xs:annotation><xs:documentation>Ordered quantity</xs:documentation></xs:annotation>"
				+ "</xs:attribute></xs:complexType></xs:element>"
				+ "<xs:element name='Order'><xs:complexType><xs:sequence>"
				+ "<xs:element ref='Line' minOccurs='0' maxOccurs='unbounded'/><xs:element ref='Note'/>"
				+ "</xs:sequence></xs:complexType></xs:element>"
				+ "<xs:element name='Note'/>"));
		ElementDef root = xsd.getRootElement();
		assertEquals("Order", root.getName());
		// Children keep the order of the sequence: Line comes first and Note second.
		ElementDef.ChildElement line = (ElementDef.ChildElement) root.getChildren().get(0);
		ElementDef.ChildElement note = (ElementDef.ChildElement) root.getChildren().get(1);
		assertEquals(0, line.minOccurs);
		// maxOccurs='unbounded' maps to Integer.MAX_VALUE, and an absent minOccurs or maxOccurs
		// maps to 1, as Note shows.
		assertEquals(Integer.MAX_VALUE, line.maxOccurs);
		assertEquals(1, note.minOccurs);
		assertEquals(1, note.maxOccurs);
		assertEquals("Note", note.child.getName());
		// The reference is resolved to Line's own definition, so the attribute is reached through
		// line.child.
		AttributeDef qty = (AttributeDef) line.child.getAttributes().get(0);
		assertEquals("Qty", qty.getName());
		assertEquals("Ordered quantity", qty.getDescription());
	}

	@Test
	public void refusesASchemaWhoseElementsAreAllReferenced() throws Exception {
		try {
			new XSDParser().parse(schema(
					"<xs:element name='A'><xs:complexType><xs:sequence><xs:element ref='B'/></xs:sequence></xs:complexType></xs:element>"
					+ "<xs:element name='B'><xs:complexType><xs:sequence><xs:element ref='A'/></xs:sequence></xs:complexType></xs:element>"));
			fail("parsed a schema without a root");
		} catch (IllegalStateException e) {
			// A and B reference each other, so neither can be the root, and parse throws
			// IllegalStateException with this message.
			assertEquals("No ROOT Element found", e.getMessage());
		}
	}

	@Test
	public void mainPrintsTheTreeOfTheSchemaItReads() throws Exception {
		// Carriage returns are stripped so that the expected text holds whatever line separator
		// the platform prints.
		String tree = TestSupport.stdout(() -> XSDParser.main(new String[0])).replace("\r", "");
		assertTrue(tree, tree.startsWith("Root Element = [Order]\nOrder-1:1\n   Attribute: OrderNo\n      OrderLines-0:1\n"));
		// Each nesting level adds three spaces of indent, and an unbounded OrderLine prints its
		// maximum as 2147483647.
		assertTrue(tree, tree.contains("         OrderLine-1:2147483647\n"));
	}
}
