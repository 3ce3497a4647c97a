package com.infosys.es.scm.coe.eart.base.xmlscript;

import java.util.ArrayList;

/**
 * Implementations need a public no-argument constructor. The reason at index i of
 * reasonsForFailureList belongs to the script at index i of failedList.
 */
public interface ARTReportGenerator {
     /**
     * This method generates html report for the passed scripts and failed scripts list
     * @param passList
     * 			passList contains the list of passed script files in ART
     * @param failedList
     * 			failedList contains the list of failed  script files in ART
     * @param reasonsForFailureList
     * 			reasonsForFailureList contains the list of Exception message corresponding to the failed scripts
     * @param reportFilePath
     * 			reportFilePath contains the Report File Path
     */
	public void generateHTMLReport(ArrayList<String> passList,
			ArrayList<String> failedList, 
			ArrayList<String> reasonsForFailureList,
			String reportFilePath)	throws Exception;
}
