/*
 * Loads a colour theme once and serves its entries as AWT colours or raw strings. The constructor
 * asks PropertiesLoader for the default theme's name and then for that theme's file path, and
 * reads that file into a Properties table. Both getters read only that table, so any theme change
 * needs a new instance.
 */
package com.infosys.es.scm.coe.eart.ui.util;

import com.infosys.es.scm.coe.eart.base.util.PropertiesLoader;

import java.awt.Color;
import java.io.FileInputStream;
import java.util.Properties;
import java.util.StringTokenizer;

public class UIColorManager {

	PropertiesLoader  props = null;
	String            defaultTheme = null;
	String            themeFileName = null;
	FileInputStream   themefin = null;
	/**
	 * Holds every key of the loaded theme file; it is filled once in the constructor and only read
	 * afterwards.
	 */
	Properties       theme  = new Properties();
	
	public UIColorManager() throws Exception {
		props = new PropertiesLoader();
		defaultTheme = props.getDefaultTheme();
		themeFileName = props.getThemeFile(defaultTheme);
		themefin = new FileInputStream(themeFileName);
		try {
			// The finally block closes the stream even when load fails, and the load error still
			// reaches the caller.
			theme.load(themefin);
		} finally {
			themefin.close();
		}
	}
	
	public Color getColorForProperty(String property) {
		int r_factor = 0, g_factor = 0, b_factor = 0;
		// An absent key gives null here, and the StringTokenizer then fails with a
		// NullPointerException.
		String colorScheme = theme.getProperty(property);
		// Expects "r,g,b": "255,128,0" gives Color(255,128,0); extra tokens are ignored, fewer
		// than three throw, and values outside 0 to 255 are rejected by Color.
		StringTokenizer stringTokenizer = new StringTokenizer(colorScheme, ",");
		r_factor = Integer.parseInt(stringTokenizer.nextToken());
		g_factor = Integer.parseInt(stringTokenizer.nextToken());
		b_factor = Integer.parseInt(stringTokenizer.nextToken());
		return new Color(r_factor, g_factor, b_factor);
	}
	
	/**
	 * Returns the raw theme string, or null when the key is absent.
	 */
	public String getUIProperty(String property) {
		return theme.getProperty(property);
	}
	
}
