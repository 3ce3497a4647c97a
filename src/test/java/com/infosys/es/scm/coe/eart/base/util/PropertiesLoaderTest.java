/*
 * Reads the shipped configuration through PropertiesLoader. It checks that each key the code reads
 * has a value, that the path settings point at existing folders and files, and that the script tag
 * table maps every tag name to an Action subclass.
 */
package com.infosys.es.scm.coe.eart.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.infosys.es.scm.coe.eart.base.xmlscript.Action;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Every setting that the code reads comes from resources/artconfig.properties. */
public class PropertiesLoaderTest {

	@Test
	public void theShippedSettingsHoldEveryKeyTheCodeReads() throws Exception {
		String[] keys = { "ART_HOME", "DEFAULT_VERSION", "LOG_PATTERN", "LOG_FILE_MAX_SIZE", "LOG_FILE_APPEND", "LOG_LEVEL",
				"LOGIN_URL", "VERSION", "USERID", "PASSWORD", "TAG_ROW_SEPARATOR", "DISPLAY_ROW_SEPARATOR",
				"WEBSPHERE_INITIAL_CONTEXT_FACTORY", "WEBLOGIC_INITIAL_CONTEXT_FACTORY", "JBOSS_INITIAL_CONTEXT_FACTORY",
				"REPORT_GENERATOR" };
		for (String key : keys) {
			// A missing key does not yield null: getPropertyValue returns a text that starts with
			// "Cannot find value for" and ends with the key, so each key's presence is tested by
			// that prefix.
			assertFalse(key, PropertiesLoader.getPropertyValue(key).startsWith("Cannot find value for"));
		}
		assertEquals("Cannot find value forNO_SUCH_KEY.", PropertiesLoader.getPropertyValue("NO_SUCH_KEY"));
		assertTrue(new File(PropertiesLoader.getScriptPath()).isDirectory());
		assertTrue(new File(PropertiesLoader.getReportPath()).isDirectory());
		assertTrue(new File(ARTUtils.getSelectedScripts()).isFile());
		assertEquals("N", PropertiesLoader.getRollBackRequired());
		assertEquals("/smcfs/interop/InteropHttpServlet", PropertiesLoader.getServletPath());
		// The integer lookup gives -1 for a missing key instead of throwing.
		assertEquals(-1, PropertiesLoader.getIntPropertyValue("NO_SUCH_KEY"));
		// Round-trips the current date through formatDate and parseDate, so the configured date
		// format must parse what it prints; no value is compared.
		XMLManager.getInstance().parseDate(XMLManager.getInstance().formatDate(new java.util.Date()));

		PropertiesLoader loader = new PropertiesLoader();
		HashMap tags = loader.getScriptTags();
		for (Object entry : tags.entrySet()) {
			Map.Entry tag = (Map.Entry) entry;
			assertTrue(tag.getKey() + " has no action class", tag.getValue() != null && Action.class.isAssignableFrom((Class) tag.getValue()));
		}
		assertTrue(tags.containsKey("Expr"));
		assertEquals(15, loader.getScriptTagsUI().size());
		// The UI list has exactly one entry fewer than getScriptTags, so with 15 UI tags the full
		// table holds 16.
		assertEquals(tags.size() - 1, loader.getScriptTagsUI().size());
		assertTrue(new File(loader.getResourceXmlName()).isFile());
		assertTrue(new File(loader.getThemeFile(loader.getDefaultTheme())).isFile());
		assertFalse(loader.getExecuteCommand().isEmpty());
	}
}
