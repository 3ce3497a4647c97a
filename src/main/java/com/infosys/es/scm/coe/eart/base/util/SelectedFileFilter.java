/*
 * Filters files by name against the selected scripts listed in FilesToExecute.csv, one name per
 * line. accept rereads that file on every call and compares names without regard to case.
 */
package com.infosys.es.scm.coe.eart.base.util;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.util.ArrayList;

/**
 * Accepts only the files listed in the selected scripts CSV file.
 */
public class SelectedFileFilter implements FileFilter {
	private ArrayList okFileNames = new ArrayList();

	public ArrayList getOkFileNames() {
		return okFileNames;
	}

	protected void setOkFileNames(ArrayList okFileNames) {
		this.okFileNames = okFileNames;
	}

	public void getFileList() throws Exception
	{
		new PropertiesLoader();
		ArrayList fileList = new ArrayList();
		File csvFile = new File(ARTUtils.getSelectedScripts());
		FileInputStream fis = new FileInputStream(csvFile);
		BufferedInputStream bis = new BufferedInputStream(fis);
		DataInputStream dis = new DataInputStream(bis);
		// Reads lines until available() reports no bytes left, and each line becomes one accepted
		// name.
		while(dis.available()!=0)
		{
			fileList.add(dis.readLine());
		}
		fis.close();
		bis.close();
		dis.close();
		okFileNames = fileList;

	}
	
	public boolean accept(File file) {
		try {	
			// A read failure only prints a trace, and the previously loaded list stays in use.
			getFileList();
		} catch (Exception e) {	
			e.printStackTrace();
		}
		
		for (int i = 0; i < okFileNames.size(); i++) {

			if (file.getName().equalsIgnoreCase(
					(String) okFileNames.get(i))) {
				return true;
			}
		}

		return false;
	}
}
