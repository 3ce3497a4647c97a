/*
 * Writes a one-page HTML summary of a test run to the given path. The page has a header and a
 * table of the execution time and totals, followed by side-by-side columns listing the passed
 * scripts and the failed scripts with their reasons. The caller supplies all three lists, and
 * failureReasonList is read in step with failList by index.
 */
package com.infosys.es.scm.coe.eart.base.report;

import com.infosys.es.scm.coe.eart.base.util.ARTUtils;
import com.infosys.es.scm.coe.eart.base.xmlscript.ARTReportGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class ARTHTMLReportGeneratorImpl implements ARTReportGenerator {

	/**
	 * FileOutputStream opens without append, so an existing report at this path is replaced.
	 * failureReasonList needs at least failList.size() entries, or get throws
	 * IndexOutOfBoundsException partway through and leaves a partial file.
	 */
	public void generateHTMLReport(ArrayList<String> passList,
			ArrayList<String> failList, ArrayList<String> failureReasonList,
			String sReportPath) throws Exception {
		File fileReport = new File(sReportPath);
		FileOutputStream fop = new FileOutputStream(fileReport);
		// Written in UTF-8, the charset that the page names, so every character of a name or
		// reason comes out as given.
		Writer dos = new OutputStreamWriter(fop, StandardCharsets.UTF_8);

		dos.write("<HTML><HEAD><META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\"><TITLE>ART Tool Test Report</TITLE></HEAD>");
		dos.write("<BODY>");
		dos.write("<H1><font size=6 color=BLUE><center><U>ART Tool Test Report</U></center></font></H1>");
		int iPassCount;
		int iFailCount;
		// The executed total is just the sum of the two list sizes: for example, 3 passed and 2
		// failed gives 5.
		int totalScriptExe = passList.size() + failList.size();
		dos.write("<BR/><BR/>");
		dos.write("<font face=tahoma>");
		dos.write("<table align=center border=1 cellspacing=0 width=90%><tr><td colspan=2> ");
		dos.write("<table border=1 cellpadding=0 cellspacing=0 width=100%>"
						+ "<tr><td width=50% align=center><H4><FONT size=2>Execution Time : </font></H4></td>"
						+ "<td align=center> <H4><FONT size=2>"
						+ ARTUtils.getExecutionTime()
						+ "</font></H4></td></tr>");
		dos.write("<tr><td align=center><H4><FONT size=2> Total No of Scripts executed  </H4></td>"
						+ "<td align=center> <H4><FONT size=2>"
						+ totalScriptExe + "</font></H4></td></tr>");
		dos.write("<tr><td align=center><H4><FONT size=2> Total No of Scripts passed  </H4></td>"
						+ "<td align=center> <H4><FONT size=2>"
						+ passList.size() + "</font></H4></tr>");
		dos.write("<tr><td align=center ><H4><FONT size=2> Total No of Scripts failed  </H4></td>"
						+ "<td align=center> <H4><FONT size=2>"
						+ failList.size() + "</font></H4></tr></table></td>");
		// Opens the left cell of the outer table's second row; the failed column written after it
		// is the neighbouring cell in that same row.
		dos.write("<tr><td width=50% valign=top><table border=1 cellspacing=0 width=100%><tr><th><H3><FONT color=#AA0000 > Scripts passed </font></H3></th></tr>");
		if (passList.size() != 0)
		{
			// Numbering is one-based, so the first entry shows as "1) " followed by the script
			// name.
			for (iPassCount = 0; iPassCount < passList.size(); iPassCount++) {
				dos.write("<tr><td><H4><FONT size=2>"
								+ (iPassCount + 1) + ") "
								+ passList.get(iPassCount)
								+ "</font></H4></td></tr>");
			}

		}
		else
			dos.write("<tr><td><H4><FONT size=2> None </font></H4></td></tr>");
		dos.write("</table></td>");
		dos.write("<td valign=top><table border=1 cellspacing=0 width=100%><tr><th align=center><H3><FONT color=#AA0000 > Scripts failed </font></H3></th></tr>");
		if (failList.size() != 0) {
			for (iFailCount = 0; iFailCount < failList.size(); iFailCount++) {
				// Reason i belongs to failed script i, so each row reads "n) name :  Failure
				// Reason :-reason".
				dos.write("<tr><td><H4> <font size =2>"
								+ (iFailCount + 1) + ") "
								+ failList.get(iFailCount)
								+ " :  Failure Reason :-"
								+ failureReasonList.get(iFailCount)
								+ "</H4></td></tr>");
			}

		} 
		else
			dos.write("<tr><td><H4><FONT size=2> None </font></H4></td></tr>");
		dos.write("</table></td></tr></table>");
		dos.write("</font>");
		// Closing the writer flushes its buffered characters and closes the file stream; without
		// it the file can be left empty or cut short.
		dos.close();
	}
}
