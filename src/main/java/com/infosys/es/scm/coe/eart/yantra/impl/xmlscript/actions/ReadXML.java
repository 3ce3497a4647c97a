/*
 * Reads the XML file named by FilePath and stores its root element in the context under
 * OutputNamespace. The loaded document is serialized to a string and then parsed again with
 * XMLManager, and that element is the one stored. If OutputNamespace is blank, the file is still
 * read but nothing is stored.
 */
package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.util.XMLManager;
import com.infosys.es.scm.coe.eart.base.util.XMLUtils;
import com.infosys.es.scm.coe.eart.base.xmlscript.Action;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import java.io.StringReader;

import org.apache.log4j.Level;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * ReadXML is to get the XML from the file and save it to context
 *
 */

public class ReadXML implements Action {
	
	static ARTLogger logger = ARTLogger.getLogger(ReadXML.class);
	
	public void process(XMLContext xmlContext, Element element) throws Exception {
		String sOutputNS = element.getAttribute("OutputNamespace");
		String sFileName = element.getAttribute("FilePath");
		logger.log(Level.DEBUG, "FilePath " + sFileName);
		logger.log(Level.DEBUG,"outputNamespace "+sOutputNS);
	
		// The file is read and serialized before the namespace check, so this happens even when no
		// output is stored.
		Document docXML = XMLUtils.getXmlFromFile(sFileName);
	    String sXML = XMLUtils.getXmlString(docXML);

		// Output is stored to the Output Namespace only
		if (!isNull(sOutputNS)) {

			// Parsing the serialized text gives the root element of the document XMLManager.parse
			// returns, not of docXML.
			Element eleOutputXML = XMLManager.getInstance().parse(
					new StringReader(sXML)).getDocumentElement();
			logger.log(Level.DEBUG, "XML File content Read is:" + XMLUtils.getElementString(eleOutputXML) );
			xmlContext.put(sOutputNS, eleOutputXML);

		}
		  logger.log(Level.OFF, "Read file from filepath :" + sFileName+
				  ": to outputnamespace"+sOutputNS + " successfully");
          }
	
	public final boolean isNull(String string) {

        if (string == null || "".equals(string.trim())) {
            return true;
        }
        return false;
    }
}
