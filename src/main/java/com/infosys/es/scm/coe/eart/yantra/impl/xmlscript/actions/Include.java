package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.util.StringUtils;
import com.infosys.es.scm.coe.eart.base.util.XMLManager;
import com.infosys.es.scm.coe.eart.base.util.XMLUtils;
import com.infosys.es.scm.coe.eart.base.xmlscript.Action;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.log4j.Level;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The Include action includes the content of referred XML file, which exists 
 * at the specified URL into the context file.
 * 
 * The following example shows how to use Include
 * <blockquote><code>    
		<Include FILE="abc.xml"/> -> include file from the given path.
  	    <Include URL="file://z:\scripts\sample\abc.xml"/> -> include file from the given URL
 * </code></blockquote>
 * The above example includes the XML into the context file defined.
 * @see XMLContext
 * @see Action
 */
public class Include implements Action {
    private static ARTLogger logger = ARTLogger.getLogger(Include.class);

    /**
     * The process method reads the URL/File attribute from the script file. 
     * Either URL or File is expected as an input. 
     * If both are passed URL will be considered first. 
     * If it is not process file that is referred by the "File" attribute 
     * Then it will get the document object either by using "URL" or "File" attribute.
     * Document will be created by parsing the file
     * After it is parsed, it creates the element object using the received document
     * Then it iterates through the nodes of the created element and insert those into the original file. 
     */
    public void process(XMLContext xmlContext, Element element)
        throws Exception {
        // URL takes precedence. The FILE attribute is read only when URL is absent or empty. XML
        // attribute names are case-sensitive, so the file must be given as FILE.
        String sURL = element.getAttribute("URL");
        logger.log(Level.DEBUG, "urlString=" + sURL);

        Document docXML = null;

        //if xml URL is mentioned
        if (!StringUtils.isEmpty(sURL)) {
            URL url = new URL(sURL);

            logger.log(Level.DEBUG, "Loading URL [" + url + "]");
            // The URL branch parses through XMLManager without the entity settings applied to the
            // FILE branch below.
            docXML = XMLManager.getInstance().parse(url.openStream());
        } else {
            sURL = element.getAttribute("FILE");
            logger.log(Level.DEBUG, "urlString =" + sURL);

            // A relative FILE path resolves against the JVM working directory. setFeature throws
            // ParserConfigurationException if the parser lacks the feature, which ends the
            // include.
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            // do not resolve external entities of the included file
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            docXML = documentBuilder.parse(new File(sURL));
            logger.log(Level.DEBUG,
                "Imported XML File content:" +
                XMLUtils.getXmlString(docXML));
        }

        //get the root element of the doc
        Node newNode = element.getOwnerDocument().importNode(docXML.getDocumentElement(),
                true);

        //get the parent of the new include node
        Element parent = (Element) element.getParentNode();
        // importNode with deep=true copies the included tree into the script's own document,
        // because nodes from another Document cannot be inserted directly. Children go into a list
        // first because insertBefore moves each node out of newNode, which would break a walk by
        // getNextSibling.
        List list = new ArrayList();

        // Only the children of the included root are inserted. The root element serves as a
        // wrapper and is dropped.
        for (Node node = newNode.getFirstChild(); node != null;
                node = node.getNextSibling()) {
            list.add(node);
        }

        //now put the node in the parent node
        Node nextNode = element.getNextSibling();
        // nextNode is fixed before the loop, so inserting every node before it keeps the included
        // order. If Include is the last child, nextNode is null and insertBefore appends. The
        // Include element itself stays in place.
        Iterator it = list.iterator();

        while (it.hasNext()) {
            parent.insertBefore((Node) it.next(), nextNode);
        }

        logger.log(Level.OFF, "File :" + sURL + " Imported to script file successfully...");
    }
}
