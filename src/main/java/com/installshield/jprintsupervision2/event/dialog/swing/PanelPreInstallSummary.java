/*
 * Fills the pre-install summary panel with the product summary HTML, then clears leftovers from
 * the destination and copies a bundled readme into it. The cleanup removes version.txt and
 * ReadMe.html under IS_DESTINATION, and also the Start Menu Readme shortcut. The shortcut's folder
 * is chosen by user.language and by whether os.name contains "Vista". The copy reads the readme
 * folder relative to the working directory and writes it into IS_DESTINATION\readme, with
 * copyDirectiory handling nested folders. The outcome reaches the installer through the
 * readmeExist variable, and each stage catches its own exceptions so the next still runs.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.product.service.product.ProductService;
import com.installshield.ui.controls.ISHtmlControl;
import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class PanelPreInstallSummary {
	
	/**
	 * Passed to getProductSummary as the summary type; the uninstall panel passes 3 here instead.
	 */
	private int type = 1;

	private final String productURL = "/product.xml";
	private static final String HTML_CONTROL_ID= "summary";
	/**
	 * Relative path, so it resolves against the process working directory, not the destination;
	 * readmeFolder is built from it once, when the panel object is created.
	 */
	String readmeOrig="../readme";				//readme源文件
	
	File readmeFolder = new File(readmeOrig);	//如果删除了readme源文件，则readmeFolder不存在
	String path=null;
	
	String readmeNew = null;
	
	public void initializeUIPreInstallSummary(ISDialogContext ctx) {
		try {
			 ProductService ps = (ProductService)ctx.getService("productService");

	            //get the message from summary group
	            String summary = ps.getProductSummary(productURL, type, "html").getProperty("summary.msg");
	            //gets a reference to the ISHtmlControl
	            ISHtmlControl control = ctx.getISPanel().getISHtmlControl(HTML_CONTROL_ID);
	            control.setContentType(2);
	            control.setText(summary);
	      }catch (ServiceException e) 
		    {
		      e.printStackTrace();
		    }
      //删除旧版本残留的文件和快捷方式
		
		try
		 { 	
			// The destination the user chose; readmeNew and the cleanup paths below are built on
			// it with backslash separators.
			path = ctx.getServices().getISDatabase().getVariableValue("IS_DESTINATION");
			readmeNew = path + "\\readme";
			
			File verfile = new File(path+"\\version.txt");
			if(verfile.exists()) verfile.delete();
			
			// The first two characters of the home path give the drive, e.g. "C:\Users\me" gives
			// "C:", which prefixes the shortcut path.
			String iDisk = System.getProperty("user.home").substring(0,2);
			String lang = System.getProperty("user.language");
			String os=System.getProperty("os.name");
			
			// Only the localized Start Menu folder names differ between branches; the Vista path
			// set in each branch is identical, so on Vista the language has no effect.
			if("zh".equals(lang))
			{
				File readmelink = 
					new File(iDisk 
						    + "//Documents and Settings//All Users" +
						    "//「开始」菜单" +
						    "//程序" +
						    "//ExampleVendor" +
						    "//PrintSuperVisionME3" 
						    +"//Readme   "+".lnk"
						    );
				if(os.indexOf("Vista") != -1){
					readmelink = 
						new File(iDisk 
							    + "//ProgramData//Microsoft" +
							    "//Windows//Start Menu" +
							    "//Programs//ExampleVendor" +
							    "//PrintSuperVisionME3" 
							    +"//Readme   "+".lnk"
							    );
				}
				// delete returns false without throwing when the shortcut is absent, so a missing
				// link is not an error.
				readmelink.delete();
			}else if("ja".equals(lang))
			{
				File readmelink = 
					new File(iDisk 
						    + "//Documents and Settings//All Users" +
						    "//スタート メニュー" +
						    "//プログラム" +
						    "//ExampleVendor" +
						    "//PrintSuperVisionME3" 
						    +"//Readme   "+".lnk"
						    );
				if(os.indexOf("Vista") != -1){
					readmelink = 
						new File(iDisk 
							    + "//ProgramData//Microsoft" +
							    "//Windows//Start Menu" +
							    "//Programs//ExampleVendor" +
							    "//PrintSuperVisionME3" 
							    +"//Readme   "+".lnk"
							    );
				}
				readmelink.delete();
			}else
			{
				File readmelink = 
					new File(iDisk 
						    + "//Documents and Settings//All Users" +
						    "//Start Menu" +
						    "//Programs" +
						    "//ExampleVendor" +
						    "//PrintSuperVisionME3" 
						    +"//Readme   "+".lnk"
						    );
				if(os.indexOf("Vista") != -1){
					readmelink = 
						new File(iDisk 
							    + "//ProgramData//Microsoft" +
							    "//Windows//Start Menu" +
							    "//Programs//ExampleVendor" +
							    "//PrintSuperVisionME3" 
							    +"//Readme   "+".lnk"
							    );
				}
				readmelink.delete();
			}
			//删除旧的ReadMe.html
			File readmehtml =new File(path+"\\readme"+"\\ReadMe.html");
			if(readmehtml.exists())
				readmehtml.delete();
		} catch(Exception e)
		 {
			 // Any failure above, including the variable lookup, is only printed; the readme step
			 // below still runs.
			 System.out.println("PreInstallSummary:"+e.getMessage());
		 }
		
		
		// readmeExist is set from whether the source folder exists, before the copy, and set
		// back to false if the copy fails.
		if (readmeFolder.exists()) {		//读取本安装包中是否有readme文件
			
			//获取readme复制到指定目录成功的标识，通过标识控制复选框显示
			try
			 {
			    ctx.getServices().getISDatabase().setVariableValue("readmeExist","true");   //check的值为true,选择框有效
			    System.out.println("readme Folder exists!");
			} catch(Exception e)
			 {
				 System.out.println("PreInstallSummary:"+e.getMessage());
			 }
			
			// 将readme复制到指定的地方
			File desDir =new File(readmeNew) ;	//如果目的文件夹不存在，创建该文件夹
			// Creates IS_DESTINATION\readme and any missing parents; an existing folder is left as
			// it is.
			desDir.mkdirs();
			File[] files = new File(readmeOrig).listFiles();
			try{	
			// Plain files are streamed through a 5 KB buffer, and opening the target with
			// FileOutputStream replaces any file of the same name; subfolders go to
			// copyDirectiory, which takes the target first and the source second.
			for (int i = 0; i < files.length; i++) {
                  if (files[i].isFile()) {
                   FileInputStream fis = new FileInputStream(files[i]);
                   FileOutputStream fos = new FileOutputStream(readmeNew 
                    + "/" + (files[i].getName()));
                   byte[] buf = new byte[5 * 1024];
                   int len = 0;
                   while ((len = fis.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                   }
                   fos.flush();
                   fos.close();
                   fis.close();
                  }
                  if (files[i].isDirectory()) {
                   copyDirectiory(readmeNew + "/" + (files[i].getName()),
                     readmeFolder + "/" + (files[i].getName()));
                  }
                 }
                 }
                 catch (Exception e) {
                 
              // the readme was not copied, so it is not offered
              try {
                  // The first failing file ends the whole loop, and files copied before it stay in
                  // place.
                  ctx.getServices().getISDatabase().setVariableValue("readmeExist","false");
              } catch(Exception se) {
                  System.out.println("PreInstallSummary:"+se.getMessage());
              }
                 }
		}else{
            try
			 { 	
			    ctx.getServices().getISDatabase().setVariableValue("readmeExist","false");   //check的值为false,选择框无效
			    System.out.println("readme Folder doesn't exists!");
			} catch(Exception e)
			 {
				 System.out.println("PreInstallSummary:"+e.getMessage());
			 }
		}
     		
	}
    
	//将sourceDir文件夹下面的文件拷贝到文件夹targetDir中
    public static void copyDirectiory(String targetDir, String sourceDir) throws Exception{
	     // 新建目标目录
	     (new File(targetDir)).mkdirs();
	     // 获取源文件夹当前下的文件或目录
	     File[] file = (new File(sourceDir)).listFiles();
	     // Files are written into targetDir and each subfolder is copied by a recursive call on
	     // the matching child paths. If sourceDir is not a directory, listFiles returns null and
	     // the loop throws, which the caller's catch turns into readmeExist false.
	     for (int i = 0; i < file.length; i++) {
	      if (file[i].isFile()) {
	       // 源文件
	       FileInputStream fis = new FileInputStream(file[i]);
	       // 目标文件
	       FileOutputStream fos = new FileOutputStream(targetDir 
	         + "/" + (file[i].getName()));
	       byte[] buf = new byte[5 * 1024];
	       int len = 0;
	       while ((len = fis.read(buf)) != -1) {
	        fos.write(buf, 0, len);
	       }
	       fos.flush();
	       fos.close();
	       fis.close();
	      }
	      if (file[i].isDirectory()) {
	       // 准备复制的目标文件夹
	       String dir1 = targetDir + "/" + (file[i].getName());
	       // 准备复制的源文件夹
	       String dir2 = sourceDir + "/" + (file[i].getName());
	       copyDirectiory(dir1, dir2);
	      }
	     }
    }
}
