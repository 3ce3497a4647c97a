package com.infosys.es.scm.coe.eart.base.xmlscript;

import org.w3c.dom.Element;

/**
 * This interface must be implemented by all action classes
 */

public interface Action {
    
    /**
     * Processes the given script element.
     * @param context XMLContext
     * @param element Element
     * @throws Exception
     */
    void process(XMLContext context, Element element) throws Exception;

}
