/*
 * Runs short scripts through TestSupport.run, which wraps the tags in <XMLScript> and evaluates
 * them in one new XMLContext. The results are read back from the context by namespace or from the
 * log that TestSupport.log captures. The tests cover value resolution in SaveXML with {...}
 * expressions and xpath:namespace:path references, Expr variables, Assert, CallAPI against
 * localhost:18080, the logging tags, GetNode, Include, ReadXML with WriteXML, and StrOps. They
 * also cover XMLManager's XPath prefixes, date formatting from several threads at once, and its
 * main. startStandIns runs once for the class, before any CallAPI.
 */
package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import static com.infosys.es.scm.coe.eart.TestSupport.log;
import static com.infosys.es.scm.coe.eart.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.infosys.es.scm.coe.eart.TestSupport;
import com.infosys.es.scm.coe.eart.base.util.XMLManager;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/** Each tag run from a script through XMLContext, with the shipped tag table. */
public class ActionsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@BeforeClass
	public static void standIns() throws Exception {
		TestSupport.startStandIns();
	}

	private static String attr(XMLContext ctx, String namespace, String name) {
		// Every namespace read here holds an Element; ctx.get returns an Object, so the cast is
		// needed.
		return ((Element) ctx.get(namespace)).getAttribute(name);
	}

	@Test
	public void saveXmlResolvesPythonAndXpathValuesFirst() throws Exception {
		XMLContext ctx = run("<StrOps Action='TOUPPER' Argument1='y100' OutputNamespace='no'/>"
				+ "<SaveXML Namespace='note'><Note><Text>rush</Text></Note></SaveXML>"
				+ "<SaveXML Namespace='order'><Order OrderNo='xpath:no:/StrOps/@OutputValue' Qty='{2 * 3}' Remark='xpath:note:Text'>"
				+ "<Line Note='N-{1 + 1}'/></Order></SaveXML>");
		// OrderNo takes the upper-cased Y100 through the xpath:no:/StrOps/@OutputValue reference,
		// and Remark takes the Text of the note namespace. Qty takes the value of {2 * 3}, and the
		// nested Line is resolved as well, with N-{1 + 1} giving N-2.
		Element order = (Element) ctx.get("order");
		assertEquals("Y100", order.getAttribute("OrderNo"));
		assertEquals("rush", order.getAttribute("Remark"));
		assertEquals("6", order.getAttribute("Qty"));
		assertEquals("N-2", ((Element) order.getFirstChild()).getAttribute("Note"));
	}

	@Test
	public void exprVariablesCarryIntoLaterValuesAndAssert() throws Exception {
		// Variables set in an Expr body, one statement per line, stay in the context: total = 4 *
		// 2 = 8 is read by the later SaveXML and by the Assert.
		XMLContext ctx = run("<Expr>qty = 4\ntotal = qty * 2</Expr>"
				+ "<SaveXML Namespace='line'><Line Total='{total}'/></SaveXML>"
				+ "<Assert LHS='{total}' RHS='8' Desc='total'/>");
		assertEquals("8", attr(ctx, "line", "Total"));
	}

	@Test
	public void assertJoinsOrAddsItsPartsAndAppliesTheOperator() throws Exception {
		String log = log(() -> run("<Assert LHS='AB' RHS=\"'AB'\"/>"
				+ "<Assert LHS1='AB' LHS2='12' RHS1='AB' RHS2='12' Desc='joined'/>"
				+ "<Assert LHS1='3' LHS2='4' LHSOperator='ADD' RHS1='5' RHS2='2' RHSOperator='add' Desc='added'/>"
				+ "<Assert LHS='5' Operator='&gt;' RHS='3' Desc='greater'/>"));
		// Without an operator the parts are joined as text, so AB and 12 give 'AB12'. With ADD, in
		// any letter case, they are summed as numbers: 3+4 and 5+2 both give 7.0.
		assertTrue(log, log.contains("joined Condition matched: 'AB12'=='AB12'"));
		assertTrue(log, log.contains("added Condition matched: 7.0==7.0"));
		assertTrue(log, log.contains("greater Condition matched: 5>3"));
	}

	@Test
	public void aFalseAssertFailsWithItsDescAndCondition() throws Exception {
		try {
			run("<Assert LHS='5' Operator='&lt;' RHS='3' Desc='Qty below three'/><Alert Desc='not reached'/>");
			fail("a false condition passed");
		} catch (AssertionError e) {
			// The AssertionError ends the run before the Alert. Its message is the Desc followed
			// by the condition in brackets.
			assertEquals("Qty below three[5<3]", e.getMessage());
		}
	}

	@Test
	public void callApiCallsApisAndServicesWithInlineOrStoredXml() throws Exception {
		XMLContext ctx = run("<SaveXML Namespace='in'><Order OrderNo='A1'/></SaveXML>"
				+ "<SaveXML Namespace='tpl'><Order OrderNo=''/></SaveXML>"
				+ "<CallAPI ApiName='getOrderDetails' InputNamespace='in' TemplateNamespace='tpl' OutputNamespace='out'/>"
				+ "<CallAPI FlowName='ScheduleService' URL='http://localhost:18080/smcfs' UserId='admin' Password='password'"
				+ " InputNamespace='in' OutputNamespace='svc'><Input><Order OrderNo='B2'/></Input>"
				+ "<Template><Order/></Template></CallAPI>");
		// The first call takes its input and template from saved namespaces and uses the
		// configured connection. The second names a service by FlowName with its own URL and
		// login, and B2 coming back shows that its inline Input body was sent rather than the A1
		// order held in the in namespace.
		assertEquals("A1", attr(ctx, "out", "OrderNo"));
		assertEquals("B2", attr(ctx, "svc", "OrderNo"));
	}

	@Test
	public void callApiFailsOnAnErrorsReply() throws Exception {
		try {
			run("<CallAPI ApiName='getOrderDetails' URL='http://localhost:18080/smcfs' UserId='ops+admin' Password='wrong'"
					+ " OutputNamespace='out'><Input><Order/></Input></CallAPI>");
			fail("a wrong password passed");
		} catch (Exception e) {
			// An <Errors> reply becomes an exception whose message is that XML. The '+' in the
			// user id reaches the server unchanged, as the "Invalid login for user ops+admin" text
			// shows.
			assertTrue(e.getMessage(), e.getMessage().startsWith("<Errors><Error ErrorCode=\"AUTH_FAILED\""));
			assertTrue(e.getMessage(), e.getMessage().contains("Invalid login for user ops+admin\""));
		}
	}

	@Test
	public void alertDumpXmlAndGetAttrLogWhatTheyAreGiven() throws Exception {
		String log = log(() -> run("<SaveXML Namespace='o'><Order OrderNo='7'><Line Qty='2'/></Order></SaveXML>"
				+ "<Alert Disp='Qty' Desc='5'/><Alert Desc='only desc'/><DumpXML Namespace='o'/><GetAttr Namespace='o'/>"
				+ "<DumpXML Namespace='none'/><GetAttr Namespace='empty'/>"));
		// Alert with Disp logs "Disp is Desc", and with only Desc it logs the Desc alone.
		assertTrue(log, log.contains("Qty is 5\n") && log.contains("\nonly desc\n"));
		// DumpXML logs the namespace in brackets, then the serialised document with its XML
		// declaration inside braces.
		assertTrue(log, log.contains("DumpXML[o] {\n\n<?xml version=\"1.0\" encoding=\"UTF-8\"?><Order OrderNo=\"7\"><Line Qty=\"2\"/></Order>\n}"));
		// GetAttr logs each element's path from the script root, /XMLScript/SaveXML/..., followed
		// by its attributes as name == value.
		assertTrue(log, log.contains("Attributes under: /XMLScript/SaveXML/Order/\n  OrderNo == 7\n"));
		assertTrue(log, log.contains("Attributes under: /XMLScript/SaveXML/Order/Line/\n  Qty == 2\n"));
		// A namespace never saved is logged as null by both tags and does not stop the run.
		assertTrue(log, log.contains("Name[none] is null \n"));
		assertTrue(log, log.contains("Name[empty] is null \n"));
	}

	@Test
	public void getNodeSelectsFromSavedAndReturnedXml() throws Exception {
		XMLContext ctx = run("<SaveXML Namespace='o'><Order><Lines><Line No='1'/><Line No='2'/></Lines></Order></SaveXML>"
				+ "<GetNode Namespace='o' XPath='/Order/Lines/Line[2]' OutputNamespace='saved'/>"
				+ "<CallAPI ApiName='getOrderDetails' InputNamespace='o' OutputNamespace='out'/>"
				+ "<GetNode Namespace='out' XPath='/Order/Lines/Line[1]' OutputNamespace='returned'/>");
		// Line[2] is the second Line, since XPath positions count from 1. The same select works on
		// a CallAPI reply, where Line[1] gives No 1.
		assertEquals("2", attr(ctx, "saved", "No"));
		assertEquals("1", attr(ctx, "returned", "No"));
	}

	@Test
	public void includeRunsTheTagsOfAFileOrUrlInPlace() throws Exception {
		File part = tmp.newFile("part.xml");
		Files.write(part.toPath(), "<XMLScript><Expr>n = n + 1</Expr></XMLScript>".getBytes());
		XMLContext ctx = run("<Expr>n = 0</Expr><Include FILE='" + part.getPath() + "'/>"
				+ "<SaveXML Namespace='after'><N V='{n}'/></SaveXML>"
				+ "<Include URL='" + part.toURI() + "'/><Assert LHS='{n}' RHS='2' Desc='included twice'/>");
		// Include runs the file's tags in the same context, so n goes from 0 to 1 before the
		// SaveXML and to 2 after the URL include, which the Assert checks.
		assertEquals("1", attr(ctx, "after", "V"));
	}

	@Test
	public void writeXmlGivesBackWhatReadXmlRead() throws Exception {
		File in = tmp.newFile("in.xml");
		File out = new File(tmp.getRoot(), "out.xml");
		// The input is written as UTF-8 with non-ASCII text, and the same characters must come
		// back, with a UTF-8 declaration and double-quoted attributes.
		Files.write(in.toPath(), "<Shipment No='S1' To='\u0141\u00f3d\u017a'><Container Id='C1'/></Shipment>".getBytes(StandardCharsets.UTF_8));
		run("<ReadXML FilePath='" + in.getPath() + "' OutputNamespace='s'/>"
				+ "<WriteXML InputNamespace='s' FilePath='" + out.getPath() + "'/>");
		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Shipment No=\"S1\" To=\"\u0141\u00f3d\u017a\"><Container Id=\"C1\"/></Shipment>",
				new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void strOpsStoresEachResultAsOutputValue() throws Exception {
		XMLContext ctx = run("<StrOps Action='CONCAT' Argument1='A' Argument2='B' ApplyDelim='Y' DelimValue='-' OutputNamespace='c1'/>"
				+ "<StrOps Action='CONCAT' Argument1='A' Argument2='B' DelimValue='-' OutputNamespace='c2'/>"
				+ "<StrOps Action='FIND' Argument1='a,b,c' Argument2=',' Start='2' OutputNamespace='f1'/>"
				+ "<StrOps Action='FIND' Argument1='a,b,c' Argument2=',' OutputNamespace='f2'/>"
				+ "<StrOps Action='LENGTH' Argument1='Order' OutputNamespace='l'/>"
				+ "<StrOps Action='SUBSTR' Argument1='ABCDEF' Start='1' End='4' OutputNamespace='s'/>"
				+ "<StrOps Action='TOUPPER' Argument1='abc' OutputNamespace='u'/>"
				+ "<StrOps Action='TOLOWER' Argument1='ABC' OutputNamespace='d'/>");
		// Worked values: the delimiter is added only with ApplyDelim='Y', which gives A-B versus
		// AB. FIND returns a zero-based index, so in a,b,c the comma is at 1, or at 3 when
		// searching from Start 2. SUBSTR takes Start up to End exclusive, so 1 to 4 of ABCDEF
		// gives BCD.
		String[][] expected = { { "c1", "A-B" }, { "c2", "AB" }, { "f1", "3" }, { "f2", "1" }, { "l", "5" },
				{ "s", "BCD" }, { "u", "ABC" }, { "d", "abc" } };
		for (String[] e : expected) {
			assertEquals(e[0], e[1], attr(ctx, e[0], "OutputValue"));
			// The stored node is the StrOps element itself, with OutputValue added to it.
			assertEquals("StrOps", ((Element) ctx.get(e[0])).getNodeName());
		}
	}

	@Test(expected = StringIndexOutOfBoundsException.class)
	public void strOpsSubstrPastTheTextFails() throws Exception {
		// End 9 lies past the three-character text, so the substring throws
		// StringIndexOutOfBoundsException, which escapes the run.
		run("<StrOps Action='SUBSTR' Argument1='ABC' Start='1' End='9' OutputNamespace='s'/>");
	}

	@Test
	public void xmlManagerXpathResolvesThePrefixesThatTheDocumentDeclares() throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// The parser must be namespace aware for the o: prefix to be bound, and the wrapper then
		// resolves the prefix from the document's own declaration.
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(
				"<o:Order xmlns:o='urn:orders'><o:Line No='7'/></o:Order>")));
		assertEquals("7", XMLManager.getInstance().getWrapperFor(doc).getAttribute("/o:Order/o:Line/@No"));
	}

	@Test
	public void xmlManagerParsesAndFormatsDatesOnManyThreadsAtOnce() throws Exception {
		XMLManager xml = XMLManager.getInstance();
		List<Callable<String>> jobs = new ArrayList<>();
		for (int t = 0; t < 8; t++) {
			// Each thread gets distinct values: for t = 0 the date is 2010-01-10 with stamp
			// 2010-01-10T10:30:00, and for t = 7 it is 2017-08-17 with 2017-08-17T17:37:07.
			String date = "20" + (10 + t) + "-0" + (1 + t) + "-1" + t;
			String stamp = date + "T1" + t + ":3" + t + ":0" + t;
			jobs.add(() -> {
				for (int i = 0; i < 2000; i++) {
					String again = xml.formatDate(xml.parseDate(date)) + xml.formatTimestamp(xml.parseDate(stamp));
					// Any round trip that differs returns its text, so a formatter state shared
					// across threads would show up as a non-empty result.
					if (!again.equals(date + stamp)) {
						return again + " for " + date + stamp;
					}
				}
				return "";
			});
		}
		ExecutorService pool = Executors.newFixedThreadPool(8);
		try {
			for (Future<String> result : pool.invokeAll(jobs)) {
				assertEquals("", result.get());
			}
		} finally {
			pool.shutdown();
		}
	}

	@Test
	public void xmlManagerMainPrintsTheFirstSaveXmlNode() throws Exception {
		// main given scripts/order.xml prints the first SaveXML node in its toString form,
		// [SaveXML: null].
		assertEquals("[SaveXML: null]", TestSupport.stdout(() -> XMLManager.main(new String[] { "scripts/order.xml" })).trim());
	}
}
