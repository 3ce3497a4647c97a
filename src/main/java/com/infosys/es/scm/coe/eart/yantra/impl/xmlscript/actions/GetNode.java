package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.util.XMLUtils;
import com.infosys.es.scm.coe.eart.base.xmlscript.Action;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import org.apache.log4j.Level;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The GetNode action extracts the Node of passed XPath and corresponding 
 * Namespace and put it to local context with the OutputNamespace
 * 
 * The following example shows how to use GetNode
 * <blockquote><code>    
  	   <SetAttr Namespace="scmxml"/>
       <GetNode Namespace="scmxml" XPath="abc" OutputNamespace="scmelement"/>
 * </code></blockquote>
 * The above example picks up the variable "scmxml" from the eart context and get the node "abc" and put it to local context with key scmelement.
 * @see XMLContext
 * @see Action
 */
public class GetNode implements Action { 
    private static ARTLogger logger = ARTLogger.getLogger(GetNode.class);
    /**
     * The process method reads  XPath, Namespace and OutputNamespace. 
     * It gets the node having the xpath and output it to local context with output namespace
     */
    public void process(XMLContext xmlContext, Element element) throws Exception {
        // Missing attributes come back as empty strings, so none of these three values is null.
        String sNamespace = element.getAttribute("Namespace");
        String sXpath = element.getAttribute("XPath");
        String sOutputNS = element.getAttribute("OutputNamespace");
        logger.log(Level.DEBUG, "namespace=" + sNamespace);
        logger.log(Level.DEBUG, "xpath=" + sXpath);
        logger.log(Level.DEBUG, "output=" + sOutputNS);

		//create node object by getting the node from XmlContext with Namespace. 
        Node xpathnode = (Node) xmlContext.get(sNamespace);
        // The node from the context is handed to the XPath lookup without a null check, and the
        // lookup result is stored under OutputNamespace whatever it is.
        setOutput(xmlContext, sOutputNS, XMLUtils.getXpathNode(xpathnode,sXpath));
    }

    //setOutput will put the element into local context with output namespace 
    private void setOutput(XMLContext xmlContext, String output, Node outElement)
        throws Exception {
        // Later actions read the result from the context under this key.
        xmlContext.put(output, outElement);
    }
}
