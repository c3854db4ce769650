package com.installshield.jprintsupervision2.event.dialog.swing;

import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogQueryContext;

import deploy.JEEVersionRetriver;
import deploy.PortChecker;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.jar.JarFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Handlers for the welcome panel. On entry it looks for the SDK under <drive>:\Sun\SDK and picks
 * ports; on exit it compares installed PSVME version files against VERSION to decide between
 * install, upgrade or refusal.
 */
public class PanelWelcome {

	/**
	 * Shared by every inputJar call. Each call clears it first, so a read that fails with an
	 * IOException returns null.
	 */
	private static String attributeValue = null;

	/**
	 * Set to "b" once j2ee.jar or java.exe is missing. Being static, it stays "b" for later
	 * instances.
	 */
	private static String AS8 = "a";
	
	String Version = null;

	/**
	 * flag: -1 means no version file was compared, 0 means a file was not lower than VERSION, 1
	 * means every compared file was lower. flag2 becomes 0 for good once any file shares VERSION's
	 * major number.
	 */
	int flag = -1;	
	int flag2 = -1;
	
	/**
	 * Highest version found below VERSION, and its index in the files array of checkVersionFiles.
	 */
	private int MaxFirst = 0;
	private int MaxSecond = 0;
	private int MaxThird = 0;
	private int maxIndex = 0;

	// Used to store data dictionary file DataDict_en_US.xml.
	private final static String xmlpath = "DataDict_en_US.xml";

	// This is the storage container.
	private Document Root = null;

	private String VERSION = null;
	private String PSV2_Path = null;

	// Xml file tag.
	private String tag = "String";

	// Primary key of the tag.
	private String key = "ID";

	// XML Document constructor.
	private DocumentBuilder Builder = null;

