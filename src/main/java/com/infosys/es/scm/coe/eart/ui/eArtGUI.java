/*
 * Builds a Swing editor that assembles an XML test script from configured tags, shows it in a
 * table, saves it to a file, and runs it. The constructor reads colors and fonts first and then
 * builds the frame, one button per loadable tag, and the tag table. Double-clicking a button, or
 * choosing update on a table row, opens a form in the work area. SAVE writes the form into the
 * tag's DOM element and then appends or replaces an entry at the same index in three parallel
 * lists: row text, cloned elements and tag copies. The Save menu turns the cloned elements into
 * one document, and the Execute dialog writes the editor text to a temporary file before handing
 * it to the runner.
 */
package com.infosys.es.scm.coe.eart.ui;

import com.infosys.es.scm.coe.eart.base.util.PropertiesLoader;
import com.infosys.es.scm.coe.eart.base.util.XMLUtils;
import com.infosys.es.scm.coe.eart.ui.util.ResourceLoader;
import com.infosys.es.scm.coe.eart.ui.util.TagObject;
import com.infosys.es.scm.coe.eart.ui.util.TextArea;
import com.infosys.es.scm.coe.eart.ui.util.TextField;
import com.infosys.es.scm.coe.eart.ui.util.ThreadInstance;
import com.infosys.es.scm.coe.eart.ui.util.UIColorManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xalan.processor.TransformerFactoryImpl;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Holds all UI state in fields that the listeners share; rowDataValue, scriptArray and
 * tagObjectVector must keep the same length and order, because row i of the table, element i of
 * the script and tag i are handled by one index.
 */
public class eArtGUI {
	/**
	 * Created when the object is built, before initUI runs; both exit handlers dispose it and set
	 * the field to null.
	 */
	JFrame frame = new JFrame("enhanced Art Tool(eArt)");

	/**
	 * Supplies the tag map in initUI and, in the Execute dialog, the report directory names shown
	 * in its message.
	 */
	PropertiesLoader propLoader = null;
	/**
	 * Turns an action name into its TagObject template; loadActionTags calls it once for each tag
	 * key.
	 */
	ResourceLoader resourceLoader = null;
	// Map which will hold the tag values
	HashMap tagMap = null;
	// Tag Object corresponding to the object clicked/work area
	TagObject workAreatagObject = null;
	// flag to indicate if proper properties and xml files are present
	boolean firstTimeLoading = true;
	// Tag Objects Map
	HashMap tagObjects = new HashMap();

	/**
	 * Outer vector of columns; populateTagElements adds rowDataValue as its only element, so
	 * getValueAt(row, 0) reads rowDataValue directly.
	 */
	Vector rowData = new Vector();
	/**
	 * One display string per saved tag, the element's text form; the table model reads this live
	 * vector, so a repaint shows adds and removes without model events.
	 */
	Vector rowDataValue = new Vector();
	/**
	 * Gets its model in populateTagElements and its press listener at the end of initUI.
	 */
	JTable table = new JTable();
	/**
	 * Width of the label column in the form; inputs start at TL_LENGTH+10, which is x=210.
	 */
	private static int TL_LENGTH=200;
	// add elements to Array List
	private ArrayList scriptArray = new ArrayList();

	// Popup Menu Items
	JPopupMenu popupMenu = new JPopupMenu(); // Create a popup menu

	/**
	 * Set on each press in the table. Delete and update index the parallel lists with it.
	 */
	int selectedRow = -1; // Selected row in table

	/**
	 * Stores a TagObject copy for each table row, so the update menu reopens a form with the
	 * values saved for that row.
	 */
	Vector tagObjectVector = new Vector();
	/**
	 * The tag whose form is open or about to open: a copy of a template after a double click, or
	 * the listed object itself after View & Update; SAVE sets it back to null.
	 */
	TagObject tagObjectToUpdate = null; // this is the tag object that needs to
										// be updated

	private ImageIcon imageIcon = null;
	private JMenuBar menuBar = null;
	private JMenu fileMenu = null;
	private JMenu aboutMenu = null;
	private JMenu toolMenu = null;
	private JMenu executeMenu = null;
	private JMenuItem executeCurrentFileMenuItem = null;

	private JMenuItem openASavedFileMenuItem = null;
	private JMenuItem exitMenuItem = null;
	private JMenuItem saveMenuItem = null;
	private JMenuItem aboutMenuItem = null;
	/**
	 * Shown, together with deleteMenu, in the popup that opens on every press in the table.
	 */
	private JMenuItem updateMenu = null; 
	private JMenuItem deleteMenu=null; 
	/**
	 * Source of the colors and fonts that initUILookAndFeel reads into the fields below.
	 */
	private UIColorManager uiManager;

	
	/**
	 * Set once by initUILookAndFeel, which the constructor runs before initUI, so initUI builds
	 * with these values already read.
	 */
	private Color ENTRY_SCREEN_BG;
	private Color MENU_BAR_BG ;
	private Color MENU_ITEM_BG;
	private Color ABOUT_TEXT_COLOR;
	private Color ABOUT_BG ;
	private Color ICON_PANEL_COLOR ;
	private Color TABLE_PANEL_COLOR;
	private Color TABLE_RAW_COLOR;
	private Color TABLE_RAW_COLOR_HOVER ;
	private Color STATUS_PANEL_COLOR ;
	private Color BUTTON_COLOR ;

	//Font
	public String FONT_STYLE;
	/**
	 * Used as the style argument of Font; initUILookAndFeel fills it with Integer.parseInt, so a
	 * non-numeric property stops construction.
	 */
	public int FONT_WEIGHT;
	public int FONT_SIZE ;
	public String FONT_STYLE_H;
	public int FONT_WEIGHT_H;
	public int FONT_SIZE_H;
	
	/**
	 * The text are which will display the copyright info
	 */
	private JTextArea aboutTextArea = null;
	/**
	 * The panel which contains the icons to be displayed
	 */
	JPanel labelPanel = null;

	/**
	 * status panel of the base user interface of the eART application
	 */
	JPanel statusPanel = null;
	/**
	 * The panel which contains the save/cancel and exit buttons
	 */
	JPanel tagButtonsPanel = null;

	/**
	 * The panel which is used as the work area/canvas where the Tag components
	 * are displayed
	 */
	JPanel workAreaPanel = null;

