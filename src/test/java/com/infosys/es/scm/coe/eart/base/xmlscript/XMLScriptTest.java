/*
 * Runs XMLScript.main over the scripts folder with a FilesToExecute.csv written for the test, then
 * checks both the captured log and the new HTML report. runWithCsv puts the shipped bytes back in
 * a finally block, so a failing run still leaves the list as it was. An empty list makes the
 * runner execute every .xml script in the folder.
 */
package com.infosys.es.scm.coe.eart.base.xmlscript;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.infosys.es.scm.coe.eart.TestSupport;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.BeforeClass;
import org.junit.Test;

/** The run of the scripts in SCRIPTS_HOME, as XMLScript.main does it. */
public class XMLScriptTest {

	private static final Path CSV = Paths.get("scripts", "FilesToExecute.csv");

	@BeforeClass
	public static void standIns() throws Exception {
		TestSupport.startStandIns();
	}

	private static String[] runWithCsv(String csv) throws Exception {
		byte[] shipped = Files.readAllBytes(CSV);
		Files.write(CSV, csv.getBytes());
		try {
			new XMLScript().setFileList(null);
			String[] logAndReport = new String[2];
			// report is nested inside log so that one run of main yields both: the inner lambda
			// stores the report in slot 1, while log returns the captured text into slot 0.
			logAndReport[0] = TestSupport.log(() -> logAndReport[1] = TestSupport.report(() -> XMLScript.main(new String[0])));
			return logAndReport;
		} finally {
			Files.write(CSV, shipped);
		}
	}

	@Test
	public void runsTheSelectedScriptsAndReportsEachFailureWithItsReason() throws Exception {
		String[] run = runWithCsv("strings.xml\nfailing.xml\n");
		assertTrue(run[0], run[0].contains("Database Type:DB2"));
		assertTrue(run[0], run[0].contains("Database Connection String : jdbc:db2://localhost:50000/OMDB"));
		String report = run[1];
		assertTrue(report, report.contains("Total No of Scripts executed  </H4></td><td align=center> <H4><FONT size=2>2<"));
		assertTrue(report, report.contains("1) strings.xml</font>"));
		// Each failure line carries the Assert's Desc followed by the compared values in brackets,
		// here 1==2.
		assertTrue(report, report.contains("1) failing.xml :  Failure Reason :-java.lang.AssertionError: One is not two[1==2]"));
		assertFalse(report, report.contains("order.xml"));
	}

	@Test
	public void runsEveryXmlScriptWhenTheListSelectsNone() throws Exception {
		String report = runWithCsv("")[1];
		// five scripts; FilesToExecute.csv and the include folder are not .xml files
		assertTrue(report, report.contains("Total No of Scripts executed  </H4></td><td align=center> <H4><FONT size=2>5<"));
		assertTrue(report, report.contains("Total No of Scripts passed  </H4></td><td align=center> <H4><FONT size=2>4<"));
		assertTrue(report, report.contains("queues.xml") && report.contains("files.xml") && report.contains("order.xml"));
	}
}
