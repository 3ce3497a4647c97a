package com.infosys.es.scm.coe.eart.base.xmlscript;

import com.infosys.es.scm.coe.eart.base.common.ARTConstants;
import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.util.PropertiesLoader;
import com.infosys.es.scm.coe.eart.base.util.XMLManager;

import java.util.Date;
import java.util.HashMap;

import org.apache.log4j.Level;
import org.apache.xpath.XPathAPI;
import org.python.core.Py;
import org.python.core.PyObject;
import org.python.util.PythonInterpreter;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/** 
 *<code>XMLContext</code>This class will take execute the each tag present in the xml file by passing the
 * element object to instance of the corresponding tag.
*/
public class XMLContext extends HashMap {

	/**
	 * Each context owns one interpreter, so Python variables persist across all tags of one
	 * script. XMLScript creates a new context per file, so nothing carries over between files.
	 */
	private PythonInterpreter interpreter = new PythonInterpreter();
	
	static ARTLogger logger =  ARTLogger.getLogger(XMLContext.class);

	PropertiesLoader proLoad  = null;

	HashMap actions = null;

	HashMap delims = null;
	
	/**
	 * This method is used to get Python interpreter
	 * 
	 * @return interpreter of class 
	 * 			PythonInterpreter
	 */

	public PythonInterpreter getInterpreter() {
		return interpreter;
	}
	/**
	 * This method is used to execute script element
	 * 
	 * @param element
	 * 			of class Element
	 * 
	 * @throws Exception
	 */
	public void eval(Element element) throws Exception {
		// The tag-to-class table is reloaded on every eval call. isAction and executeAction depend
		// on it being set first.
		proLoad = new PropertiesLoader();
		actions = proLoad.getScriptTags();
		
		for (Node node = element.getFirstChild(); node != null; node = node
				.getNextSibling()) {
			if (Element.ELEMENT_NODE == node.getNodeType()) {
				String sTagName = node.getNodeName();
				if (isAction(sTagName)) {
					// Expr tags run without the start and end banners.
					if (!(sTagName.equals("Expr"))) {
						logger.log(Level.OFF,"");
						logger.log(Level.DEBUG,ARTConstants.TAG_ROW_SEPARATOR+" Start "+sTagName+" Tag Processing "+ARTConstants.TAG_ROW_SEPARATOR);
						logger.log(Level.DEBUG,"Input Element to "+sTagName+" Tag=",(Element)node);
					}
					executeAction((Element) node);
					if (!(sTagName.equals("Expr"))){
					logger.log(Level.DEBUG,ARTConstants.TAG_ROW_SEPARATOR+" End "+sTagName+" Tag Processing "+ARTConstants.TAG_ROW_SEPARATOR);
					}
				}
			}
		}
	}
	
	/**
	 * This method resolves the attributes of the element and of all its
	 * descendant elements
	 * 
	 * 
	 * @throws Exception
	 */

	public void evalXML(Element element) throws Exception {
		evalAttributes(element);
		for (Node node = element.getFirstChild(); node != null; node = node
				.getNextSibling()) {
			if (Element.ELEMENT_NODE == node.getNodeType()) {
				evalXML((Element) node);
			}
		}
	}
	
	/**
	 * This method resolves the attribute values of the Element
	 * 
	 * 
	 * @throws Exception
	 */

	private void evalAttributes(Element element) throws Exception {
		NamedNodeMap namedNodeMap = element.getAttributes();

		for (int i = 0; i < namedNodeMap.getLength(); i++) {
			Node n = namedNodeMap.item(i);
			String name = n.getNodeName();
			String value = n.getNodeValue();
			String nvalue = evalString(value);
			// Reference comparison is intended. evalString returns the same String object when
			// nothing was resolved, so unchanged attributes are not rewritten.
			if (value != nvalue) {
				element.setAttribute(name, nvalue);
			}
		}
	}

	public String resolveString(String sValue) throws Exception {
		return evalString(sValue);
	}
	
	/**
	 * This method resolves python expressions in braces and xpath: values
	 * 
	 * 
	 * @throws Exception
	 */

	private String evalString(String sValue) throws Exception {
		// Braces are resolved before the xpath: check, so an expression may yield an xpath: value
		// that is then resolved as well.
		if (sValue.indexOf('{') != -1) {
			sValue = evalPythonString(sValue);
		}
		if (sValue.startsWith("xpath:")) {
			sValue = evalXPath(sValue);
		}
		return sValue;
	}
	/**
	 * This method is used to execute python scripts
	 * 
	 * 
	 * 
	 * @throws Exception
	 */
	private String evalPythonString(String sValue) throws Exception {
		int startPos = sValue.indexOf('{');
		if (startPos == -1)
			return sValue;
		int endPos = sValue.indexOf('}');
		StringBuffer sb = new StringBuffer(sValue.substring(0, startPos));
		String sscr = sValue.substring(startPos + 1, endPos);
		// Only the text between the first '{' and the first '}' is evaluated. Example: "No-{1+2}"
		// yields "No-3".
		PyObject pyObj = interpreter.eval(sscr);
		Object o = pyObj.__tojava__(Object.class);
		if (o == Py.NoConversion) {
			sb.append(pyObj.toString());
		} else {
			sb.append(getStringRep(o));
		}
		sb.append(sValue.substring(endPos + 1));
		sValue = sb.toString();
		return sValue;
	}

	/**
	 * This method returns the string representation of the object,
	 * formatting dates
	 */
	private String getStringRep(Object o) {
		// Dates are formatted through XMLManager rather than Date.toString.
		if (o instanceof Date) {
			Date d = (Date) o;
			return XMLManager.getInstance().formatDate(d);
		}
		return o.toString();
	}
	/** This method resolves a value of the form xpath:namespace:expression
	 * 
	 * @param sValue
	 * @return
	 * @throws Exception
	 */

	private String evalXPath(String sValue) throws Exception {
		// Example: "xpath:Out:/Order/@OrderNo" gives key "Out" and expression "/Order/@OrderNo".
		// The element stored under "Out" in this map is searched. The value must contain a colon
		// after the prefix.
		sValue = sValue.substring(6);
		int indx = sValue.indexOf(':');
		String namespace = sValue.substring(0, indx);
		String sxpath = sValue.substring(indx + 1);

		Element eSrc = (Element) get(namespace);

		Node n = XPathAPI.selectSingleNode(eSrc, sxpath);
		// No matching node yields an empty string.
		if (n == null) {
			return "";
		}
		if (n.getNodeType() == Node.ATTRIBUTE_NODE) {
			return n.getNodeValue();
		}
		// An element or text node gives its text.
		return n.getTextContent();
	}
	/**
	 * This method is used to execute Action Element
	 * 
	 * 
	 * 
	 * @throws Exception
	 */
	private void executeAction(Element action) throws Exception {
		Class clazz = (Class) actions.get(action.getNodeName());
		// Attributes are resolved before the action is created, so process sees resolved values.
		// Child elements are left as they are.
		evalAttributes(action);
		if (clazz != null) {
			// Action classes need a public no-argument constructor. A new instance is made for
			// every tag.
			Action act = (Action) clazz.newInstance();
			act.process(this, action);
		}
	}

	private boolean isAction(String tagName) {
		Class clazz = null;
		clazz = (Class) actions.get(tagName);
		if (clazz != null) {
			return true;
		}
		return false;
	}
}