	/**
	 * panel which displays added tag list
	 */
	JPanel tagListTablePanel = null;
	// the script file opened last
	File[] files = null;

	/**
	 * Builds the menu bar, the three side-by-side panels, the status bar, the tag buttons and the
	 * table, makes the frame visible, and only then attaches the close, popup and table listeners.
	 * It needs the color and font fields, so it must run after initUILookAndFeel.
	 */
	private void initUI() throws Exception {
		// Set before the menus and panels below are created, so those components take the platform
		// look.
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

		this.propLoader = new PropertiesLoader();
		this.resourceLoader = new ResourceLoader();
		// Each key becomes a tag button; the number of keys also sets the height of the button
		// panel below.
		tagMap = propLoader.getScriptTagsUI();

		// Create the menu items
		updateMenu = new JMenuItem("View & Update Tag");
		deleteMenu= new JMenuItem("Delete Tag");
		
		imageIcon = new ImageIcon("images/eart.gif");
		frame.setBackground(this.ENTRY_SCREEN_BG);
		// Fixed 1020x720 and not resizable, because the panels inside labelPanel are placed by
		// absolute bounds.
		frame.setBounds(0, 0, 1020, 720);
		frame.getContentPane().setLayout(new BorderLayout());
		frame.setResizable(false);
		// Set the icon
		frame.setIconImage(this.imageIcon.getImage());

		// Create the menubar first
		menuBar = new JMenuBar();
		menuBar.setBackground(this.MENU_BAR_BG);
		// Create the menu
		// FileMenu
		fileMenu = new JMenu("File");
		fileMenu.setBackground(this.MENU_BAR_BG);
		// AboutMenu
		aboutMenu = new JMenu("About");
		aboutMenu.setBackground(this.MENU_BAR_BG);

		// Tool Menu
		toolMenu = new JMenu("Tools");
		toolMenu.setBackground(this.MENU_BAR_BG);

		// Execute Menu
		executeMenu = new JMenu("Execute");
		executeMenu.setBackground(this.MENU_BAR_BG);

		// Execute Current File MenuItem
		executeCurrentFileMenuItem = new JMenuItem("Execute from Tag List");
		executeCurrentFileMenuItem.setBackground(this.MENU_BAR_BG);

		// Open a saved File MenuItem
		openASavedFileMenuItem = new JMenuItem("Open An Existing Script");
		openASavedFileMenuItem.setBackground(this.MENU_BAR_BG);

		// Execute MenuItems to Execute Menu
		executeMenu.add(executeCurrentFileMenuItem);
		executeMenu.add(openASavedFileMenuItem);

		// Execute menu items to Tool Menu
		toolMenu.add(executeMenu);

		exitMenuItem = new JMenuItem("Exit");
		exitMenuItem.setBackground(this.MENU_BAR_BG);
		saveMenuItem = new JMenuItem("Save");
		saveMenuItem.setBackground(this.MENU_BAR_BG);
		aboutMenuItem = new JMenuItem("About");
		aboutMenuItem.setBackground(this.MENU_BAR_BG);
		
		
		// FileMenu Items
		fileMenu.add(saveMenuItem);
		fileMenu.add(saveMenuItem);
		fileMenu.add(exitMenuItem);

		// AboutMenu Items
		aboutMenu.add(aboutMenuItem);

		// Passing null makes initUIExecute show the XML generated from the current tag list, and
		// its run gets a temporary file name.
		this.executeCurrentFileMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				try {
					initUIExecute(null);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(frame, "The script could not be shown.\n" + e, "Execute Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		// Lets the user pick an .xml file, stores it in files so a run from that dialog reuses its
		// name, and shows the parsed and re-serialized file in the Execute dialog.
		openASavedFileMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent actionEvent) {
				try {
					JFileChooser chooser = new JFileChooser();
					JavaFilter javaFilter = new JavaFilter();
					chooser.setCurrentDirectory(new File("."));
					chooser.setFileFilter(javaFilter);
					// The dialog result is not read; only the null check below decides whether
					// anything is opened.
					chooser.showOpenDialog(frame);
					File selectedFile = chooser.getSelectedFile();
					System.out.println("***selectedFile==="+selectedFile);
					if (selectedFile != null) {
						files = new File[1];
						
						files[0] = selectedFile;
						System.out.println("***files==="+files);
						// The file is parsed and then serialized again, so the editor shows the
						// serialized document text; a file that fails to parse ends in the Open
						// Error dialog.
						initUIExecute(XMLUtils.getXmlString(XMLUtils.getXmlFromFile(selectedFile.getPath())));
					}
				} catch (Exception e) {
					JOptionPane.showMessageDialog(frame, "The script could not be opened.\n" + e, "Open Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		// Yes disposes the frame and clears the field, and No leaves everything as it was; the
		// window-closing listener in initUI follows the same steps.
		exitMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent actionEvent) {
				int retVal = JOptionPane.showConfirmDialog(frame,
						"Do you want to exit from e-ART application?",
						"Do you want to exit from e-ART application?",
						JOptionPane.YES_NO_OPTION);
				if (retVal == JOptionPane.YES_OPTION) {
					frame.removeAll();
					frame.dispose();
					frame = null;
					return;
				} else {
					return;
				}
			}
		});

		// XMLCreator builds one document from scriptArray, whose cloned elements are in table
		// order; saveFile then picks the target, and any exception becomes the Save Error dialog.
		saveMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent actionEvent) {
				try {
					Document document = XMLCreator.xmlCreator(scriptArray);
					saveFile(document);
				} catch (Exception e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(frame, "The script was not saved.\n" + e, "Save Error", JOptionPane.ERROR_MESSAGE);
				}
			}
		});

		// Each click builds a new text area and dialog; the dialog uses a null layout, so the
		// 327x140 area is placed by hand inside the 345x180 window.
		aboutMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent actionEvent) {

				aboutTextArea = new JTextArea(250, 200);
				aboutTextArea.setLineWrap(true);
				aboutTextArea.setText("All rights reserved @ Sample Software Co. \n"
												+" Developed by \n"
												+" ~ Alex Doe (alex.doe@example.com)\n"
												+" ~ Sam Roe (sam.roe@example.com)\n"
												+" Special Thanks To \n"
												+" ~ Chris Poe (chris.poe@example.com) \n"
												+ " ~ Pat Moe (pat.moe@example.com)");
				aboutTextArea.setFont(new Font(FONT_STYLE, FONT_WEIGHT, FONT_SIZE));
				aboutTextArea.setForeground(ABOUT_TEXT_COLOR);
				aboutTextArea.setEditable(false);
				final JDialog dialog = new JDialog(frame,"About e-ART application") ;
				dialog.setBounds(200, 250, 345, 180);
				dialog.setResizable(false);
				dialog.setBackground(ABOUT_BG);
				dialog.getContentPane().setLayout(null);
				aboutTextArea.setBounds(5, 5, 327, 140);
				aboutTextArea.setOpaque(true);
				dialog.getContentPane().add(aboutTextArea);
				aboutTextArea.setBackground(ABOUT_BG);
				aboutTextArea.setVisible(true);
				dialog.setVisible(true);
			}
		});
		menuBar.add(fileMenu);
		menuBar.add(aboutMenu);
		menuBar.add(toolMenu);

		// The menu bar is placed in the NORTH slot of the content pane as an ordinary component.
		frame.getContentPane().add(menuBar, BorderLayout.NORTH);

		// ///////////////////////////////////////////
		labelPanel = new JPanel();
		labelPanel.setSize(1000, 645);
		labelPanel.setVisible(true);
		frame.getContentPane().add(labelPanel, BorderLayout.CENTER);
		labelPanel.setLayout(null);

		workAreaPanel = new JPanel();
		workAreaPanel.setName("Panel where Tag Components are displayed");
		workAreaPanel.setBorder(BorderFactory
				.createLineBorder(Color.white));
		workAreaPanel.setBackground(this.ENTRY_SCREEN_BG);
		workAreaPanel.setBounds(100, 0, 600, 645);
		workAreaPanel.setVisible(true);
		labelPanel.add(workAreaPanel);

		// adding iconPanel to the labelPanel
		tagButtonsPanel = new JPanel();
		// Up to 24 tags fit a 100x645 panel; above that, height is (n/2)*50 with integer division,
		// so 30 or 31 tags both give 120x750.
		int noOfValues = tagMap.entrySet().size();
		if (noOfValues <= 24)
			tagButtonsPanel.setBounds(0, 0, 100, 645);
		else {
			int height = (noOfValues / 2) * 50;
			tagButtonsPanel.setBounds(0, 0, 120, height);
		}
		tagButtonsPanel.setLayout(new FlowLayout());
		tagButtonsPanel.setBackground(this.ICON_PANEL_COLOR);
		tagButtonsPanel.setVisible(true);
		labelPanel.add(tagButtonsPanel);

		// /tagListTablePanel begins
		tagListTablePanel = new JPanel();
		tagListTablePanel.setBorder(BorderFactory
				.createLineBorder(Color.gray));
		tagListTablePanel.setBounds(700, 0, 350, 645);
		tagListTablePanel.setLayout(new BorderLayout());
		tagListTablePanel.setBackground(Color.white);
		labelPanel.add(tagListTablePanel);
		tagListTablePanel.setVisible(true);

		// tagListTablePanel ends

		// Status panel Begins
		statusPanel = new JPanel();
		JPanel statusPane = new JPanel();
		JLabel statusLabel = new JLabel();
		statusPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		statusPanel.setLayout(new BorderLayout());
		statusPanel.setBounds(0, 0, 900, 5);
		statusPane.setBounds(0, 0, 900, 5);
		statusLabel.setBounds(0, 0, 900, 5);

		statusLabel.setSize(900, 10);
		statusLabel.setFont(new Font(FONT_STYLE, FONT_WEIGHT, FONT_SIZE));
		statusPanel.setBackground(this.STATUS_PANEL_COLOR);
		statusPane.setBackground(this.STATUS_PANEL_COLOR);
		statusLabel.setText("e-Art Tool");
		statusPanel.add(statusPane, BorderLayout.WEST);
		statusPane.add(statusLabel, BorderLayout.WEST);
		frame.getContentPane().add(statusPanel, BorderLayout.SOUTH);
		statusPanel.setVisible(true);
		statusPanel.repaint();

		// status panel ends

		loadActionTags(tagButtonsPanel, workAreaPanel);
		populateTagElements(tagListTablePanel);
		frame.setVisible(true);
		// Without this, the window would close before the confirmation in the listener below could
		// run.
		frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent we) {
				int retVal = JOptionPane
						.showConfirmDialog(
								frame,
								"Do you want to exit from e-ART application?",
								"Do you want to exit from e-ART application?",
								JOptionPane.YES_NO_OPTION);
				if (retVal == JOptionPane.YES_OPTION) {
					frame.removeAll();
					frame.dispose();
					frame = null;
					return;
				} else {
					return;
				}
			}
		});
		// ////////////////////////////////////////////////////////////////
		deleteMenu.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e1) {
				int retVal = JOptionPane
						.showConfirmDialog(
								frame,
								"Are you sure you want to remove the tag?",
								"Are you sure you want to remove the tag?",
								JOptionPane.YES_NO_OPTION);
				if (retVal == JOptionPane.YES_OPTION) {
					rowDataValue.remove(selectedRow);
					scriptArray.remove(selectedRow); 
					tagObjectVector.remove(selectedRow);
					table.repaint();
					table.revalidate();
					frame.repaint();
					if(!rowDataValue.isEmpty())
						selectedRow-- ;
					
					return;
				} else {
					return;
				}
			}
		});
		popupMenu.add(deleteMenu);
		// ///////////////////////////////////////////////////////////

		updateMenu.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e1) {
				int retVal = JOptionPane
						.showConfirmDialog(
								frame,
								"Are you sure you want to update the tag?",
								"Are you sure you want to update the tag?",
								JOptionPane.YES_NO_OPTION);
				if (retVal == JOptionPane.YES_OPTION) {
					for (int i = 0; i < scriptArray.size(); i++) {
						System.out.println("TagObjectVector at:" + i + " is "
								+ tagObjectVector.get(i));
					}
					tagObjectToUpdate = (TagObject) tagObjectVector
							.get(selectedRow);
					System.out.println("22222222222222 start 2222222222222222");
					tagObjectToUpdate.toString();
					System.out.println("2222222222222 end 22222222222222222");
					displayWorkAreaPanel(workAreaPanel);
					return;
				} else {
					return;
				}
			}
		});
		popupMenu.add(updateMenu);

		// Every press opens the popup at the centre of the table, not at the pointer, and records
		// the row under the pointer; rowAtPoint gives -1 below the last row. The menu actions run
		// later, so they see this new value.
		table.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				Component comp = e.getComponent();
				System.out.println("e=" + e + ", mods=" + ", component="
						+ comp);
				System.out.println("isPopup");
				popupMenu.show(comp, comp.getSize().width / 2,
						comp.getSize().height / 2);
				Point point = e.getPoint();
				selectedRow = table.rowAtPoint(point);
				System.out.println("selectedRow" + selectedRow);
			}
		});
	}

	/**
	 * Opens a dialog with an editable pane holding either str or the XML generated from
	 * scriptArray; its Execute button runs whatever text the pane holds at the moment of the
	 * click. The opened file is captured when the dialog is built, so opening another file later
	 * does not rename this dialog's runs.
	 */
	private void initUIExecute(String str) throws Exception {
		final JDialog eframe = new JDialog(frame, "Execute eART script");
		eframe.setBackground(this.ENTRY_SCREEN_BG);
		eframe.setBounds(100, 110, 800, 580);
		eframe.getContentPane().setLayout(new BorderLayout());
		eframe.setVisible(true);

		// the opened script whose name the run takes; none for the tag list
		final File[] opened = str == null ? null : files;
		JEditorPane editorPane = new JEditorPane();
		editorPane.setEditable(true);
		// A null or blank string falls back to the tag list, the same as the Execute from Tag List
		// menu.
		if(str!=null && !str.trim().equals("")){
			editorPane.setText(str);
		}
		else
			editorPane.setText(XMLUtils
				.getXmlString(XMLCreator.xmlCreator(scriptArray)));
		JScrollPane editorScrollPane = new JScrollPane(editorPane);
		editorScrollPane
				.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		editorScrollPane.setPreferredSize(new Dimension(250, 500));
		editorScrollPane.setMinimumSize(new Dimension(10, 10));
		// The pane asks for 500 pixels in NORTH; the bottom panel in CENTER takes what remains of
		// the 580-pixel dialog.
		eframe.getContentPane().add(editorScrollPane, BorderLayout.NORTH);

		final JPanel bottomPanel = new JPanel();
		bottomPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		// Null layout, so the button keeps its absolute bounds at 650,20.
		bottomPanel.setLayout(null);
		eframe.getContentPane().add(bottomPanel, BorderLayout.CENTER);

		// //////////////////////////execute script///////////////////////

		JButton executeScriptButton = new JButton("Execute Script");
		executeScriptButton.setBackground(Color.white);
		executeScriptButton.setActionCommand("Execute");
		executeScriptButton.setBounds(650, 20, 120, 20);
		// The runner receives the script shown in the editor pane, saved in a folder of its own
		// under the opened script's name, or under a temporary name when no script was opened.
		executeScriptButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int retVal = JOptionPane
						.showConfirmDialog(
								frame,
								"The script displayed in the screen will be executed,continue?.",
								"Confirmation", JOptionPane.YES_NO_OPTION);
				// Only an explicit No cancels; closing the prompt counts as going ahead.
				if (retVal == JOptionPane.NO_OPTION) {
					return;
				}
				try {
					ThreadInstance inst = new ThreadInstance();
					System.out.println("*****inst files" + files);
					// A new directory for each run keeps the file name free even when it equals
					// the opened script's name. deleteOnExit removes paths in the reverse of their
					// registration order, so the file, registered after the directory, is deleted
					// first and the directory is then empty.
					File dir = Files.createTempDirectory("eArtScript").toFile();
					dir.deleteOnExit();
					// An opened script keeps its file name inside the new directory; a script
					// built from the tag list gets a generated name with prefix eArtScript and
					// suffix .xml.
					File script = opened == null ? File.createTempFile("eArtScript", ".xml", dir)
							: new File(dir, opened[0].getName());
					script.deleteOnExit();
					// Files.writeString writes UTF-8 and replaces any content already there.
					Files.writeString(script.toPath(), editorPane.getText());
					// The file list is set through a static method before run, which is called
					// directly, so the report message appears only after run returns on this
					// thread.
					ThreadInstance.setFileList(new File[] { script });
					System.out.println("inst1");
					inst.run();
					System.out.println("inst2");
					// The report location is built from the ART_HOME and REPORTS_HOME property
					// values joined by a slash.
					JOptionPane.showMessageDialog(frame,
							"The report has been generated. Please check the test reports in " +PropertiesLoader.getPropertyValue("ART_HOME")
							+"/" +PropertiesLoader.getPropertyValue("REPORTS_HOME")+" directory");
				} catch (Exception exc) {
					JOptionPane
							.showMessageDialog(
									frame,
									"An error occured while executing the test scripts.Please check the lo file for error details");
				}
			}
		});
		bottomPanel.add(executeScriptButton);
		executeScriptButton.setVisible(true);

		// ///////////////////////////Bottom Panel////////////////////////////

		bottomPanel.setVisible(true);
		eframe.repaint();
		eframe.show();
	}

	/**
	 * This method builds the table listing the tags added to the script
	 * 
	 * @param tagListTablePanel
	 * @exception Exception
	 */
	private void populateTagElements(JPanel tagListTablePanel) throws Exception {

		Vector columnNames = new Vector();
		columnNames.add("Tag Names");
		// Makes rowDataValue the single column; the model below reads through rowData on every
		// call, so later changes to rowDataValue show up without rebuilding it.
		rowData.add(rowDataValue);

		TableModel dataModel = new AbstractTableModel() {
			public int getColumnCount() {
				return columnNames.size();
			}

			public int getRowCount() {
				if(rowData.size()<1)
					return 0;
				// Row count is the size of the last column vector; with one column that is
				// rowDataValue.size(), so an empty tag list gives 0 rows.
				return ((Vector) rowData.get(rowData.size() - 1)).size();
			}

			public Object getValueAt(int row, int col) {
				// Indexes the column first and then the row, matching the column-vector layout of
				// rowData.
				return ((Vector) rowData.get(col)).get(row);
			}

			public String getColumnName(int column) {
				return (String) columnNames.get(column);
			}

			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};

		table.setModel(dataModel);
		JScrollPane tablePane = new JScrollPane(table);
		tablePane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		tablePane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		tablePane.setPreferredSize(new Dimension(130, 425));
		tablePane.setMinimumSize(new Dimension(10, 10));
		tablePane.setVisible(true);
		tablePane.revalidate();
		tablePane.getViewport().add(table);
		tagListTablePanel.add(tablePane, BorderLayout.CENTER);
		tagListTablePanel.revalidate();
	}

	/**
	 * This method draws the Action Elements loaded from the properties and xml
	 * file
	 * 
	 * @param panel
	 * @param workAreaPanel
	 * @exception Exception
	 */
	private void loadActionTags(JPanel panel, JPanel workAreaPanel) throws Exception {

		Set actionsSet = null;

		Iterator iterator = null;

		String actionName = null;

		TagObject tagObject = null;

		Icon icon = null;

		// With a null map no buttons are added; otherwise buttons follow the iteration order of
		// the map's key set, which a HashMap does not fix.
		if (tagMap != null) {
			// Get key set of the tag map
			actionsSet = tagMap.keySet();

			// Get iterator for the keyset
			iterator = actionsSet.iterator();

			// read all the keys into the panel/jframe

			while (iterator.hasNext()) {
				JButton button = null;

				actionName = iterator.next().toString();
				button = new JButton();
				button.setOpaque(false);
				// getting the tagobject from Map
				String iconImage = null;
				try {
					tagObject = resourceLoader.getTagObject(actionName);
					iconImage = tagObject.getImageName();
					icon = new ImageIcon(iconImage);
				} catch (Exception exc) {
					// A tag whose form can't be loaded gets no button.
					System.out.println(exc);
					continue;
				}
				
				button.setBorder(BorderFactory.createEmptyBorder());
				button.setToolTipText(tagObject.getToolTip());
				button.setActionCommand(actionName);
				
				button.setIcon(icon);
				button.setVisible(true);

				// Attaches the double-click listener, which looks up the template in tagObjects by
				// the button's action command.
				loadComponents(button, workAreaPanel);
				panel.add(button);
				// Only tags whose template loaded reach this line, so every button's action
				// command has an entry here.
				tagObjects.put(actionName, tagObject);
			}
			panel.repaint();
			panel.revalidate();
		}
	}

	/**
	 * This method will populate the components upon double click of a button
	 * 
	 * @param button
	 * @param workAreaPanel
	 * @throws Exception
	 */
	private void loadComponents(final JButton button, final JPanel workAreaPanel)
			throws Exception {

		// Only a click count of exactly 2 opens the form; the template is copied so that edits to
		// a new tag leave the stored template as it was.
		button.addMouseListener(new MouseAdapter() { 
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() == 2) {
					tagObjectToUpdate = ((TagObject) tagObjects.get(button
									.getActionCommand())).copyTagObject();

					displayWorkAreaPanel(workAreaPanel);
				}
			}
		});
	}

	/**
	 * This method will load the components in a panel
	 * 
	 * @param workAreaPanel
	 */
	private void displayWorkAreaPanel(JPanel workAreaPanel) {
		// Lays out the form for tagObjectToUpdate with absolute bounds: the tag name at y=5, text
		// fields from y=35 in 25-pixel steps, then the text areas, SAVE and CANCEL, and a help
		// area. With two fields and one 200-high area, the fields sit at 35 and 60, the area at
		// 85, the buttons at 315 and the help at 375.
		int rowsSize = 0;
		System.out.println("************START*********************************");
		System.out.println("*********tagObject in udisplayWorkAreaPanel=");
		System.out.println(tagObjectToUpdate.toString());

		// A non-null workAreatagObject means a form is already open. Only No keeps the current
		// form.
		if (workAreatagObject != null) {
			int response = JOptionPane
					.showConfirmDialog(
							frame,
							"All changes will be lost,do you want to continue?",
							"All changes will be lost,do you want to continue?",
							JOptionPane.YES_NO_OPTION);
			// Only No keeps the open form; Yes, or closing the prompt, clears the panel and builds
			// the new form.
			if (response == JOptionPane.NO_OPTION) {
				// The open form keeps its own tag.
				tagObjectToUpdate = workAreatagObject;
				return;
			}
			// The panel is cleared only when a form was open; after SAVE or CANCEL it has already
			// been emptied.
			workAreaPanel.removeAll();
			workAreaPanel.repaint();
		}
		workAreatagObject = tagObjectToUpdate;
		HashMap tagTextField = tagObjectToUpdate.getTagTextField();
		HashMap tagTextArea = tagObjectToUpdate.getTagTextArea();
		System.out.println("**********#########3 tagTextArea  hashmap is "
				+ tagTextArea);
		HashMap tagTextFieldValues = tagObjectToUpdate.getTextFieldValuesMap();
		HashMap tagTextAreaValues = tagObjectToUpdate.getTagTextAreaValues();
		// Labels and sizes come from the keySet and values of the same HashMap, which iterate in
		// the same order, so stepping both iterators together pairs each label with its own size.
		Set textFieldSetLabels = tagTextField.keySet();
		Collection textFieldLength = tagTextField.values();

		Iterator itrTextFieldSetLength = textFieldLength.iterator();
		Iterator itrTextFieldSetLabels = textFieldSetLabels.iterator();

		Set taSetLabels = tagTextArea.keySet();
		Collection talength = tagTextArea.values();
		Iterator itrTextAreaSetLength = talength.iterator();
		Iterator itrTextAreaSetLabels = taSetLabels.iterator();
		// A mutable holder, because the SAVE listener can only capture effectively final locals;
		// "false" until a SAVE on this form succeeds.
		final StringBuffer saveClicked = new StringBuffer("false");

		workAreaPanel.setLayout(null);
		JLabel tagName = new JLabel(tagObjectToUpdate.getTagName());
		tagName.setHorizontalAlignment(JLabel.RIGHT);
		tagName.setBounds(0, 5, TL_LENGTH, 20);
		tagName.setVisible(true);
		tagName.setFont(new Font("Serif", Font.BOLD, 20));
		workAreaPanel.add(tagName);
		workAreaPanel.repaint();

		int i = 35; // /this will give the row of textfields.
		while (itrTextFieldSetLength.hasNext()) {
			// Falls back to 100 pixels when the length is missing or not a number.
			int tFieldLength = 100;
			TextField textField = null;
			try {
				textField = (TextField) itrTextFieldSetLength.next();
				String length = textField.getTextFieldLength();
				tFieldLength = Integer.parseInt(length);
			} catch (Exception exc) {
				tFieldLength = 100;
			}
			JLabel label = new JLabel(itrTextFieldSetLabels.next().toString());
			label.setHorizontalAlignment(JLabel.RIGHT);
			label.setBounds(0, i, TL_LENGTH , 20);
			label.setVisible(true);
			JTextField textFieldInput = new JTextField();
			textFieldInput.setBounds(TL_LENGTH+10, i, tFieldLength, 20);
			// The component name is the XML attribute name; SAVE uses getName as the attribute
			// key, and the value shown is looked up under the same name.
			textFieldInput.setName(textField.getTextFieldXMLName());
			String textFieldName = textField.getTextFieldXMLName();
			System.out.println("text field name is " + textFieldName);
			String textFieldValue = (String) tagTextFieldValues
					.get(textFieldName);
			System.out.println("text field value in hashmap is "
					+ textFieldValue);
			textFieldInput.setText(textFieldValue);
			workAreaPanel.add(label);
			workAreaPanel.add(textFieldInput);
			i = i + 25;
			workAreaPanel.repaint();
		}

		boolean firstTextAreaFlag = true;
		rowsSize = i;
		int textAreaLength = 300;
		int textAreaHeight = 200;
		// Width comes from getAreaCol and height from getAreaRow, with the width capped at 350;
		// any failure resets both to 300x200, so col 500 and row 120 give a 350x120 area.
		while (itrTextAreaSetLength.hasNext()) {
			textAreaLength = 300;
			textAreaHeight = 200;
			TextArea textArea = null;
			try {
				textArea = (TextArea) itrTextAreaSetLength.next();
				String length = "300";
				String height = "200";
				height = textArea.getAreaRow();
				length = textArea.getAreaCol();
				textAreaLength = Integer.parseInt(length);
				textAreaHeight = Integer.parseInt(height);
				if (textAreaLength > 350){
					textAreaLength = 350;  //editable area length-fixing it to 350
				}
			} catch (Exception e) {
				textAreaLength = 300;
				textAreaHeight = 200;
				System.out.println("exception " + e);
			}
			String textAreaLabel = itrTextAreaSetLabels.next().toString();
			JLabel labelTextArea = new JLabel(textAreaLabel);
			labelTextArea.setHorizontalAlignment(JLabel.RIGHT);
			JTextArea ta = new JTextArea(textAreaLength, textAreaHeight);
			System.out.println("text area textAreLabel ****=1 "
					+ textAreaLabel);
			// The label doubles as the name; SAVE stores the area's text under it, and stored text
			// is looked up by it here.
			ta.setName(textAreaLabel);
			System.out.println("text area textAreLabel ****=2 "
					+ ta.getName());
			String taName = textAreaLabel;
			System.out.println("text area name is " + taName);
			System.out.println("tagTextAreaValues == " + tagTextAreaValues);
			
			Object taValue=null;
			if(!tagTextAreaValues.isEmpty())
			{
			 taValue = tagTextAreaValues.get(taName);
			 if (taValue != null)
				 ta.setText(taValue.toString());
			}
			System.out.println("taValue.toString().indexOf"+(taValue == null ? -1 : taValue.toString().indexOf("com.eart.ui.utils.TextArea")));
			System.out.println("text area value in hashmap is "
					+ taValue);
			if (firstTextAreaFlag) {
				labelTextArea.setBounds(0, rowsSize, TL_LENGTH, textAreaHeight);
				ta.setBounds(TL_LENGTH+10, rowsSize, textAreaLength,
						textAreaHeight);
				firstTextAreaFlag = false;
			} else {
				labelTextArea.setBounds(0, rowsSize, TL_LENGTH, textAreaHeight);
				ta.setBounds(TL_LENGTH+10, rowsSize, textAreaLength,
						textAreaHeight);
			}
			labelTextArea.setVisible(true);
			ta.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			ta.setVisible(true);
			ta.setLineWrap(true);
			ta.setAutoscrolls(true);
			workAreaPanel.add(labelTextArea);
			workAreaPanel.add(ta);
			// The next area starts 10 pixels below this one; the final value also places the
			// buttons and the help text.
			rowsSize += (textAreaHeight + 10);
			workAreaPanel.repaint();
		}

		if (i > 35 || rowsSize > 25) {
			JButton saveButton = new JButton("SAVE");
			JButton cancelButton = new JButton("CANCEL");

			// Command
			saveButton.setActionCommand("save");
			saveButton.setBackground(Color.white);
			// On each press it clears the tag element's children, sets one attribute for each text
			// field, and appends the parsed root of each text area except Help. Only if every area
			// parsed does it list or replace the tag and clear the form.
			saveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					int retVal=0;
					System.out.println(saveClicked.length());
					if (!saveClicked.toString().equals("false")) {
						System.out.println(saveClicked.length());
						retVal = JOptionPane
								.showConfirmDialog(
										frame,
										tagObjectToUpdate.getTagName()
												+ " is already added to script list"
												+ "\nDO you still require another addition of the same?.",
										"Confirmation",
										JOptionPane.YES_NO_OPTION);
						if (retVal == JOptionPane.NO_OPTION) {
							return;
						}
					}

					// A snapshot of the panel's children in the order they were added, so fields
					// are read before the areas.
					Component[] components = workAreaPanel.getComponents();
					int componentCount = components.length;
					Element fieldElement = null;
					boolean exception=false;

					HashMap textFieldValues = new HashMap();
					HashMap textAreaValues = new HashMap();
					// The text areas' XML of an earlier SAVE is dropped, so each area's XML stands
					// once in the element, with the new text.
					Element tagElement = tagObjectToUpdate.getTagElement();
					while (tagElement.hasChildNodes())
						tagElement.removeChild(tagElement.getFirstChild());
					// Every iteration gets the same element from getTagElement; attributes are
					// overwritten by name and never cleared, while children were removed above.
					for (int i = 0; i < componentCount; i++) {
						fieldElement = tagObjectToUpdate.getTagElement();
						System.out.println("fieldElement IN FOR LOOP"
								+ fieldElement);
						Class compClass = components[i].getClass();
						String componentType = compClass.toString();
						if (componentType.equals("class javax.swing.JLabel")) {

						}
						if (componentType.equals("class javax.swing.JTextField")) {
							JTextField comp = null;
							comp = ((JTextField) components[i]);
							fieldElement.setAttribute(comp.getName(),
									comp.getText());
							textFieldValues.put(comp.getName(), comp.getText());
							System.out.println("textFieldValues comp.getName()"
									+ comp.getName());
							System.out.println("textFieldValues comp.getText()"
									+ comp.getText());
							System.out.println("textFieldValues IN FOR LOOP"
									+ textFieldValues);
							tagObjectToUpdate
									.setTextFieldMap(textFieldValues);
						}
						if (componentType.equals("class javax.swing.JButton")) {

						}
						if (componentType.equals("class javax.swing.JTextArea")) {
							JTextArea comp = null;
							if (!components[i].getName().equals("Help")) {
								comp = ((JTextArea) components[i]);
								String xmlStr =comp.getText();
								try{
									// Each area must hold one well-formed XML element; its root is
									// imported into the tag element's own document before it is
									// appended, since DOM nodes cannot be moved between documents.
									Document doc = XMLUtils.getDocument(xmlStr);						
									Node elem = doc.getDocumentElement();
									Node node = fieldElement.getOwnerDocument()
											.importNode(elem, true);
									fieldElement.appendChild(node);
									System.out.println("textAreaValues comp.getName()"
											+ comp.getName());
									System.out.println("textAreaValues comp.getText()"
											+ comp.getText());
									textAreaValues.put(comp.getName(), comp.getText());
									System.out.println("textAreadValues IN FOR LOOP"
											+ textAreaValues);
									tagObjectToUpdate
											.setTagTextAreaValues(textAreaValues);
								}
								catch(Exception e){
									// The loop goes on to the other components, but the flag keeps
									// this save from reaching the tag list.
									exception=true;
									JOptionPane.showMessageDialog(frame,
											"XML structure entered is not a valid One.\n"+
											"Please Recheck the wellformness of XML entered.\n" +
											"More Info:-\n" +
											""+e.getMessage(),
											"XML Error", JOptionPane.ERROR_MESSAGE);
								}
								
							}
						}
					}
					if(!exception){
						saveClicked.setLength(0);
						saveClicked.append("true");

							// An update form holds the listed tag itself, a new tag's form a
							// copy of the template; the tag's row is wherever presses and
							// deletes have moved it since the form opened.
							int updateRow = tagObjectVector.indexOf(tagObjectToUpdate);
							// A negative index means a new tag, so one entry is appended to each
							// of the three lists; otherwise the entry at that index is replaced in
							// all three.
							if (updateRow < 0) {
								try {
									// The row text is the serialized element; if serializing
									// fails, the element's toString is listed instead.
									rowDataValue.add(XMLUtils
											.getElementString(fieldElement));
								} catch (Exception e) {
									rowDataValue.add(fieldElement.toString());
								}
								System.out
										.println("before adding fieldElement to arraylist"
												+ fieldElement);
								for (int i = 0; i < scriptArray.size(); i++) {
									System.out.println("scriptArray"
											+ (scriptArray.get(i)).toString());
								}
								// Deep clone: the listed element is a snapshot, so clearing the
								// tag element's children on a later SAVE leaves listed entries
								// unchanged.
								scriptArray.add(fieldElement.cloneNode(true));
								System.out.println("after adding to arraylist");
								for (int i = 0; i < scriptArray.size(); i++) {
									System.out.println("**** scriptArray"
											+ (scriptArray.get(i)).toString());
								}
								// A copy is stored, so the row keeps its saved values separate
								// from the form's object.
								tagObjectVector.add(tagObjectToUpdate
										.copyTagObject());
							} else {
								try {
									rowDataValue.setElementAt(XMLUtils
											.getElementString(fieldElement), updateRow);
								} catch (Exception e) {
									rowDataValue.setElementAt(fieldElement.toString(),
											updateRow);
								}

								System.out
										.println("before adding fieldElement to arraylist"
												+ fieldElement);
								for (int i = 0; i < scriptArray.size(); i++) {
									System.out.println("scriptArray"
											+ (scriptArray.get(i)).toString());
								}
								scriptArray.set(updateRow,
										fieldElement.cloneNode(true));
								System.out.println("after adding to arraylist");
								for (int i = 0; i < scriptArray.size(); i++) {
									System.out.println("**** scriptArray"
											+ (scriptArray.get(i)).toString());
								}
								tagObjectVector.setElementAt(tagObjectToUpdate
										.copyTagObject(), updateRow);
							}

							for (int i = 0; i < scriptArray.size(); i++) {
								System.out.println("rowDataValue"
										+ (rowDataValue.get(i)).toString());
								System.out.println("tagObjectVector"
										+ tagObjectVector.get(i));
							}
							// ////////////
							workAreatagObject = null;
							tagObjectToUpdate = null;
							workAreaPanel.removeAll();
							workAreaPanel.repaint();
							table.repaint();
							table.revalidate();
							frame.repaint();
						}

				}
			});

			cancelButton.setBackground(Color.white);
			cancelButton.setActionCommand("Close");
			// Only No keeps the form; otherwise the panel is emptied and workAreatagObject is
			// cleared, so the next form opens without a prompt.
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {

					int retVal = JOptionPane.showConfirmDialog(frame,
							"Are you sure to move out of "
									+ tagObjectToUpdate.getTagName()
									+ " screen?" + "\nAny data entered in "
									+ tagObjectToUpdate.getTagName()
									+ " screen will be lost.", "Confirmation",
							JOptionPane.YES_NO_OPTION);
					if (retVal == JOptionPane.NO_OPTION) {
						return;
					}

					workAreatagObject = null;
					workAreaPanel.removeAll();
					workAreaPanel.repaint();
				}
			});

			// SAVE at x=100 and CANCEL at 184, which is 100 plus the 80-pixel width plus a 4-pixel
			// gap, both 20 pixels below the last area.
			saveButton.setBounds(100, rowsSize + 20, 80, 20);
			cancelButton.setBounds(184, rowsSize + 20, 80, 20);
			workAreaPanel.add(saveButton);
			workAreaPanel.add(cancelButton);
			workAreaPanel.repaint();
		}

		// Named "Help" so that SAVE skips it, even though it is a JTextArea like the form's areas.
		JTextArea helpText = new JTextArea(565, 70);
		helpText.setText(tagObjectToUpdate.getHelp());
		helpText.setBounds(10, rowsSize + 80, 565, 70);
		helpText.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		helpText.setBackground(this.MENU_ITEM_BG);
		helpText.setEditable(false);
		helpText.setVisible(true);
		helpText.setName("Help");
		helpText.setFont(new Font("SansSerif", Font.PLAIN, 11));
		helpText.setLineWrap(true);
		workAreaPanel.add(helpText);
		workAreaPanel.repaint();
		frame.repaint();
		System.out.println("**********END***********************************");

	}

	/**
	 * Returns true when the chooser is cancelled, false when overwrite is declined or the chooser
	 * ends any other way, and otherwise the result of writeFile. In the overwrite prompt only
	 * Cancel stops; closing it goes on to overwrite.
	 */
	boolean saveFile(Document doc) throws IllegalArgumentException, Exception {
		JavaFilter javaFilter = new JavaFilter();

		File f = new File("C:\\samplescript.xml");
		JFileChooser chooser = new JFileChooser();

		chooser.setCurrentDirectory(new File("."));
		chooser.setFileFilter(javaFilter);
		chooser.setSelectedFile(f);
		int retval = chooser.showSaveDialog(this.frame);
		if (retval == JFileChooser.CANCEL_OPTION)
			return true;
		if (retval == JFileChooser.APPROVE_OPTION) {
			f = chooser.getSelectedFile();
			if (f.exists()) {
				int response = JOptionPane.showConfirmDialog(null,
						"Overwrite existing file?", "Confirm Overwrite",
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.QUESTION_MESSAGE);

				if (response == JOptionPane.CANCEL_OPTION)

					return false;
			}

			return writeFile(f, doc);
		}

		return false;
	}

	/**
	 * Shows directories, so the user can move through folders, and files whose name ends in .xml
	 * in any letter case, such as Script.XML.
	 */
	public class JavaFilter extends javax.swing.filechooser.FileFilter {
		public boolean accept(File file) {
			String filename = file.getName();

			if (filename.toLowerCase().endsWith(".xml")
					|| (file.isDirectory())) {
				return true;

			} else {

				return false;

			}

		}

		public String getDescription() {
			return ("Java files (*.xml)");

		}

	}

	/**
	 * newInstance is the static TransformerFactory lookup reached through this class name, so the
	 * factory is whichever implementation JAXP finds. The transform serializes the document
	 * unchanged, with indentation, a four-space indent amount and the XML declaration kept, and
	 * writes it to the file. It returns true or throws.
	 */
	public static boolean writeFile(File file, Document doc)
			throws TransformerException {
		Transformer xformer = TransformerFactoryImpl.newInstance().newTransformer();
		xformer.setOutputProperty("method", "xml");
		xformer.setOutputProperty("indent", "yes");
		xformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount",
				"4");
		xformer.setOutputProperty("omit-xml-declaration", "no");
		Source source = new DOMSource(doc);

		Result result = new StreamResult(file);
		xformer.transform(source, result);
		return true;
	}

	/**
	 * Colors and fonts must be read before initUI, which uses them while building components.
	 */
	public eArtGUI() throws Exception{
		
		initUILookAndFeel();
		
		initUI();
	}

	/**
	 * The window stays open after main returns, because the Swing event thread keeps running.
	 */
	public static void main(String args[]) throws Exception {
		new eArtGUI();
		
	}
	
	/**
	 * Reads eleven colors and six font settings; each numeric font setting goes through
	 * Integer.parseInt, so a missing or non-numeric value throws and stops the constructor before
	 * any window is built.
	 */
	private void initUILookAndFeel() throws Exception {
				
		this.uiManager=new UIColorManager();
		this.ENTRY_SCREEN_BG = uiManager.getColorForProperty("ENTRY_SCREEN_BG") ;
		this.MENU_BAR_BG = uiManager.getColorForProperty("MENU_BAR_BG") ;
		this.MENU_ITEM_BG   = uiManager.getColorForProperty("MENU_ITEM_BG") ;
		this.ABOUT_TEXT_COLOR   = uiManager.getColorForProperty("ABOUT_TEXT_COLOR") ;
		this.ABOUT_BG   = uiManager.getColorForProperty("ABOUT_BG") ;
		this.ICON_PANEL_COLOR   = uiManager.getColorForProperty("ICON_PANEL_COLOR") ;
		this.TABLE_PANEL_COLOR   = uiManager.getColorForProperty("TABLE_PANEL_COLOR") ;
		this.TABLE_RAW_COLOR   = uiManager.getColorForProperty("TABLE_RAW_COLOR") ;
		this.TABLE_RAW_COLOR_HOVER   = uiManager.getColorForProperty("TABLE_RAW_COLOR_HOVER") ;
		this.STATUS_PANEL_COLOR   = uiManager.getColorForProperty("STATUS_PANEL_COLOR") ;
		this.BUTTON_COLOR   = uiManager.getColorForProperty("BUTTON_COLOR") ;
		//font
		this.FONT_STYLE=uiManager.getUIProperty("FONT_STYLE");
		this.FONT_WEIGHT=Integer.parseInt(uiManager.getUIProperty("FONT_WEIGHT"));
		this.FONT_SIZE=Integer.parseInt(uiManager.getUIProperty("FONT_SIZE"));
		this.FONT_STYLE_H=uiManager.getUIProperty("FONT_STYLE_H");
		this.FONT_WEIGHT_H=Integer.parseInt(uiManager.getUIProperty("FONT_WEIGHT_H"));
		this.FONT_SIZE_H=Integer.parseInt(uiManager.getUIProperty("FONT_SIZE_H"));
	
	}
}
