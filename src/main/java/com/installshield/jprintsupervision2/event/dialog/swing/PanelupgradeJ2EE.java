package com.installshield.jprintsupervision2.event.dialog.swing;

import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;

import java.io.BufferedWriter;
import java.io.FileWriter;

public class PanelupgradeJ2EE
{

    public PanelupgradeJ2EE()
    {
    }

    public void checkedupj2eeyes(ISControlContext ccontext)
        throws Exception
    {
        ccontext.getServices().getISDatabase().setVariableValue("ISJ2EEUpgrade", "true");
    }

    public void checkedupj2eeno(ISControlContext ccontext)
        throws Exception
    {
        ccontext.getServices().getISDatabase().setVariableValue("ISJ2EEUpgrade", "false");
    }

    public void queryEnterupgradeJ2EE(ISQueryContext qcontext)
        throws Exception
    {
        String s1 = "";
        String SUNAS8PATH = qcontext.getServices().getISDatabase().getVariableValue("SUNAS8PATH");
        
        String s2 = qcontext.resolveString("$D(lib)");
        // The batch file lives in the installer's lib directory and uses a Windows path separator.
        s2=s2+"\\uninJ2EE.bat";
        	
        // If SUNAS8PATH is unset, StringBuilder appends the text "null" in its place.
        s1 = (new StringBuilder()).append(SUNAS8PATH).append("\\uninstall.exe -silent").toString();
        writeFile(s2, s1);
    }

    /**
     * Appends to the file rather than overwriting it. Any I/O error is swallowed, so a failed
     * write leaves no trace for the caller.
     */
    public static void writeFile(String filename, String content)
    {
        try
        {
            FileWriter fw = new FileWriter(filename, true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.newLine();
            fw.write(content);
            bw.flush();
            fw.close();
        }
        catch(Exception e)
        {
        }
    }
}
