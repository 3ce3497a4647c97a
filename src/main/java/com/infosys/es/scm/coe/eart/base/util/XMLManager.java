package com.infosys.es.scm.coe.eart.base.util;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.xml.utils.PrefixResolverDefault;
import org.apache.xpath.XPath;
import org.apache.xpath.XPathContext;
import org.apache.xpath.objects.XObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 *
 *	This class encapsulates the JAXP and Apache/Xalan XML APIs.
 */
public class XMLManager {

	/**
	 * Shared by every wrapper on every thread. One compiled XPath per distinct expression string
	 * without a ':'; the shown code never removes entries.
	 */
	private static Map pathCache = Collections.synchronizedMap(new HashMap());

	/**
	 * Built eagerly during class initialisation, so PropertiesLoader must already be able to
	 * supply both formats when XMLManager is first touched.
	 */
	private static XMLManager _instance = new XMLManager();
	
	/**
	 * Both patterns are read from PropertiesLoader once, when _instance is built during class
	 * loading. A change to those properties after that has no effect. The formats are shared by
	 * every thread, so the methods that use them are synchronized.
	 */
	DateFormat dateFormat = new SimpleDateFormat(PropertiesLoader.getDateFormat());
	DateFormat timestampFormat = new SimpleDateFormat(PropertiesLoader.getDateTimeFormat());
	
	/**
	 * Gets a reference to the singleton XMLManager.
	 * @return A reference to the singleton XMLManager.
	 */
	public static XMLManager getInstance() {
		return _instance;
	}
	
	/**
	 * Constructor for the singleton XMLManager.
	 * Prevent any construction except the singleton.
	 */
	XMLManager() {
	}

