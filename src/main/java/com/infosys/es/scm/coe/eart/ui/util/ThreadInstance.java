/*
 * Runs the XMLScript entry point on a separate thread. setFileList must be called before the
 * thread starts, and the file array is static, so every instance shares it.
 */
package com.infosys.es.scm.coe.eart.ui.util;

import com.infosys.es.scm.coe.eart.base.xmlscript.XMLScript;

import java.io.File;

public class ThreadInstance implements Runnable
{
    static File[] files = null;
    
    public void run()
    {
        try
        {
            String[] args={""};
            XMLScript xmlScript = new XMLScript();
            xmlScript.setFileList(files);
            XMLScript.main(args);
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    public static void setFileList(File[] fileList)
    {
        files=fileList;
    }
}
