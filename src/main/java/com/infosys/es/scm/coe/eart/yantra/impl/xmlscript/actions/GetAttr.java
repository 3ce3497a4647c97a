package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.xmlscript.Action;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Level;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The GetAttr action logs the attribute values of an existing element and of all its child elements
 *
 * The following example shows how to use GetAttr
 * <blockquote><code>    
  	   <SetAttr Namespace="scmxml"/>
       <GetAttr Namespace="scmxml"/>
 * </code></blockquote>
 * The above example picks up the variable "scmxml" from the local context and dumps the attributes of its elements.

 * @see XMLContext
 * @see Action

 */
public class GetAttr implements Action { 
    private static ARTLogger logger = ARTLogger.getLogger(GetAttr.class);
 
    /**
     * The process method gets the Namespace attribute from passed element.
     * Then it will get the node specified by the Namespace from the local context. 
     * The attributes of the node which is picked up will be logged.
     */
    @SuppressWarnings("unchecked")
    public void process(XMLContext xmlContext, Element ele) throws Exception {
        // An absent Namespace attribute comes back from getAttribute as an empty string, not null,
        // and is still used as the context key.
        String sNamespace = ele.getAttribute("Namespace");
        logger.log(Level.DEBUG, "name=" + sNamespace);

        //create element object by getting the element from XmlContext with Namespace. 
        Element eleRoot = (Element) xmlContext.get(sNamespace);
        // A missing entry is only logged and the script carries on. A value that is not an Element
        // fails in the cast above before reaching this test.
        if (eleRoot == null) {
            logger.log(Level.OFF, "Name[" + sNamespace + "] is null ");
        } else {
            logger.log(Level.DEBUG, "Checking the [" + sNamespace + "]");
            dumpElement(eleRoot);
        }
    }  
    /**
     * dumpElement method logs the attributes of the element and its child elements. 
	 * @param  Element
	 * @return void
     */
    private static void dumpElement(Element ele) {
        // Walks depth-first: an element's attributes are logged before any of its descendants, and
        // recursion depth equals the nesting depth of the tree.
        NamedNodeMap attrs = ele.getAttributes();
        logger.log(Level.OFF, "");
        logger.log(Level.OFF, "Attributes under: " + getPath(ele));

        for (int i = 0; i < attrs.getLength(); i++) {
            Node attr = attrs.item(i);
            logger.log(Level.OFF, "  " + attr.getNodeName() + " == " +
                attr.getNodeValue());
        }

        // go through all child nodes
        Node child = ele.getFirstChild();
        while (child != null) {
            // Only element children are visited, so text, comment and processing-instruction nodes
            // are skipped.
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                dumpElement((Element) child);
            }

            //get next child node
            child = child.getNextSibling();
        }
    }
    /**
     * getPath method gets the full path of element. 
	 * @param  Element
	 * @return String
     */
    @SuppressWarnings("unchecked")
    private static String getPath(Element ele) {
        // Names are gathered from the element up to the document and then reversed. For c in
        // <a><b><c/></b></a> the result is "/a/b/c/", with a trailing slash.
        List nameList = new ArrayList();
        nameList.add(ele.getNodeName());

        Node parent = ele.getParentNode();

        // Assumes the element sits under its owner document, because the walk stops only on
        // reaching that document node.
        while (parent != ele.getOwnerDocument()) {
            // Non-element ancestors add nothing to the path.
            if (parent instanceof Element) {
                nameList.add(parent.getNodeName());
            }

            parent = parent.getParentNode();
        }

        //now add a "/" to the root element
        StringBuffer sb = new StringBuffer("/");

        //loop through in reverse and add in the paths
        Collections.reverse(nameList);

        Iterator it = nameList.iterator();

        while (it.hasNext()) {
            sb.append(it.next());
            sb.append("/");
        }

        return sb.toString();
    }
}
