package com.infosys.es.scm.coe.eart.yantra.impl.xmlscript.actions;

import com.infosys.es.scm.coe.eart.base.util.ARTLogger;
import com.infosys.es.scm.coe.eart.base.util.XMLUtils;
import com.infosys.es.scm.coe.eart.base.xmlscript.Action;
import com.infosys.es.scm.coe.eart.base.xmlscript.XMLContext;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.log4j.Level;
import org.w3c.dom.Element;

public class WriteXML implements Action{

	static ARTLogger logger = ARTLogger.getLogger(WriteXML.class);

	public void process(XMLContext xmlContext, Element element) throws Exception{

		String sInputNS = element.getAttribute("InputNamespace");
		String sFileName = element.getAttribute("FilePath");
		Element eleInput = null;	
		logger.log(Level.DEBUG, "FilePath  " + sFileName);
		logger.log(Level.DEBUG, "InputNamespace  " + sInputNS);
		
		// The element is fetched only when both attributes are non-blank; otherwise eleInput stays
		// null.
		if(!isNull (sInputNS) && !isNull (sFileName)) {
			logger.log(Level.DEBUG, "Found InputNamespace "+sInputNS);
			eleInput = (Element)xmlContext.get(sInputNS);
			logger.log(Level.DEBUG, "Element ="+XMLUtils.getElementString(eleInput));
		}
		
		// Without an element the action fails before the file is opened, so an existing file stays
		// as it was.
		if (eleInput == null) {
			throw new Exception("No element under InputNamespace " + sInputNS + " to write to " + sFileName);
		}
		logger.log(Level.DEBUG, "Creating File. Any existing File will be overwritten");
		File file = new File(sFileName);
		// Opening truncates any existing file before the content is serialised, so a failure while
		// writing leaves it empty or partial.
		FileOutputStream stream = new FileOutputStream(file);

		DataOutputStream dataOutStream = new DataOutputStream ( stream );
		try {
			// Written in UTF-8, the encoding that the XML declaration names.
			dataOutStream.write(XMLUtils.getElementString(eleInput).getBytes(StandardCharsets.UTF_8));
		} finally {
			// Closing the DataOutputStream also closes the FileOutputStream under it.
			dataOutStream.close();
		}
		
		logger.log(Level.OFF, "Wrote file to filepath :" + sFileName+
				  ": from Inputnamespace"+sInputNS + " successfully");
	}
	
	public final boolean isNull(String str) {

        if (str == null || "".equals(str.trim())) {
            return true;
        }
        return false;
    }
}