	public void queryEnterWelcome(ISQueryContext ctx) throws Exception {
		String userHome = System.getProperties().getProperty("user.home");
		String disk = userHome.substring(0, 1);
		String j2eeJarPath = disk + ":\\Sun\\SDK\\lib\\j2ee.jar";
		String javaExePath = disk + ":\\Sun\\SDK\\jdk\\bin\\java.exe";
		String libpath = ctx.resolveString("$D(lib)");
		File file1 = new File(j2eeJarPath);
		File file2 = new File(javaExePath);
		ctx.getServices().getISDatabase().setVariableValue("SUNAS8PATH",
				disk + ":\\Sun\\SDK");
		// Query whether the port is in use.

		int PortNumber1 = PortChecker.getNotUsedPort(8080);

		int PortNumber2 = PortChecker.getNotUsedPort(1043);

		int PortNumber3 = PortChecker.getNotUsedPort(4848);

		ctx.getServices().getISDatabase().setVariableValue("Port",
				String.valueOf(PortNumber1));
		ctx.getServices().getISDatabase().setVariableValue("AS8HTTPSPort",
				String.valueOf(PortNumber2));
		ctx.getServices().getISDatabase().setVariableValue("AS8AdminPort",
				String.valueOf(PortNumber3));

		ctx.getServices().getISDatabase().setVariableValue(
				"IS_DESTINATION",
				disk + ":\\Program Files\\Okidata\\PrintSuperVisionME3");
		// Read back from the database so the batch file below uses the stored value.
		String pathj2ee = ctx.getServices().getISDatabase().getVariableValue(
				"SUNAS8PATH");
		
		// Both j2ee.jar and java.exe must exist. Otherwise checksunas8 is set to "b".
		if (file1.exists()) {

			if (file2.exists()) {
				String pathjre = disk + ":\\Sun\\SDK"
						+ "\\jdk\\jre\\lib\\rt.jar";
				
				try {
					JEEVersionRetriver retriever = new JEEVersionRetriver();
					String sunverjar = retriever
							.getVersion(disk + ":\\Sun\\SDK");
					// Only "9" selects v9; any other value selects v8. A null version throws, the
					// outer catch handles it, and SunASVersion stays unset.
					if (sunverjar.equals("9")) {
						try {
						// writeFile appends, so the old batch file is removed first. Otherwise the
						// commands would pile up on every run.
						File file = new File(libpath+"\\J2eeAction.bat");
						if(file.exists()){
							file.delete();
						}
						
						// %AS_INSTALL% is written literally. cmd expands it when the batch runs,
						// after asenv.bat has been called.
						writeFile(libpath+"\\J2eeAction.bat", "setlocal\r\ncall \""
								+ pathj2ee + "\\config\\asenv.bat\"\r\n"
								+ "call \"" + "%AS_INSTALL%" + "\\bin\\"
								+ "asadmin.bat\" " + "%*\r\n"
								+ "endlocal");
						}catch (Exception e) {
							System.out.println(e.getMessage());
						}

						ctx.getServices().getISDatabase().setVariableValue(
								"SunASVersion", "v9");
					} else {
						ctx.getServices().getISDatabase().setVariableValue(
								"SunASVersion", "v8");
					}
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
				// "inputJar" below is used to read the  version information of the java.	
				String jvmVersion = inputJar(pathjre, "Implementation-Version");
				if (jvmVersion != null && jvmVersion.startsWith(
						"1.6")) {
					ctx.getServices().getISDatabase().setVariableValue(
							"JVMVersion", "new");
					System.out.println("\n JVM version is 1.6.");
				} else {
					ctx.getServices().getISDatabase().setVariableValue(
							"JVMVersion", "old");
					System.out
							.println("\n JVM version is not 1.6, so upgrade is needed.");
				}
			}
			else{
				
					AS8 = "b";
					ctx.getServices().getISDatabase().setVariableValue(
							"checksunas8", AS8);
				
			}
		}
		
		else{
			
			AS8 = "b";
			ctx.getServices().getISDatabase().setVariableValue(
					"checksunas8", AS8);
		
		}
	}

	/*
	 * @function This function is used to read the information of the specified
	 * JAR file, the version of J2EE.
	 * 
	 * @param [in] filePath :String (The specified JAR file's full path,
	 * example:"D:\\movie.jar")
	 * 
	 * @param [in] getName :String (The name of information which will be read,
	 * example :"Implementation-Version")
	 * 
	 * @return :String(The selected value, if nothing has selected, it will
	 * return null).
	 */

	public static String inputJar(String filePath, String getName) {
		JarFile jarFile = null;
		attributeValue = null;
		try {
			jarFile = new JarFile(filePath);
			attributeValue = jarFile.getManifest().getMainAttributes()
					.getValue(getName);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				if (jarFile != null) {
					jarFile.close();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		return attributeValue;
	}

	// Silent to determine whether the unit name and older versions.
	public void queryExitWelcome(ISDialogQueryContext ctx) throws Exception {
		// VERSION must be read before checkVersionFiles, because Compare parses it. Any exception
		// is printed and swallowed, so the wizard goes on.
		try {
			Version = ctx.getServices().getISDatabase().getVariableValue(
					"VERSION");

			checkVersionFiles(ctx);
			// Determine whether to upgrade.
			if("true".equals(ctx.getServices().getISDatabase().getVariableValue("IsPsv2Upgrade"))){
				
				getPsv2Version(ctx);
				GetPsv2(ctx);
			}
			
		}catch(Exception e) {
			
			System.out.println(e.getMessage());
			
		}
	}


	void checkVersionFiles(ISDialogQueryContext ctx) throws Exception {

		String strFilePaths = System.getProperty("user.home");
		String strFilePath = strFilePaths.substring(0, strFilePaths
				.lastIndexOf("\\"));
		String dirPath = strFilePath + "\\All Users\\Application Data\\PSVME\\";

		String ver = null;

		try {
			File allfiles = new File(dirPath);
			// listFiles returns null when the folder is missing. The resulting
			// NullPointerException is caught at the end and leads to CheckPsv2.
			File[] files = allfiles.listFiles();
			if (files.length == 0) {
				System.out.println("folder is empty");
			}
			for (int i = 0; i < files.length; i++) {

				// Skip directories.
				if (!files[i].isDirectory()) {
					String filename = files[i].toString();

					// Determine whether the file name with PSVME.
					String sub = filename.substring(filename
							.lastIndexOf("\\") + 1, Math.min(filename.lastIndexOf("\\")
							+ 6, filename.length()));
					if (sub.equals("PSVME")) {

						// The text between "PSVME" and the last dot: "PSVME2.1.3.txt" gives
						// "2.1.3", and "PSVME.txt" gives "" and is skipped.
						String label = filename.substring(filename
								.lastIndexOf("\\") + 6, filename
								.lastIndexOf("."));

						// Determine whether is empty.
						if (!(label.equals(""))) {
							ver = label;
							Compare(label, i);
							// Scanning stops at the first file whose version is not below VERSION.
							if (flag == 0) {
								System.out.println("I can not install.");
								break;
							}
						}
					}
				}
			}

			// Every lower version differs in the major number: upgrade from the highest one,
			// maxIndex.
			if (flag == 1 && flag2 == 1) {
				
				System.out.println("I can install.");
				
				System.out.println(maxIndex);

				// Upgrade.
				ctx.getServices().getISDatabase().setVariableValue(
						"IsPsv2Upgrade", "true");

				GetPsv2(ctx);

				// maxIndex indexes the same array that was scanned, so files must not be reread in
				// between.
				File versionFile = files[maxIndex];

				// The first line of the version file is used as the install folder whose
				// xmldata\Vendor.xml is read.
				String psvPath = ReadFile(versionFile);

				// Whether the path is empty

				if (psvPath != null) {

					String corname = ReadXmlData(psvPath, "1", "Text");
					System.out.println(corname);
					String nowcorname = ctx.getServices().getISDatabase()
							.getVariableValue("NowCorName");

					if (corname == null) {
						System.out.println("Vender.xml is not find");
						return;
					}

					// Judged the current wizard name and upgrade wizard name whether are the same.
					if (corname.equals(nowcorname)) {

						ctx.getServices().getISDatabase().setVariableValue(
								"IsContinue", "true");

					} else {
						ShowWarning(ctx, "DifVendor");
						ctx.getServices().getISDatabase().setVariableValue(
								"IsContinue", "false");
					}

				} else {

					System.out.println("Version File Is Null");
				}

			} else if (flag == 1 && flag2 == 0) {

				ctx.getServices().getISDatabase().setVariableValue(
						"PSV2VERSION", ver);

				ctx.getServices().getISDatabase().setVariableValue("whetherUpgrade", "true");

				System.out.println("\nUpgradeInstaller is running...\n");

			} else if (flag == -1) {
				
				CheckPsv2(ctx);
				
				if("true".equals(ctx.getServices().getISDatabase().getVariableValue("IsPsv2Upgrade"))){
					
				GetPsv2(ctx);}
				
			} else {
				ShowWarning(ctx, "SysPsvVerHigh");
				ctx.getServices().getISDatabase().setVariableValue("IsContinue",
						"false");
			}

		} catch (NullPointerException nullfile) {
			System.out.println("PSVME path is not existed");
			CheckPsv2(ctx);
		}
	}

	// Detect whether there is PSV2 Installed.
	private void CheckPsv2(ISDialogQueryContext ctx) throws Exception {
		// The first line of dpsv.txt is the PSV2 folder. It is stored in IsPsv2 even when
		// DataDict_en_US.xml is absent.
		String dirPath = ctx.resolveString("$D(os_main)");
		FileReader fr = null;
		try  {		
		    fr = new FileReader(dirPath+"\\dpsv.txt");
		    BufferedReader br = new BufferedReader(fr);
			String line = new String();
			
			if( (line = br.readLine())!=null ) {
				
				ctx.getServices().getISDatabase().setVariableValue("IsPsv2", line);
				String dpsv2 = line+"\\psv2\\xmldata\\DataDict_en_US.xml";
				File file = new File(dpsv2);
				
				if(file.exists()){
					
					System.out.println("The PSV2 is installed");
					
					ctx.getServices().getISDatabase().setVariableValue("IsPsv2Upgrade", "true");
	
					String nowcorname = ctx.getServices().getISDatabase().getVariableValue("NowCorName");
	
					System.out.println("\nnowcorname=" + nowcorname);
	
					// The vendor must match "OKI" exactly, including case.
					if (nowcorname.equals("OKI")){
	
						System.out.println("\ninstall...");
	
					}else {
	
						ShowWarning(ctx, "DifOEMNoVerFile");
						ctx.getServices().getISDatabase().setVariableValue("IsContinue", "false");
					}
	
				}else{
					
					System.out.println("PSV2 is not installed");
					
				}
				
			}else {
				System.out.println("The dpsv.txt is empty");
			} 
			br.close();
			
		} catch (IOException e ) {
			
			System.out.println("Your system have not the dpsv.txt");
			System.out.println(e.getMessage());
			
		}
		
	}

	
	private void GetPsv2(ISDialogQueryContext ctx) throws Exception  {
		String dirPath = ctx.resolveString("$D(os_main)");
		FileReader fr = null;
		try  {		
		    fr = new FileReader(dirPath+"\\dpsv.txt");
		    BufferedReader br = new BufferedReader(fr);
			String line = new String();

			if( (line = br.readLine())!=null ) {
				
				ctx.getServices().getISDatabase().setVariableValue("IsPsv2", line);
				
			}else {
				// An empty dpsv.txt falls back to this fixed folder.
				ctx.getServices().getISDatabase().setVariableValue("IsPsv2", "C:\\Program Files\\Okidata\\PrintSuperVisionME");
			} 
			br.close();
			
			String psv2Path = ctx.getServices().getISDatabase().getVariableValue("IsPsv2");

			getPsv2J2ee(psv2Path);

			String path = ctx.resolveString("$D(lib)");

			String uninstallpsv2 = path + "\\uninstallpsv2.bat" ;
			
			// Changes to the PSV2 folder and drive, puts its bundled _jvm\bin first on PATH, and
			// runs the uninstaller silently.
			String uninstallScript = "cd/d "+psv2Path+"\r\n"+"set PATH="+psv2Path+"\\_jvm\\bin;%PATH%"+"\r\n"
			+"java -jar Uninstaller\\uninstall.jar -silent";
			
			File file = new File(uninstallpsv2);

			if(file.exists()){
				
				file.delete();
				
			}
			
			writeFile(uninstallpsv2,uninstallScript);
			
		} catch (IOException e ) {
			
			System.out.println("Your system have not the dpsv.txt");
			System.out.println(e.getMessage());
		
		}
		
	}

	private String getPsv2J2ee(String psv2path) {
		String sunas8path ="";
		
		FileReader fr = null;
		try  {
			fr = new FileReader(psv2path + "\\Uninstaller\\stopserver.bat");
		    BufferedReader br = new BufferedReader(fr);
			String line = new String();
			// Skips lines until one ends with the stop-domain call. If none does, line is null,
			// substring throws and the fixed folder below is returned.
			while((line = br.readLine())!= null && !line.trim().endsWith("lib\\asadmin-pause.bat\" stop-domain domain1")) {
				continue;
			}
			br.close();
			// From the drive letter up to the backslash before "lib". `call
			// "C:\Sun\SDK\lib\asadmin-pause.bat" stop-domain domain1` gives "C:\Sun\SDK".
			sunas8path = line.substring(line.indexOf(":\\")-1,line.indexOf("lib\\asadmin-pause.bat")-1);
			return sunas8path;
		    
		} catch (Exception e ) {
			System.out.println(e.getMessage());
			return "c:\\Sun\\SDK";
		}
	}

	/**
	 * Returns the first line, or null for an empty file or a read error.
	 */
	private String ReadFile(File file) {
		String line = null;
		FileReader fr = null;
		try {
		    fr = new FileReader(file);

		    BufferedReader br = new BufferedReader(fr);

			line = new String();

			if ((line = br.readLine()) != null) {
				System.out.println(line);
			} else {
				System.out.println("file is null");
			}
			br.close();

		} catch (IOException e_r) {
			System.out.println(e_r.getMessage());
		}
		return line;
	}

	/**
	 * @function This function is used to read the vendor file.
	 * 
	 * @param psvpath
	 *            String This the PrintSupervision path
	 * @param key
	 *            String The value of the Sp attribute to look for
	 * @param GetKey
	 *            String The name of the attribute to return
	 * @return ----
	 * 
	 * Return a string. If the result is null, return null.
	 * 
	 */
	private String ReadXmlData(String psvpath, String key, String GetKey) {
		Document document = null;
		String filepath = "Vendor.xml";
		String bg = "Dist";
		String pk = "Sp";
		String keyword = null;

		try {
			DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
					.newInstance();

			DocumentBuilder documentBuilder = documentBuilderFactory
					.newDocumentBuilder();

			document = documentBuilder.parse(psvpath + "\\xmldata\\"
					+ filepath);

			NodeList nodeList = document.getElementsByTagName(bg);

			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node1 = nodeList.item(i);
				if (key.equals(((Element) node1).getAttribute(pk))) {
					keyword = ((Element) node1).getAttribute(GetKey);
					return keyword;
				}
			}
		}

		catch (Exception e2) {
			System.out.println(e2.getMessage());
		}
		return keyword;
	}

	private void Compare(String str, int i) {
		int index1 = -1;
		int index2 = -1;
		int index3 = -1;
		int index4 = -1;
		int num1 = -1;
		int num2 = -1;
		int num3 = -1;
		int num4 = -1;
		int num5 = -1;
		int num6 = -1;

		index1 = Version.indexOf(".");
		num1 = Integer.parseInt(Version.substring(0, index1));

		index2 = Version.indexOf(".", index1 + 1);
		num2 = Integer.parseInt(Version.substring(index1 + 1, index2));

		num3 = Integer.parseInt(Version.substring(index2 + 1));

		index3 = str.indexOf(".");
		num4 = Integer.parseInt(str.substring(0, index3));

		index4 = str.indexOf(".", index3 + 1);
		num5 = Integer.parseInt(str.substring(index3 + 1, index4));

		num6 = Integer.parseInt(str.substring(index4 + 1));

		// Compare the version number.
		if (num4 > num1) {
			flag = 0;
		} else if (num4 < num1) {
			flag = 1;

			if (flag2 != 0) {
				flag2 = 1;
			}

			if (MaxFirst < num4) {
				MaxFirst = num4;
				MaxSecond = num5;
				MaxThird = num6;
				maxIndex = i;

			}
			if (MaxSecond < num5 && MaxFirst == num4) {
				MaxSecond = num5;
				MaxThird = num6;
				maxIndex = i;

			}
			if (MaxThird < num6 && MaxSecond == num5 && MaxFirst == num4) {
				MaxThird = num6;
				maxIndex = i;
			}
		} else if (num4 == num1) {
			flag2 = 0;
			if (num5 > num2) {
				flag = 0;

			} else if (num6 >= num3 && num5 == num2) {
				flag = 0;

			} else {
				flag = 1;

				if (MaxFirst < num4) {
					MaxFirst = num4;
					MaxSecond = num5;
					MaxThird = num6;
					maxIndex = i;

				}
				if (MaxSecond < num5 & MaxFirst == num4) {
					MaxSecond = num5;
					MaxThird = num6;
					maxIndex = i;

				}
				if (MaxThird < num6 && MaxSecond == num5 && MaxFirst == num4) {
					MaxThird = num6;
					maxIndex = i;
				}
			}
		}
	}

	private void getPsv2Version(ISDialogQueryContext ctx) throws Exception {

		String psv2Path = ctx.getServices().getISDatabase().getVariableValue(
				"IsPsv2");

		String dataDict = psv2Path + "\\psv2\\xmldata\\" + xmlpath;

		File file = new File(dataDict);
		
		try{
		
		if(file.exists()){
			
			// The first eight characters of the attribute are dropped. A shorter value throws, and
			// the catch below handles it.
			String psv2Version = getKeyValue(dataDict, "2976", "Str1").substring(8);
			
			System.out.println(psv2Version);
			
			ctx.getServices().getISDatabase().setVariableValue("PSV2VERSION",psv2Version);
					
		}else{
			
			System.out.println("DataDict_en_US.xml is not existed");
			
		}}catch(Exception e){
			
			System.out.println(e.getMessage());
			
		}
	}

	/**
	 * @function This function is used to Open the data dictionary file.
	 * 
	 * @param String
	 *            dictpath This the dictionary path.
	 * 
	 * The parsed document is stored in Root.
	 * 
	 */
	private void open(String dictpath) {
		try {
			Builder = DocumentBuilderFactory.newInstance()
					.newDocumentBuilder();

			// If parsing fails, Root keeps its previous value, which is null after getKeyValue, so
			// the lookup then throws and is caught.
			Root = Builder.parse(new FileInputStream(dictpath));

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * @function This function is used to read the data dictionary file.
	 * 
	 * @param String
	 *            dictpath This the dictionary path.
	 * @param String
	 *            key The ID of the tag to look for.
	 * @param String
	 *            GetKey The name of the attribute to return.
	 * @return ----
	 * 
	 * Return a string. If the result is null, return null.
	 * 
	 */
	public String getKeyValue(String dictpath, String key, String GetKey) {
		String keyValue = null;

		try {
			this.open(dictpath);
			NodeList nodeList = Root.getElementsByTagName("String");

			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node1 = nodeList.item(i);
				if (key.equals(((Element) node1).getAttribute("ID"))) {
					keyValue = ((Element) node1).getAttribute(GetKey);
					return keyValue;
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		} finally {
			// Cleared so that each call reparses the file given.
			Root = null;
		}

		return keyValue;
	}

	// Displayed error message.
	private void ShowWarning(ISDialogQueryContext ctx, String errorTag)
			throws Exception {
		ctx.getWizardUI().displayUserMessage(
				ctx.getServices().resolveString(ctx.getISFrame().getTitle()),
				ctx.getServices().resolveString(
						"$L(MyStrings," + errorTag + ")"),
				3);
	}
	
	/**
	 * Appends. The newline sits in bw's buffer until bw.flush, after str was written to fw, so the
	 * file gets str followed by a line separator. Errors are ignored.
	 */
	public static void writeFile(String filepath, String str) {
		try {
			FileWriter fw= new FileWriter(filepath,true);
			BufferedWriter bw = new BufferedWriter(fw);
			bw.newLine();
			fw.write(str);
		    bw.flush();
			fw.close();
		}
		catch(Exception e){}
	}

}
