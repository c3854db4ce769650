/*
 * Shows the uninstall summary HTML and, when the panel exits, removes product files and undeploys
 * the product from the server. State lives in static fields. queryExitPreUninstallSummary first
 * stores the lib folder in sunas8unins, then installpath reads uninstallpath3.txt there to set
 * sunas8path, VirtualDir and psvPath. The deletions and the SunASConfig.uninstall call then use
 * those fields. readMyFile rewrites domain.xml under sunas8path without the lines that mention
 * VirtualDir, and writeFile appends one line at a time to that same file.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.product.service.product.ProductService;
import com.installshield.ui.controls.ISHtmlControl;
import com.installshield.wizard.service.ServiceException;

import deploy.JEEVersionRetriver;
import deploy.SunASConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

public class PanelPreUninstallSummary
{
  /**
   * Used as both the read counter and the write counter inside readMyFile.
   */
  private static int lineIndex = 0; //处理文段个数
  /**
   * Holds the index of the matching context-root line; 0 doubles as "no match".
   */
  private static int contextRootLine = 0; //context-root行号
  private static int refLine = 0;       //ref行号
  /**
   * Keeps the last ref match, because refLine itself is reset to 0 by any later ref line without
   * VirtualDir.
   */
  private static int savedRefLine = 0;  //ref备份
  private static String VirtualDir = "psv3";//虚拟地址
  /**
   * domain.xml is buffered here; the buffer grows for a longer file.
   */
  private static String[] domainline = new String[500];
  private static String sunas8path=null;
  private static String sunas8unins=null;
  private int  type=3;
  private final String productURL =  "/product.xml";
  private static final String HTML_CONTROL_ID = "summary";
  private static String dbpath=null;
  private static String psvPath=null;
  
   public void initializeUIPreUninstallSummary( ISDialogContext ctx)
   {
  try
  {
     ProductService ps = (ProductService)ctx.getService("productService");
    String  summary= ps.getProductSummary(productURL, type, "html").getProperty("summary.msg");

    ISHtmlControl control = ctx.getISPanel().getISHtmlControl(HTML_CONTROL_ID);
    control.setContentType(2);
    control.setText(summary);

    }
catch (ServiceException e)
{
 e.printStackTrace();
}

 }
 public static void installpath(){
          int index = 0;
          String[] line = new String[5];
          FileReader fr;
          String strLine = null;
          try {
           fr = new FileReader(sunas8unins+"\\uninstallpath3.txt");
           BufferedReader br = new BufferedReader(fr);
           strLine = new String();
           while ((strLine = br.readLine()) != null) {
           line[index] = strLine;
           index++;
          }
          br.close();
          fr.close();
             }
        catch (IOException ioex) {
             }

      // If the file cannot be read, the entries stay null, so all three fields become null.
      sunas8path = line[0];

      VirtualDir = line[1];
      psvPath=line[4];

   }
   void readMyFile() {
          FileReader fr;
         lineIndex = 0;
         int i=0;
         String strLine = null;
         try {
           fr = new FileReader(sunas8path+"\\domains\\domain1\\config\\domain.xml");
           BufferedReader br = new BufferedReader(fr);
           strLine = new String();
           while ((strLine = br.readLine()) != null) {
              // When the buffer is full it doubles; e.g. the 501st line grows it from 500 to 1000
              // entries.
              if (lineIndex == domainline.length) domainline = Arrays.copyOf(domainline, 2 * lineIndex);
              domainline[lineIndex] = strLine;
              // A context-root line containing VirtualDir records its index, but a later
              // context-root line without it resets the index to 0, so only a match after the last
              // non-matching one survives.
              if(strLine.indexOf("context-root")!= -1)
             {
              if(strLine.indexOf(VirtualDir)!= -1)
              {
               contextRootLine = i;
              }
              else
              {
              contextRootLine = 0;
              }
              }
             if(strLine.indexOf("ref")!= -1)
             {
              if(strLine.indexOf(VirtualDir)!= -1)
              {
               refLine = i;
               savedRefLine = refLine;
              }
             else
             {
              refLine = 0;
             }
            }
            lineIndex++;
           i++;
           }
         // Opening without append truncates the file, so the whole content must already be in
         // domainline.
         FileWriter f0 = new FileWriter(sunas8path+"\\domains\\domain1\\config\\domain.xml");
         lineIndex = 0;
         while (lineIndex < i) {
           if (lineIndex != contextRootLine || lineIndex == 0) {
             if (lineIndex != savedRefLine)
               writeFile(domainline[lineIndex]);
           }
           lineIndex++;
         }
         br.close();
         fr.close();
         f0.close();
       } catch (IOException ex) {
         System.out.println("Uh oh, got an IOException error!");
         ex.printStackTrace();
       }

    }
    public static void writeFile(String s){
         try{
           // Reopens the file in append mode on every call, so the truncation in readMyFile
           // followed by these appends rebuilds the file line by line; failures are ignored
           // silently.
           FileWriter f2 = new FileWriter(sunas8path+"\\domains\\domain1\\config\\domain.xml",true);
           BufferedWriter bw=new BufferedWriter(f2);
           bw.newLine();
           f2.write(s);
           bw.flush();
           f2.close();
          }
          catch(Exception e){}
      }
  public static void deltmpfile(String str)
   {
   try{
   File file = new File(str);
   // delete on a missing file returns false without throwing.
   file.delete();
  }
   catch(Exception e){
         System.out.println("Delete file Failed!");

   }
}
   public void queryExitPreUninstallSummary( ISDialogQueryContext  ctx)

   {
      // Must be set before installpath runs, since it names the folder uninstallpath3.txt is read
      // from.
      sunas8unins= ctx.resolveString("$D(lib)");
     //First delete readme folder.
      dbpath= ctx.resolveString("$D(os_main)");
      PanelPreUninstallSummary pp=new  PanelPreUninstallSummary();
      pp.installpath();
      pp.delFolder(psvPath+"\\readme");
      System.out.println(psvPath);
//Delete files that are created in Programe files folder.
      deltmpfile(dbpath+"\\"+"startderby.bat");
      deltmpfile(dbpath+"\\"+"stopderby.bat");
      deltmpfile(dbpath+"\\"+"dpsv.txt");
      try
      {
       JEEVersionRetriver objJEEVersionRetriver = new JEEVersionRetriver();

       String strJEEVersion = objJEEVersionRetriver.getVersion(sunas8path);

       // A version string of "9" selects v9; any other value gives v8.
       if(strJEEVersion.equals("9")){
        ctx.getServices().getISDatabase().setVariableValue("SunASVersion", "v9");
       }else{
        ctx.getServices().getISDatabase().setVariableValue("SunASVersion", "v8");
       }

       SunASConfig.uninstall(sunas8path, psvPath);
        System.out.println("undeploy success");
      }
       catch(Exception e)
       {
        System.out.println(e.getMessage());
       }
        
 }

 public void delFolder(String folderPath) {
   try {
   // The folder is emptied first because File.delete removes only an empty folder; for a plain
   // file delAllFile does nothing and the delete below removes the file itself.
   delAllFile(folderPath); //删除完里面所有内容
   new File(folderPath).delete(); //删除空文件夹
   } catch (Exception e) {
     System.out.println("delete folder is error");
     e.printStackTrace();
   }
}
  public void delAllFile(String path) {
  File file = new File(path);
  if (!file.exists()) {
   return;
  }
  if (!file.isDirectory()) {
   return;
  }
  String[] tempList = file.list();
  File temp = null;
  for (int i = 0; i < tempList.length; i++) {
   // Avoids a doubled separator when the path already ends with one.
   if (path.endsWith(File.separator)) {
    temp = new File(path + tempList[i]);
   }
   else {
    temp = new File(path + File.separator + tempList[i]);
   }
   if (temp.isFile()) {
    temp.delete();
   }
   if (temp.isDirectory()) {
    // Subfolders are emptied and then removed through delFolder, so the tree is deleted depth
    // first.
    delAllFile(path+"/"+ tempList[i]);
    delFolder(path+"/"+ tempList[i]);
   }
  }
}

}
