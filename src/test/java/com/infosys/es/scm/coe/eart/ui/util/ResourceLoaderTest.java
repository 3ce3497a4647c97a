/*
 * Loads the CallAPI and Alert forms through ResourceLoader.getTagObject. It checks that each
 * TagObject carries exactly its own tag's text fields, text areas, help, image path and element,
 * with nothing taken from the other tags in the shared file.
 */
package com.infosys.es.scm.coe.eart.ui.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/** A tag's form comes from that tag's own element of resources/tags.xml, which holds every tag. */
public class ResourceLoaderTest {

	@Test
	public void readsOnlyTheFieldsAreasAndHelpOfTheTagAsked() throws Exception {
		TagObject callApi = new ResourceLoader().getTagObject("CallAPI");
		// The key sets are compared whole, so any extra field from another tag would fail the
		// test.
		assertEquals(new HashSet<>(Arrays.asList("ApiName", "InputNamespace", "TemplateNamespace", "OutputNamespace",
				"URL", "UserId", "Password")), callApi.getTagTextField().keySet());
		assertEquals(new HashSet<>(Arrays.asList("Input")), callApi.getTagTextArea().keySet());
		assertTrue(callApi.getHelp(), callApi.getHelp().startsWith("Calls ApiName"));
		assertEquals("images/callapi.gif", callApi.getImageName());
		assertEquals("CallAPI", callApi.getTagElement().getNodeName());

		TagObject alert = new ResourceLoader().getTagObject("Alert");
		assertEquals(new HashSet<>(Arrays.asList("Disp", "Desc")), alert.getTagTextField().keySet());
		// Alert has no multi-line inputs, so its text-area map is empty rather than null.
		assertTrue(alert.getTagTextArea().isEmpty());
		assertTrue(alert.getHelp(), alert.getHelp().startsWith("Logs"));
	}
}
