/*
 * Installer dialog handlers that store the user's J2EE upgrade choice in the installer variable
 * ISJ2EEUpgrade and, on entering the panel, add a silent uninstall command built from SUNAS8PATH
 * to uninJ2EE.bat in the installer's lib directory.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISControlContext;

import java.io.BufferedWriter;
import java.io.FileWriter;

public class PanelupgradeJ2EE
{

    public void checkedupj2eeyes(ISControlContext ctx)
        throws Exception
    {
        ctx.getServices().getISDatabase().setVariableValue("ISJ2EEUpgrade", "true");
    }

    public void checkedupj2eeno(ISControlContext ctx)
        throws Exception
    {
        ctx.getServices().getISDatabase().setVariableValue("ISJ2EEUpgrade", "false");
    }

    public void queryEnterupgradeJ2EE(ISQueryContext ctx)
        throws Exception
    {
        String SUNAS8PATH = ctx.getServices().getISDatabase().getVariableValue("SUNAS8PATH");
        
        String batchPath = ctx.resolveString("$D(lib)");
        // The batch file sits in the directory that $D(lib) resolves to.
        batchPath=batchPath+"\\uninJ2EE.bat";
        	
        // If SUNAS8PATH is unset, the text "null" stands in its place.
        String uninstallCommand = SUNAS8PATH + "\\uninstall.exe -silent";
        writeFile(batchPath, uninstallCommand);
    }

    public static void writeFile(String filename, String content)
    {
        try
        {
            // Append mode makes each call add to the batch file instead of replacing it.
            FileWriter fw = new FileWriter(filename, true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.newLine();
            // The newline is held in bw's buffer while content goes straight to fw, so the newline
            // reaches the file after the content when bw.flush runs.
            fw.write(content);
            bw.flush();
            fw.close();
        }
        catch(Exception e)
        {
        }
    }
}
