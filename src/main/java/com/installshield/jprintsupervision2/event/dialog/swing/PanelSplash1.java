/*
 * On entering the splash panel, deletes six helper files: runreadme3.bat, j2ee.txt and
 * uninJ2EE.bat from the lib folder, and startderby.bat, stopderby.bat and dpsv.txt from the
 * os_main folder.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import com.installshield.event.ISQueryContext;

import java.io.File;

public class PanelSplash1
{
   public  void queryEnterSplash1(ISQueryContext ctx) throws Exception {
      String path = ctx.resolveString("$D(lib)");
        String j2eeServerPath = ctx.resolveString("$D(os_main)");
        File readmebat=new File(path+"\\"+"runreadme3.bat");
        File j2eetxt=new File(path+"\\"+"j2ee.txt");
        File startderby=new File(j2eeServerPath+"\\"+"startderby.bat");
        File stopderby=new File(j2eeServerPath+"\\"+"stopderby.bat");
        File dpsv=new File(j2eeServerPath+"\\"+"dpsv.txt");
        File stopj2ee=new File (path+"\\"+"uninJ2EE.bat");
        // File.delete returns false for a missing file instead of throwing, so absent files are
        // passed over quietly.
        try{
           readmebat.delete();
           j2eetxt.delete();
           startderby.delete();
           stopderby.delete();
           dpsv.delete();
           stopj2ee.delete();
       }
        catch(Exception e){}
   }
}