	/**
	 * Reads a Java InputStream and parses the contents into
	 * an XML DOM Document.
	 *
	 * @param inputStream Input stream to parse into an XML DOM Document.
	 * @return The Document that is created from the InputStream. 
	 */
	public Document parse( InputStream inputStream) 
		throws Exception // FailedAPICall, InvalidXML
	{
		try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Do not resolve external entities or load external DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				// This is an Apache parser feature name. Other JAXP implementations may reject it,
				// and then parsing fails.
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				DocumentBuilder parser = factory.newDocumentBuilder();

				// Parse the input
				return parser.parse(inputStream);
		}
		catch( Exception ex) {
			// FIXME - throw appropriate exceptions!
			throw new Exception( ex );
		}
	}
	
	/**
	 * Reads a Java Reader and parses the contents into
	 * an XML DOM Document.
	 *
	 * @param input Reader to parse into an XML DOM Document.
	 * @return The Document that is created from the Reader. 
	 */
	public Document parse( Reader input) 
		throws Exception // FailedAPICall, InvalidXML
	{
		try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Do not resolve external entities or load external DTDs
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
				DocumentBuilder parser = factory.newDocumentBuilder();

				return parser.parse(new InputSource(input));
		}
		catch( Exception ex) {
			// FIXME - throw appropriate exceptions!
			throw new Exception( ex );
		}
	}
	
	/**
	 * Prints XML contents of a DOM Node to System.out using a Transformer.
	 *
	 * @param node Node that will be saved to System.out as an XML String.
	 */
	public void show( Node node) 
		throws Exception // FailedAPICall
	{
		// The whole tree is serialised into memory first, then printed in one call.
		StringWriter writer = new StringWriter();
		save( node, writer);	
		System.out.println( writer.toString());
	}
	
	/**
	 * Saves XML contents of a DOM Node to an OutputStream using a Transformer.
	 *
	 * @param node Node that will be saved to OutputStream as an XML String.
	 * @param outputStream OutputStream that the Node is written to as an XML String.
	 */
	public void save( Node node, OutputStream outputStream) 
		throws Exception // FailedAPICall
	{
		try {
				// A transformer with no stylesheet copies the node unchanged to the output.
				Transformer transformer = TransformerFactory.newInstance().newTransformer();

				Source xmlSource = new DOMSource( node);
				Result result = new StreamResult( outputStream);
				transformer.transform( xmlSource ,result);
		}
		catch( Exception ex) {
			// FIXME - throw appropriate exceptions!
			throw new Exception( ex );
		}
	}
	
	/**
	 * Saves XML contents of a DOM Node to a Writer using a Transformer.
	 *
	 * @param node Node that will be saved to Writer as an XML String.
	 * @param writer Writer that the Node is written to as an XML String.
	 */
	public void save( Node node, Writer writer) 
		throws Exception // FailedAPICall
	{
		try {
				Transformer transformer = TransformerFactory.newInstance().newTransformer();

				Source xmlSource = new DOMSource( node);
				Result result = new StreamResult( writer);
				transformer.transform( xmlSource ,result);
		}
		catch( Exception ex) {
			// FIXME - throw appropriate exceptions!
			throw new Exception( ex );
		}
	}
	
	/**
	 * Converts a DOM Element to an XML String. 
	 *
	 * @param doc Element to be converted into an XML String.
	 * @return XML String of input Element.	
	 */
	public String getString(Element doc) 
		throws Exception // FailedAPICall
	{
		StringWriter writer = new StringWriter();
		save( doc, writer);	
		return writer.toString();
	}
	
	/**
	 * Creates a new XML DOM Document. 
	 *
	 * @return A new XML DOM Document.	
	 */
	public Document newDocument() 
		throws Exception // FailedAPICall
	{
		try {
				// No parsing happens here, so the entity settings used by parse are not needed.
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder parser = factory.newDocumentBuilder();

				return parser.newDocument();
		}
		catch( Exception ex) {
			// FIXME - throw appropriate exceptions!
			throw new Exception( ex );
		}
	}

	/**
	 * XPathWrapper is an inner class that makes it easy to retrieve parts of an XML Document
	 * using XPath expressions.
	 */
	public class XPathWrapper {
		XPathContext xPathContext = null;
		int dtm = -1;
		PrefixResolverDefault resolver = null;

		/**
		 * Constructor for XPathWrapper.
		 */
		XPathWrapper(Node node) {
            xPathContext = new XPathContext();
            // For a whole Document, evaluation starts at its root element, and prefixes resolve
            // against that element's namespace declarations. Any other node becomes the context
            // node for relative expressions.
            if (node.getNodeType() == Node.DOCUMENT_NODE) {
                Document doc = (Document)node;
                dtm = xPathContext.getDTMHandleFromNode(doc.getDocumentElement());
                resolver = new PrefixResolverDefault(doc.getDocumentElement());
            }
            else {
                dtm = xPathContext.getDTMHandleFromNode(node);
                resolver = new PrefixResolverDefault(node);
            }
		}

		/**
		 * Evaluate the XPath expression and return the matching nodes as a NodeList.
		 *
		 * @param xpathExpr XPath Expression to find the matching nodes from the XML Document
		 * @return A NodeList containing all of the matching nodes for the given XPath expression.	
		 */
		public NodeList getNodeList(String xpathExpr) 
			throws Exception // FailedAPICall
		{
			try {
					 // cache compiled XPath objects per expression
					 XPath path = (XPath)pathCache.get(xpathExpr);
					 if (path == null) {
							// Prefixes are bound to their namespaces when the expression compiles,
							// so it compiles with this wrapper's resolver. Only an expression
							// without a ':' is cached, as it depends on no one document.
							path = new XPath(xpathExpr, null, resolver, XPath.SELECT);
							if (xpathExpr.indexOf(':') < 0)
								pathCache.put(xpathExpr,path);
					 }
					XObject xObject = path.execute(xPathContext, dtm, resolver);
					NodeList   nodeList = xObject.nodelist();
					return nodeList;
			}
			catch( Exception ex) {
				// FIXME - throw appropriate exceptions!
				throw new Exception( ex );
			}
		}

		/**
		 * Evaluate the XPath expression and return the first matching node for the given XPath expression.
		 *
		 * @param xpathExpr XPath Expression to find the matching nodes from the XML Document
		 * @return The first matching node for the given XPath expression.	
		 */
		public Node getNode(String xpathExpr) 
			throws Exception // FailedAPICall
		{
			Node node   = null;
			NodeList   nodeList = getNodeList( xpathExpr);
			// Returns null when nothing matches, rather than throwing.
			if ( nodeList.getLength() > 0) {
				node      = nodeList.item(0);  // Get the first match
			}
			else {
					node = null;
			}
			return node;
		}
		
		public String getAttribute(String xpathExpr) 
		throws Exception // FailedAPICall
		{	// Get a single Node for the resource 
			Node node = getNode( xpathExpr);
			if( node==null) {
				return null;
			}
			
			// Meant for attribute or text nodes. DOM gives null as the value of an element node,
			// which looks the same as no match.
			return node.getNodeValue();
		}
					
		public Date getDateAttribute(String xpathExpr) 
		throws Exception // FailedAPICall
		{
			String sDate = getAttribute( xpathExpr);
			return parseDate( sDate);
		}
		
		public int getIntAttribute(String xpathExpr) 
		throws Exception // FailedAPICall
		{
			String sValue = getAttribute( xpathExpr);
			// A missing attribute yields Integer.MIN_VALUE, not an exception.
			return parseInt( sValue);
		}
		
		public double getDoubleAttribute(String xpathExpr) 
		throws Exception // FailedAPICall
		{
			String sValue = getAttribute( xpathExpr);
			return parseDouble( sValue);
		}

		public boolean getBooleanAttribute(String xpathExpr, boolean defaultValue) 
		throws Exception // FailedAPICall
		{
			String sValue = getAttribute( xpathExpr);
			// Only a missing attribute uses the default. A present but unrecognised value parses
			// to false.
			if( sValue==null) return defaultValue;
			
			return parseBoolean( sValue);
		}
	}
	
	/**
	 * Create an XPathWrapper for the given node.  
	 * You can then use the XPathWrapper to access parts of the XML Document.
	 * @param node A node for retrieving the XML Document
	 * @return XPathWrapper for the given node
	 */
	public XPathWrapper getWrapperFor(Node node){
		return new XPathWrapper(node);
	}

	/**
	 * Parses an XML date String into a Java Date.
	 *
	 * @param sDate XML representation of the Date
	 * @return The Java Date matching the XML representation.	
	 */
	public synchronized Date parseDate( String sDate) 
		throws Exception // FailedAPICall
	{
		if( sDate==null) return null;
		
		// Try the timestamp format first, then the plain date format
		Date date = null;
		try {
			date = timestampFormat.parse(sDate);
		}
		catch( Exception ex) {
			try {
				date = dateFormat.parse( sDate);
			}
			catch( Exception ex2) {
				throw new Exception( ex2);
			}
		}
		return date;
	}
	
	public int parseInt( String sValue) 
	{
		// Integer.MIN_VALUE is the marker for "absent". Non-numeric text throws an unwrapped
		// NumberFormatException.
		if( sValue==null) return Integer.MIN_VALUE;
		
		return Integer.parseInt( sValue);
	}
	
	public double parseDouble( String sValue) 
	{
		// Double.MIN_VALUE is the smallest positive double (about 4.9e-324), not the most
		// negative. A missing value therefore compares greater than zero, and callers must test
		// for it exactly.
		if( sValue==null) return Double.MIN_VALUE;
		
		return Double.parseDouble( sValue);
	}
	
	public boolean parseBoolean( String sValue) 
	{
		// "Y" is case-sensitive and "true" is not. Anything else, including "y" or "yes", gives
		// false. A null argument throws NullPointerException, so getBooleanAttribute checks for
		// null first.
		if( sValue.equals("Y")||sValue.equalsIgnoreCase("true")) return true;
		
		return false;
	}
	
	/**
	 * Formats a Java Date object as a String.
	 * 
	 * @param date Java Date object
	 * @return Java String representing the Date
	 */
	public synchronized String formatTimestamp( Date date) 
	{
		// A missing date is written as a single space, not an empty string.
		if( date==null) return " ";
		
		StringBuffer sb = new StringBuffer();
		// The date text is appended to sb, and format returns that same buffer.
		sb = timestampFormat.format( date, sb, new FieldPosition(0)); 
		return sb.toString();
	}

	/**
	 * Formats a Java Date object as a String.
	 * 
	 * @param date Java Date object
	 * @return Java String representing the Date
	 */
	public synchronized String formatDate( Date date) 
	{
		if( date==null) return " ";
		
		StringBuffer sb = new StringBuffer();
		sb = dateFormat.format( date, sb, new FieldPosition(0)); 
		return sb.toString();
	}
	
	/**
	 * Formats an int as a String.
	 * 
	 * @param iValue int that will be converted into a String
	 * @return Java String representing the int value
	 */
	public String formatInt( int iValue) 
	{
		return Integer.toString(iValue);
	}
	
	/**
	 * Formats a double as a String.
	 * 
	 * @param fValue double that will be converted into a String
	 * @return Java String representing the double value
	 */
	public String formatDouble( double fValue) 
	{
		return Double.toString(fValue);
	}
	
	/**
	 * Formats a boolean as a String.
	 * 
	 * @param bValue boolean that will be converted into a String
	 * @param sType "Y/N" for Y/N output, otherwise true/false
	 * @return Java String representing the boolean value
	 */
	public String formatBoolean( boolean bValue, String sType) 
	{
		if( sType==null) return formatBooleanTF( bValue);
		
		// Any sType other than "Y/N" (ignoring case) falls back to true/false text.
		if( sType.equalsIgnoreCase( "Y/N")) return formatBooleanYN( bValue);
		
		return formatBooleanTF( bValue);
	}	
	
	/**
	 * Formats a boolean as a String.
	 * @param fBooleanYN boolean that will be converted into a String
	 * @return Java String representing the boolean value
	 */
	public String formatBooleanYN( boolean fBooleanYN) 
	{
		if( fBooleanYN) return "Y";
		return "N";
	}
	
	public String formatBooleanTF( boolean fBooleanTF) 
	{
		if( fBooleanTF) return "true";
		return "false";
	}	
	
	
	public static void main(String[] args) throws Exception {
		XMLManager xmlManager = getInstance();
		
		// Expects the XML file path as the first argument.
		Document doc = loadFile(args[0]);
		XMLManager.XPathWrapper xpathW = xmlManager.getWrapperFor(doc.getDocumentElement());
		System.out.println(xpathW.getNode("//SaveXML"));
		
	}
	
	private static Document loadFile( String fileName) 
		throws Exception
	{
			// Uses a default factory without the entity settings applied in parse. It is reached
			// only from main.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName));
	}
}
