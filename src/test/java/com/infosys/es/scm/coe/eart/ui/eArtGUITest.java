/*
 * Drives the eArtGUI frame the way a user would. It clicks palette buttons to open tag forms,
 * types into named inputs, presses SAVE or CANCEL, answers option dialogs and uses the menus and
 * the tag table's popup. It then checks rowDataValue, the files written and the run reports. Reads
 * and writes of Swing state go through edt on the event thread. Clicks that open modal dialogs are
 * queued with invokeLater, which leaves the test thread free to find and answer the dialog.
 * dialog, waitFor and choose poll because windows appear asynchronously.
 */
package com.infosys.es.scm.coe.eart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.infosys.es.scm.coe.eart.TestSupport;
import com.infosys.es.scm.coe.eart.base.util.XMLUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;

/** The editor as main builds it, driven through its own components (needs a display). */
public class eArtGUITest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private eArtGUI gui;

	@BeforeClass
	public static void standIns() throws Exception {
		// MouseEvent is loaded before any window: loaded first on the event thread while the X
		// toolkit thread delivers a pointer event, it deadlocks the two.
		Class.forName(MouseEvent.class.getName());
		TestSupport.startStandIns();
	}

	@Before
	public void open() throws Exception {
		// Each test gets a new editor; the first test checks that its frame is already showing
		// after construction.
		gui = new eArtGUI();
	}

	@After
	public void close() throws Exception {
		// Disposes every window still open, dialogs included, so that the next test finds only its
		// own windows by title.
		for (Window w : Window.getWindows()) {
			SwingUtilities.invokeAndWait(w::dispose);
		}
	}

	/**
	 * Runs the job on the event thread and waits for it. An exception thrown there is kept and
	 * rethrown on the test thread as it is, and the one-element arrays carry the result and the
	 * failure out of the lambda.
	 */
	private static <T> T edt(Callable<T> job) throws Exception {
		Object[] result = new Object[1];
		Exception[] failure = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				result[0] = job.call();
			} catch (Exception e) {
				failure[0] = e;
			}
		});
		if (failure[0] != null) {
			throw failure[0];
		}
		return (T) result[0];
	}

	/**
	 * Depth-first search: each component is tested before its children, the first match in that
	 * order wins, and null means nothing matched.
	 */
	private static <T extends Component> T find(Container root, Class<T> type, Predicate<T> match) {
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && match.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits for a showing dialog whose title starts with the given text. */
	private static JDialog dialog(String title) throws Exception {
		// Polls up to 200 times at 100 ms, about 20 seconds. Only showing dialogs count, so a
		// disposed dialog with the same title is ignored.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().startsWith(title)) {
					return (JDialog) w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}

	/** Answers the option dialog of that title. */
	private static void answer(String title, int option) throws Exception {
		JOptionPane pane = find(dialog(title).getContentPane(), JOptionPane.class, p -> true);
		// Setting the pane's value acts like pressing that option's button: the dialog closes and
		// the option goes back to the code that showed it.
		edt(() -> { pane.setValue(option); return null; });
	}

	/**
	 * Returns the chooser of the first showing dialog that contains one, or null while none is
	 * open.
	 */
	private static JFileChooser chooser() {
		for (Window w : Window.getWindows()) {
			JFileChooser chooser = w instanceof JDialog && w.isShowing()
					? find(((JDialog) w).getContentPane(), JFileChooser.class, c -> true) : null;
			if (chooser != null) {
				return chooser;
			}
		}
		return null;
	}

	private static void choose(File file) throws Exception {
		// The chooser opens from a queued menu click, so the test waits until it is showing before
		// selecting.
		waitFor(() -> chooser() != null);
		JFileChooser chooser = chooser();
		// approveSelection closes the chooser just as its approve button would.
		edt(() -> { chooser.setSelectedFile(file); chooser.approveSelection(); return null; });
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Evaluates done on the event thread up to 300 times at 100 ms, about 30 seconds. The
		// final assert evaluates it once more, so a timeout fails with "timed out".
		for (int i = 0; i < 300 && !edt(done); i++) {
			Thread.sleep(100);
		}
		assertTrue("timed out", edt(done));
	}

	private void openForm(String tag) throws Exception {
		// Palette buttons are found by action command, which is the tag name, and the event is
		// dispatched straight to the button as a MOUSE_CLICKED with a click count of 2.
		JButton button = find(gui.tagButtonsPanel, JButton.class, b -> tag.equals(b.getActionCommand()));
		edt(() -> { button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 2, false)); return null; });
	}

	private JTextComponent input(String name) {
		// Inputs are found by component name, which matches the tag attribute they fill: typing
		// Hello into Disp gives Disp="Hello".
		return find(gui.workAreaPanel, JTextComponent.class, t -> name.equals(t.getName()));
	}

	private void type(String name, String text) throws Exception {
		edt(() -> { input(name).setText(text); return null; });
	}

	private void click(String text) throws Exception {
		click(gui.frame, text);
	}

	private static void click(Container in, String text) throws Exception {
		JButton button = find(in, JButton.class, b -> text.equals(b.getText()));
		// Queued rather than run through edt, because the click may open a modal dialog and
		// invokeAndWait would not return until that dialog closed.
		SwingUtilities.invokeLater(button::doClick);
	}

	/**
	 * Walks the menu bar by item text, searching each name among the children of the previous
	 * match; if several items share a text, the last one found is kept.
	 */
	private JMenuItem menu(String... path) {
		JMenuBar bar = find(gui.frame.getContentPane(), JMenuBar.class, b -> true);
		JMenuItem item = null;
		for (String name : path) {
			JMenu parent = item == null ? null : (JMenu) item;
			for (int i = 0; i < (parent == null ? bar.getMenuCount() : parent.getItemCount()); i++) {
				JMenuItem candidate = parent == null ? bar.getMenu(i) : parent.getItem(i);
				if (name.equals(candidate.getText())) {
					item = candidate;
				}
			}
		}
		return item;
	}

	private void listed(String tag, String field, String value) throws Exception {
		// Counts the rows first, so the wait knows when the saved form has become exactly one more
		// row.
		int rows = gui.rowDataValue.size();
		openForm(tag);
		type(field, value);
		click("SAVE");
		waitFor(() -> gui.rowDataValue.size() == rows + 1);
	}

	private void pickRow(int row) throws Exception {
		edt(() -> {
			Rectangle cell = gui.table.getCellRect(row, 0, true);
			// Presses 5 pixels inside the row's first cell, which selects the row that the popup
			// actions that follow work on.
			gui.table.dispatchEvent(new MouseEvent(gui.table, MouseEvent.MOUSE_PRESSED, 0, 0, cell.x + 5, cell.y + 5, 1, false));
			return null;
		});
	}

	private void popup(String item) {
		// The item is clicked without the popup being shown, and the click is queued because the
		// item opens a confirmation dialog.
		SwingUtilities.invokeLater(((JMenuItem) find(gui.popupMenu, JMenuItem.class, m -> m.getText().equals(item)))::doClick);
	}

	@Test
	public void opensWithThePaletteWorkAreaTagListAndStatusBar() throws Exception {
		assertTrue(gui.frame.isShowing());
		assertEquals("enhanced Art Tool(eArt)", gui.frame.getTitle());
		int buttons = 0;
		for (Component c : gui.tagButtonsPanel.getComponents()) {
			JButton b = (JButton) c;
			// Every palette button must have a 32-pixel-wide icon and a non-empty tooltip, and
			// there must be 15 buttons.
			assertEquals(32, b.getIcon().getIconWidth());
			assertFalse(b.getActionCommand(), b.getToolTipText().isEmpty());
			buttons++;
		}
		assertEquals(15, buttons);
		assertEquals(new Color(236, 240, 245), gui.workAreaPanel.getBackground());
		assertEquals(new Color(180, 195, 220), gui.tagButtonsPanel.getBackground());
		assertEquals("Tag Names", gui.table.getColumnName(0));
		assertNotNull(find(gui.frame.getContentPane(), javax.swing.JLabel.class, l -> "e-Art Tool".equals(l.getText())));
	}

	@Test
	public void saveAddsTheFormAsATagAndRefusesXmlThatIsNotWellFormed() throws Exception {
		listed("Alert", "Disp", "Hello");
		// The saved element lists every field of the form as an attribute, so the untouched Desc
		// appears as an empty string.
		assertTrue(gui.rowDataValue.get(0).toString().endsWith("<Alert Desc=\"\" Disp=\"Hello\"/>"));

		openForm("SaveXML");
		assertEquals("", input("Element").getText());
		type("Namespace", "order");
		type("Element", "<Order>");
		click("SAVE");
		// The unclosed <Order> is not well formed, so an XML Error dialog appears and no row is
		// added.
		answer("XML Error", JOptionPane.OK_OPTION);
		assertEquals(1, gui.rowDataValue.size());
		type("Element", "<Order No='1'/>");
		click("SAVE");
		waitFor(() -> gui.rowDataValue.size() == 2);
		// The Element text becomes the body of SaveXML, not an attribute, and it is written back
		// with double quotes.
		assertTrue(gui.rowDataValue.get(1).toString().endsWith("<SaveXML Namespace=\"order\"><Order No=\"1\"/></SaveXML>"));

		openForm("Alert");
		click("CANCEL");
		// CANCEL asks for confirmation; answering yes empties the work area and adds no row.
		answer("Confirmation", JOptionPane.YES_OPTION);
		waitFor(() -> gui.workAreaPanel.getComponentCount() == 0);
		assertEquals(2, gui.rowDataValue.size());
	}

	@Test
	public void aListedTagIsUpdatedInPlaceOrDeleted() throws Exception {
		listed("Alert", "Desc", "first");
		openForm("CallAPI");
		type("ApiName", "getOrderDetails");
		type("Input", "<Input><Order No='1'/></Input>");
		click("SAVE");
		waitFor(() -> gui.rowDataValue.size() == 2);

		// Row 1 is the CallAPI tag. Updating it refills the form with the saved ApiName and with
		// the Input body exactly as it was typed, single quotes included.
		pickRow(1);
		popup("View & Update Tag");
		answer("Are you sure you want to update", JOptionPane.YES_OPTION);
		waitFor(() -> input("Input") != null);
		assertEquals("getOrderDetails", input("ApiName").getText());
		assertEquals("<Input><Order No='1'/></Input>", input("Input").getText());
		type("Input", "<Input><Order No='2'/></Input>");
		click("SAVE");
		waitFor(() -> gui.rowDataValue.get(1).toString().contains("No=\"2\""));
		String row = gui.rowDataValue.get(1).toString();
		// The first and last index of <Input> must be equal, which proves the update replaced the
		// body instead of adding a second Input element.
		assertEquals(row, row.indexOf("<Input>"), row.lastIndexOf("<Input>"));
		assertTrue(row, row.contains("<CallAPI ApiName=\"getOrderDetails\""));
		assertEquals(2, gui.rowDataValue.size());

		pickRow(0);
		popup("Delete Tag");
		answer("Are you sure you want to remove", JOptionPane.YES_OPTION);
		waitFor(() -> gui.rowDataValue.size() == 1);
		assertTrue(gui.rowDataValue.get(0).toString().contains("<CallAPI"));
	}

	private String row(int i) {
		return gui.rowDataValue.get(i).toString();
	}

	@Test
	public void anOpenFormSavesIntoTheTagItWasOpenedForAlone() throws Exception {
		listed("Alert", "Desc", "first");
		listed("Alert", "Desc", "second");
		// an update cancelled: the next new tag is added
		pickRow(0);
		popup("View & Update Tag");
		answer("Are you sure you want to update", JOptionPane.YES_OPTION);
		waitFor(() -> input("Desc") != null);
		click("CANCEL");
		answer("Confirmation", JOptionPane.YES_OPTION);
		waitFor(() -> gui.workAreaPanel.getComponentCount() == 0);
		listed("Alert", "Desc", "third");
		assertTrue(row(0), row(0).contains("\"first\"") && row(2).contains("\"third\""));

		// an update refused while a new tag's form is open: the form still adds its tag
		openForm("Alert");
		type("Desc", "fourth");
		pickRow(1);
		popup("View & Update Tag");
		answer("Are you sure you want to update", JOptionPane.YES_OPTION);
		// Asking to update while a new form holds unsaved text brings up a second question about
		// losing changes. Answering no keeps that form, so SAVE appends a fourth row and row 1 is
		// left as it was.
		answer("All changes will be lost", JOptionPane.NO_OPTION);
		click("SAVE");
		waitFor(() -> gui.rowDataValue.size() == 4);
		assertTrue(row(1), row(1).contains("\"second\"") && row(3).contains("\"fourth\""));

		// another row pressed and deleted while an update form is open: the update lands on its tag
		pickRow(1);
		popup("View & Update Tag");
		answer("Are you sure you want to update", JOptionPane.YES_OPTION);
		waitFor(() -> input("Desc") != null);
		type("Desc", "second, edited");
		// Deleting row 0 moves the tag under update from index 1 to index 0. The save must still
		// land on that tag, so "edited" appears in row 0, and third and fourth move to rows 1 and
		// 2.
		pickRow(0);
		popup("Delete Tag");
		answer("Are you sure you want to remove", JOptionPane.YES_OPTION);
		waitFor(() -> gui.rowDataValue.size() == 3);
		click("SAVE");
		waitFor(() -> row(0).contains("edited"));
		assertTrue(row(1), row(1).contains("\"third\"") && row(2).contains("\"fourth\""));
	}

	@Test
	public void fileSaveWritesTheScriptAndExitAsksFirst() throws Exception {
		listed("Alert", "Desc", "saved");
		SwingUtilities.invokeLater(menu("File", "Save")::doClick);
		// A path under a folder that does not exist makes the save fail with a Save Error dialog;
		// the second save to the temporary folder then succeeds.
		choose(new File(tmp.getRoot(), "no/such/folder/saved.xml"));
		answer("Save Error", JOptionPane.OK_OPTION);
		File script = new File(tmp.getRoot(), "saved.xml");
		SwingUtilities.invokeLater(menu("File", "Save")::doClick);
		choose(script);
		// Polls the file length, because the write happens after the queued click has returned.
		waitFor(() -> script.length() > 0);
		Element root = XMLUtils.getXmlFromFile(script.getPath()).getDocumentElement();
		assertEquals("XMLScript", root.getNodeName());
		assertEquals("saved", ((Element) root.getElementsByTagName("Alert").item(0)).getAttribute("Desc"));

		// Closing the window asks first, and answering no leaves the frame showing. File > Exit
		// answered with yes clears gui.frame, which the last wait checks.
		SwingUtilities.invokeLater(() -> gui.frame.dispatchEvent(new WindowEvent(gui.frame, WindowEvent.WINDOW_CLOSING)));
		answer("Do you want to exit", JOptionPane.NO_OPTION);
		assertTrue(edt(() -> gui.frame.isShowing()));
		SwingUtilities.invokeLater(menu("File", "Exit")::doClick);
		answer("Do you want to exit", JOptionPane.YES_OPTION);
		waitFor(() -> gui.frame == null);
	}

	/** The script that the Execute dialog shows, once its window is filled. */
	private static JEditorPane shownScript() throws Exception {
		// Waits for the editor pane inside the Execute dialog, because the pane is filled only
		// after the dialog appears.
		JDialog execute = dialog("Execute eART script");
		waitFor(() -> find(execute.getContentPane(), JEditorPane.class, p -> true) != null);
		return find(execute.getContentPane(), JEditorPane.class, p -> true);
	}

	private String execute() throws Exception {
		// Execute asks for confirmation and then shows a message, and both are answered inside the
		// job. That way report, which picks the one new .html file in reports/, looks only after
		// the run has finished.
		return TestSupport.report(() -> {
			click(dialog("Execute eART script"), "Execute Script");
			answer("Confirmation", JOptionPane.YES_OPTION);
			answer("Message", JOptionPane.OK_OPTION);
		});
	}

	@Test
	public void executeRunsTheScriptTheDialogShows() throws Exception {
		SwingUtilities.invokeLater(menu("Tools", "Execute", "Open An Existing Script")::doClick);
		choose(new File("scripts/strings.xml").getAbsoluteFile());
		JEditorPane opened = shownScript();
		assertTrue(opened.getText(), opened.getText().contains("<StrOps Action=\"CONCAT\""));
		String report = execute();
		assertTrue(report, report.contains("Total No of Scripts passed  </H4></td><td align=center> <H4><FONT size=2>1<"));
		assertTrue(report, report.contains("Total No of Scripts failed  </H4></td><td align=center> <H4><FONT size=2>0<"));
		assertTrue(report, report.contains("1) strings.xml</font>"));
		edt(() -> { dialog("Execute eART script").dispose(); return null; });

		listed("Alert", "Desc", "from the list");
		SwingUtilities.invokeLater(menu("Tools", "Execute", "Execute from Tag List")::doClick);
		JEditorPane pane = shownScript();
		assertTrue(pane.getText(), pane.getText().contains("<XMLScript><Alert Desc=\"from the list\" Disp=\"\"/></XMLScript>"));
		// The shown text is replaced before executing. The report then proves that the edited
		// script, with its non-ASCII Desc, is what ran, and not the tag list or strings.xml.
		edt(() -> { pane.setText("<XMLScript><Assert LHS='1' RHS='2' Desc='edited in \u0141\u00f3d\u017a'/></XMLScript>"); return null; });
		report = execute();
		assertTrue(report, report.contains("Total No of Scripts executed  </H4></td><td align=center> <H4><FONT size=2>1<"));
		assertTrue(report, report.contains("Failure Reason :-java.lang.AssertionError: edited in \u0141\u00f3d\u017a[1==2]"));
		assertFalse(report, report.contains("strings.xml"));
	}

	@Test
	public void aboutShowsTheAboutBox() throws Exception {
		SwingUtilities.invokeLater(menu("About", "About")::doClick);
		// The About dialog is found by its title prefix, and its text area must open with the
		// rights notice.
		JTextArea text = find(dialog("About e-ART application").getContentPane(), JTextArea.class, t -> true);
		assertTrue(text.getText(), text.getText().startsWith("All rights reserved"));
	}
}
