/*
 * Configures an installed web application during an installer dialog. It reads installer
 * variables, patches the application server's domain.xml and server.policy, and rewrites the
 * bundled XML and properties files. It then generates SQL seed statements, property files, URL
 * shortcuts and batch scripts. queryEnterData drives the whole sequence and depends on its order:
 * readMyFile fills the HTTP and HTTPS ports, readpath locates the earlier install, and level and
 * the distributed ID are set before psvinfo.xml is rewritten. All state lives in static fields
 * shared by every method. Write failures are recorded in writeFileErr, which queryExitData reports
 * after it has been stored as an installer variable.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import com.installshield.event.ISQueryContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.wizard.service.ServiceException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.util.GregorianCalendar;

/**
 * Installer event handler whose working state is almost entirely static, so values set by one
 * method are read by the next within the same queryEnterData run.
 */
public class PanelData extends Thread
{
	/**
	 * Shared cursor into domainline, reused by readMyFile first for reading, then for shifting,
	 * then for writing.
	 */
	private static int lineIndex = 0;
	private static int applicationsLine = 0;
	private static int serversLine = 0;
	/**
	 * Fixed-size line buffers, one per rewritten file; a file longer than its array overflows the
	 * index, and unused null slots are skipped when writing back.
	 */
	private static String[] domainline = new String[500];
	private static String[] serverline = new String[300];
	private static String[] psvinfoline = new String[50];
	private static String[] LangAliasline = new String[25];
	private static String[] userconfigline = new String[255];
	private static String[] dbproperty = new String[100];
	private static String Isderbyupgrade = null;
	private static String sunpath = null;
	public static String path = null;
	/**
	 * Copies of sunpath and path with backslashes turned into forward slashes, for use inside
	 * properties and XML values.
	 */
	private static String wsunpath = null;
	private static String wpath = null;
	/**
	 * HTTP and HTTPS listener ports parsed from domain.xml by readMyFile; they stay null until
	 * that method has run.
	 */
	private static String tcpport = null;
	private static String httpsport = null;
	private static String dataport = null;
	private static String v2dataport = null;
	private static String username = null;
	private static String password = null;
	private static String insertuser = null;
	private static String insertuserpath = null;
	private static final String NEXT_BUTTON = "next";
	private static String SMTPServer = null;
	private static String SendMail = null;
	private static String POP3Server = null;
	private static String EmailAcc = null;
	private static String pop3pas = null;
	private static String alerts = null;
	private static String inquire = null;
	private static String SMTPPort = null;
	private static String POP3Port = null;
	private static String jdkpath = null;
	private static String level = null;
	private static String language = null;
	private static String VirtualDir = "psv3";
	private static final int CONST = 255;
	private static String MakeID = null;
	private static String psvdir = null;
	private static String recordforpsv = null;
	private static int jvmOptionsLine = 0;
	/**
	 * Set to "sslExist" once domain.xml already holds the keystore password option; otherwise
	 * readMyFile inserts that option.
	 */
	private String keystorePassword = "nosslExist";
	/**
	 * Write-failure flag, "no" or "yeserr", set by the file writers and published as the
	 * writeFileErr installer variable.
	 */
	private static String writeFileErr = "no";
    
  
	/**
	 * Runs when the dialog is entered. It loads installer variables, rewrites server and
	 * application files in dependency order, builds the admin user and mail config SQL, and writes
	 * scripts, properties and shortcuts. Finally it publishes the ports and the error flag back to
	 * the installer.
	 */
	public void queryEnterData(ISQueryContext context) throws Exception
	{
		try
		{
			// A ServiceException from any of these lookups skips every later lookup in the block,
			// leaving the remaining fields at their previous values.
			Isderbyupgrade = context.getServices().getISDatabase().getVariableValue("ISDerbyUpgrade");
			sunpath = context.getServices().getISDatabase().getVariableValue("sunas8installerpath");
			path = context.getServices().getISDatabase().getVariableValue("IS_DESTINATION");
			dataport = context.getServices().getISDatabase().getVariableValue("DataPort");
			username = context.getServices().getISDatabase().getVariableValue("Username");
			// Password and Level come from the dialog only on a fresh install; a Derby upgrade
			// recovers the level from the earlier install further down.
			if (Isderbyupgrade.equals("false"))
			{
				password = context.getServices().getISDatabase().getVariableValue("PASSWORD");
			}
			SMTPServer = context.getServices().getISDatabase().getVariableValue("SMTPServerAddress");
			SendMail = context.getServices().getISDatabase().getVariableValue("SendTestMailTo");
			POP3Server = context.getServices().getISDatabase().getVariableValue("POP3ServerAddress");
			EmailAcc = context.getServices().getISDatabase().getVariableValue("EmailAccount");
			pop3pas = context.getServices().getISDatabase().getVariableValue("pop3password");
			alerts = context.getServices().getISDatabase().getVariableValue("AlertsEmail");
			inquire = context.getServices().getISDatabase().getVariableValue("InquireEmail");
			SMTPPort = context.getServices().getISDatabase().getVariableValue("SMTPPortNumber");
			POP3Port = context.getServices().getISDatabase().getVariableValue("POP3PortNumber");
			jdkpath = context.getServices().getISDatabase().getVariableValue("JDKPATH");
			if (Isderbyupgrade.equals("false"))
			{
				level = context.getServices().getISDatabase().getVariableValue("Level");
			}
			language = context.getServices().getISDatabase().getVariableValue("Language");
			VirtualDir = context.getServices().getISDatabase().getVariableValue("virtualdirectory");
			psvdir = context.resolveString("$D(os_main)");
		}
		catch (ServiceException e)
		{
		}
		// Forward-slash copies are made before the rewrites because the properties and log4j files
		// below embed these paths with '/' separators.
		wsunpath = sunpath;
		wpath = path;
		MakeID = getDistributedID();
		wsunpath = wsunpath.replace('\\', '/');
		wpath = wpath.replace('\\', '/');
		writeFileErr = "no";

		// A fresh instance guarantees keystorePassword starts at "nosslExist" for this domain.xml
		// scan.
		PanelData data = new PanelData();
		data.writeserverFile();
		// Must run before any use of tcpport or httpsport, since this scan is the only place they
		// are set.
		data.readMyFile(sunpath);
		// Reads the earlier install's directory into recordforpsv; writedbFile, getLevel and the
		// stopderby script all depend on it.
		readpath(psvdir + "\\dpsv.txt");
		writedbFile();
		// On upgrade the whole id="001" line from the old psvinfo.xml becomes the level; if none
		// is found, an "advanced" line is used instead.
		if(Isderbyupgrade.equals("true"))
		{
			level = getLevel(recordforpsv);
			if (level == null)
				level = "  <String content=\"advanced\" id=\"001\" ip=\"\" local=\"false\"/>";
		}
		System.out.println("\n Level is " +level);

		// Needs level and MakeID already set, because writepsvinfoFile copies them into
		// psvinfo.xml.
		data.writepsvinfoFile();
		data.writeLangAliasFile();
		data.writeconfigFile();
		String mypassword = null;
		MessageDigest digest = null;
		// The stored password is the uppercase hex of the MD5 digest of the platform-default bytes
		// of the entered password.
		if (Isderbyupgrade.equals("false"))
		{
			digest = MessageDigest.getInstance("MD5");
			digest.update(password.getBytes());
			mypassword = byte2hex(digest.digest());
		}
		if (Isderbyupgrade.equals("true"))
		{
			// The administrator's password comes from the PASSWORD setting, "password" when it is not given.
			password = context.getServices().getISDatabase().getVariableValue("PASSWORD");
			if (password == null || password.length() == 0)
				password ="password";
			digest = MessageDigest.getInstance("MD5");
			digest.update(password.getBytes());
			mypassword = byte2hex(digest.digest());
			System.out.println("\n Inldata, derby upgrade is true.\n");
		}
		String libDir = context.resolveString("$D(lib)");
		String[] statements = new String[8];
		// Every text value passes through sqlText so embedded quotes are doubled; the digest is
		// hex only and needs no escaping.
		statements[0] = ("insert into psvuser (u_id,type,Username,FullName,AlertEmail,InquireEmail,Password,Language,Printerspage) values('0002','0','" + sqlText(username) + "','administrator','" + sqlText(alerts) + "','" + sqlText(inquire) + "','" + mypassword + "','" + sqlText(language) + "',10);");
		statements[1] = ("insert into config(key_id,config_name,value,class) values('2645','SMTP Server Address','" + sqlText(SMTPServer) + "','0017');");
		statements[2] = ("insert into config(key_id,config_name,value,class) values('2666','Email Address','" + sqlText(SendMail) + "','0025');");
		statements[3] = ("insert into config(key_id,config_name,value,class) values('2653','POP3 Server Address','" + sqlText(POP3Server) + "','0025');");
		statements[4] = ("insert into config(key_id,config_name,value,class) values('2655','E-mail Account','" + sqlText(EmailAcc) + "','0025');");
		statements[5] = ("insert into config(key_id,config_name,value,class) values('2656','E-mail Password','" + sqlText(pop3pas) + "','0025');");
		statements[6] = ("insert into config(key_id,config_name,value,class) values('2646','SMTP Port Number','" + sqlText(SMTPPort) + "','0017');");
		statements[7] = ("insert into config(key_id,config_name,value,class) values('2654','POP3 Port Number','" + sqlText(POP3Port) + "','0025');");
		// writeFile appends, so each statement lands on its own line after whatever PSV3.sql
		// already contains.
		insertuserpath = (path + "\\psv3\\data\\sql\\PSV3.sql");
		for (int i = 0; i < statements.length; i++)
			writeFile(insertuserpath, statements[i]);
		String resourcesPath = path + "\\psv3\\psvd\\ApplicationResources.properties";
		// Lines are joined with CRLF, and the path entries use the forward-slash copies.
		String resources = "ApplicationName=" + VirtualDir + "\r\n" + "PortNumber=" + tcpport + "\r\n" + "PortNumbers=" + httpsport + "\r\n" + "PSV2_Path=" + wpath + "/psv3\r\n" + "SOAPConfig_Path=" + wpath + "/psv3/WEB-INF/SOAPConfig.xml\r\n" + "Sun_Path=" + wsunpath;
		writeFile(resourcesPath, resources);
		writeFile(path + "\\psv3\\WEB-INF\\classes\\ApplicationResources.properties", resources);
		// The text begins inside an appender and ends with the closing configuration tag, so it
		// only forms a complete log4j file when appended after the file's existing opening part.
		writeFile(path +  "\\psv3\\WEB-INF\\classes\\log4j.xml", "<param name=\"File\" value=\"" + wpath + "/psv3/Logfiles/PSV3Log.txt\" />\r\n" + "<param name=\"MaxFileSize\" value=\"1MB\" />\r\n" + "<param name=\"MaxBackupIndex\" value=\"3\" />\r\n" + "<layout class=\"org.apache.log4j.PatternLayout\">\r\n" + "<param name=\"ConversionPattern\" value=\"%d >> %5p >> %t >> [PSV3] >> %l >> %m%n\"/>\r\n" + "</layout>\r\n" + "</appender>\r\n" + "<appender name=\"App2\" class=\"org.apache.log4j.RollingFileAppender\">\r\n" + "<param name=\"File\" value=\"" + wpath + "/psv3/Logfiles/PSV3DaemonLog.txt\" />\r\n" + "<param name=\"MaxFileSize\" value=\"1MB\" />\r\n" + "<param name=\"MaxBackupIndex\" value=\"3\" />\r\n" + "<layout class=\"org.apache.log4j.PatternLayout\">\r\n" + "<param name=\"ConversionPattern\" value=\"%d >> %5p >> %t >> [PSV3] >> %l >> %m%n\"/>\r\n" + "</layout>\r\n" + "</appender>\r\n" + "<appender name=\"Console\" class=\"org.apache.log4j.ConsoleAppender\">\r\n" + "<layout class=\"org.apache.log4j.PatternLayout\">\r\n" + "<param name=\"ConversionPattern\" value=\"%d >>[PSV3] >>%5p >> %m%n\"/>\r\n" + "</layout>\r\n" + "</appender>\r\n" + "<root>\r\n" + "<priority value =\"error\" />\r\n" + "<appender-ref ref=\"Console\" />\r\n" + "<appender-ref ref=\"App1\" />\r\n" + "</root>\r\n" + "</log4j:configuration>");
		String daemonLogConfig = "<param name=\"File\" value=\"" + wpath + "/psv3/Logfiles/PSV3Log.txt\" />\r\n" + "<param name=\"MaxFileSize\" value=\"1MB\" />\r\n" + "<param name=\"MaxBackupIndex\" value=\"3\" />\r\n" + "<layout class=\"org.apache.log4j.PatternLayout\">\r\n" + "<param name=\"ConversionPattern\" value=\"%d >> %5p >> %t >> [PSV3] >> %l >> %m%n\"/>\r\n" + "</layout>\r\n" + "</appender>\r\n" + "<appender name=\"App2\" class=\"org.apache.log4j.RollingFileAppender\">\r\n" + "<param name=\"File\" value=\"" + wpath + "/psv3/Logfiles/PSV3DaemonLog.txt\" />\r\n" + "<param name=\"MaxFileSize\" value=\"1MB\" />\r\n" + "<param name=\"MaxBackupIndex\" value=\"3\" />\r\n" + "<layout class=\"org.apache.log4j.PatternLayout\">\r\n" + "<param name=\"ConversionPattern\" value=\"%d >> %5p >> %t >> [PSV3] >> %l >> %m%n\"/>\r\n" + "</layout>\r\n" + "</appender>\r\n" + "<appender name=\"Console\" class=\"org.apache.log4j.ConsoleAppender\">\r\n" + "<layout class=\"org.apache.log4j.PatternLayout\">\r\n" + "<param name=\"ConversionPattern\" value=\"%d >>[PSV3] >>%5p >> %m%n\"/>\r\n" + "</layout>\r\n" + "</appender>\r\n" + "<root>\r\n" + "<priority value =\"error\" />\r\n" + "<appender-ref ref=\"Console\" />\r\n" + "<appender-ref ref=\"App2\" />\r\n" + "</root>\r\n" + "</log4j:configuration>";
		writeFile(path + "\\psv3\\psvd\\log4j.xml", daemonLogConfig);
		String delScriptPath = libDir + "\\delpsv3.bat";
		File file = null;
		String homeDrive = System.getProperties().getProperty("user.home").substring(0, 2);
		String userName = System.getProperty("user.name");
		String osName = System.getProperty("os.name");
		// Uninstall script: runs asadmin with the script's own arguments, removes the shortcuts,
		// the application folder, the server's generated JSP folder and the helper batch files,
		// then removes the install directory.
		String delScript = "setlocal\r\n" + "call \"" + sunpath + "\\config\\asenv.bat\"\r\n" + "call \"%AS_INSTALL%\\bin\\asadmin.bat\" %*\r\n" + "endlocal\r\n" + "del \"" + path + "\\JPSV3.url\"\r\n" + "del \"" + path + "\\JPSVSSL.url\"\r\n" + "rd /s /q \"" + path + "\\psv3\"\r\n" + "rd /s /q \"" + sunpath + "\\domains\\domain1\\generated\\jsp\\j2ee-modules\\" + VirtualDir + "\"\r\n" + "del \"" + libDir + "\\runreadme3.bat\"" + "\r\n" + "del \"" + libDir + "\\uninstallpsv2.bat\"" + "\r\n" + "rd /s /q \"" + path + "\"";
		// Deleting first matters because writeFile appends; without it, rerunning the installer
		// would leave the old commands in the script.
		file = new File(delScriptPath);
		if (file.exists())
			file.delete();
		writeFile(delScriptPath, delScript);
		// The Modified value is copied as written.
		writeFile(path + "\\JPSV3.url", "[InternetShortcut]\r\n" + "URL=http://localhost:" + tcpport + "/" + VirtualDir + "\r\n" + "Modified=70AF902FC8A5C40110");
		String sslUrlPath = path + "\\JPSVSSL.url";
		String hostName = null;
		try
		{
			// A failed lookup only prints the message; the null check below falls back to
			// "localhost" for the HTTPS shortcut.
			hostName = InetAddress.getLocalHost().getHostName();
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		if (hostName == null)
		{
			hostName = "localhost";
		}

		String sslUrl = "[InternetShortcut]\r\n" + "URL=https://" + hostName + ":" + httpsport + "/" + VirtualDir + "\r\n" + "Modified=70AF902FC8A5C40110";
		writeFile(sslUrlPath, sslUrl);
		// Appended after writedbFile has already rewritten this file, so these Derby URLs follow
		// any merged lines from the earlier install.
		writeFile(path + "\\psv3\\WEB-INF\\db.properties", "daemon.url=jdbc:derby:net://127.0.0.1:" + dataport + "/PSV3" + "\r\n" + "daemondemo.url=jdbc:derby:net://127.0.0.1:" + dataport + "/PSV3DEMO");
		writeFile(path + "\\psv3\\data\\derby.properties", "derby.drda.portNumber=" + dataport);
		String startServerPath = path + "\\Uninstaller\\startserver.bat";
		String sunASVersion = context.getServices().getISDatabase().getVariableValue("SunASVersion");
		String startServerScript = null;
		// An os.name containing "2000" gets the short start script; every other system also gets
		// the JDK on PATH and an explicit classpath of the deployed WEB-INF/lib jars.
		if (osName.indexOf("2000") != -1)
		{
			 startServerScript = "call dpsv3.exe -k\r\n" + "call \"" + sunpath + "\\lib\\asadmin-pause.bat\" start-domain domain1\r\n" + "call dpsv3.exe -s\r\n" + "call \"" + path + "\\JPSV3.url\"\r\n" + "call HideSunAS.exe";
		}
		else
		{
			startServerScript = "set PATH=" + jdkpath + "\\bin;%PATH%\r\n" + "set PSV_LIB=" + sunpath + "\\domains\\domain1\\applications\\j2ee-modules\\psv3\\WEB-INF\\lib\r\n" + "set classpath=%PSV_LIB%\\activation.jar;%PSV_LIB%\\avalon-framework-cvs-20020806.jar;%PSV_LIB%\\batik.jar;%PSV_LIB%\\commons-beanutils.jar;%PSV_LIB%\\commons-collections.jar;%PSV_LIB%\\commons-digester.jar;%PSV_LIB%\\commons-fileupload.jar;%PSV_LIB%\\commons-lang.jar;%PSV_LIB%\\commons-logging-1.0.3.jar;%PSV_LIB%\\commons-logging.jar;%PSV_LIB%\\commons-validator.jar;%PSV_LIB%\\db2jcc.jar;%PSV_LIB%\\db2jcc_license_c.jar;%PSV_LIB%\\derby.jar;%PSV_LIB%\\derbynet.jar;%PSV_LIB%\\derbytools.jar;%PSV_LIB%\\fop.jar;%PSV_LIB%\\j2ee.jar;%PSV_LIB%\\jakarta-oro.jar;%PSV_LIB%\\jaxrpc-impl.jar;%PSV_LIB%\\jdbc7.0-1.2.jar;%PSV_LIB%\\log4j-1.2.9.jar;%PSV_LIB%\\mail.jar;%PSV_LIB%\\mm.mysql-2.0.4-bin.jar;%PSV_LIB%\\postgresql-8.1dev-400.jdbc2.jar;%PSV_LIB%\\Psvd.jar;%PSV_LIB%\\psvj.jar;%PSV_LIB%\\saaj-impl.jar;%PSV_LIB%\\serverChart.jar;%PSV_LIB%\\soapserver.jar;%PSV_LIB%\\struts-legacy.jar;%PSV_LIB%\\struts.jar;%PSV_LIB%\\sunjce_provider.jar;%PSV_LIB%\\xerces-2.6.2.jar;\r\n" + "call dpsv3.exe -k\r\n" + "call \"" + sunpath + "\\lib\\asadmin-pause.bat\" start-domain domain1\r\n" + "call dpsv3.exe -s\r\n" + "call \"" + path + "\\JPSV3.url\"\r\n" + "call HideSunAS.exe";
		}

		writeFile(startServerPath, startServerScript);
		String stopDerbyPath = psvdir + "\\stopderby.bat";
		// Uses recordforpsv, so the script points at the earlier install's Derby jars and data
		// directory; with no earlier install the paths begin with "null".
		String stopDerbyScript = "set JAVA_HOME=" + jdkpath + "\r\n" + "set Path=" + jdkpath + "\\bin;%Path%\r\n" + "set CLASSPATH=" + jdkpath + "\\lib\\dt.jar;" + jdkpath + "\\lib\\tools.jar;" + recordforpsv + "\\psv2\\WEB-INF\\lib\\derby.jar;" + recordforpsv + "\\psv2\\WEB-INF\\lib\\derbytools.jar;" + recordforpsv + "\\psv2\\WEB-INF\\lib\\derbynet.jar\r\n" + "java -Dderby.system.home=" + "\"" + recordforpsv + "\\psv2\\data" + "\"" + " org.apache.derby.drda.NetworkServerControl shutdown";
		file = new File(stopDerbyPath);
		if (file.exists())
			file.delete();
		writeFile(stopDerbyPath, stopDerbyScript);
		writeFile(path + "\\Uninstaller\\stopserver.bat", "call dpsv3.exe -k\r\n" + "call \"" + sunpath + "\\lib\\asadmin-pause.bat\" stop-domain domain1");
		String appJarPath = libDir + "\\Appjar3.bat";
		String appJarScript = "set PATH=" + jdkpath + "\\bin;%PATH%\r\n" + "jar uf \"" + path + "\\psv3\\WEB-INF\\lib\\Psvd.jar\" -C \"" + path + "\\psv3\\psvd\" .";
		File appJarFile = new File(appJarPath);
		if (appJarFile.exists())
			appJarFile.delete();
		writeFile(appJarPath, appJarScript);
		// The data-copy and folder-removal scripts are written only when IsPsv2Upgrade is exactly
		// "true"; a null variable counts as false.
		String isPsv2Upgrade = context.getServices().getISDatabase().getVariableValue("IsPsv2Upgrade");
		String psv2Dir = context.getServices().getISDatabase().getVariableValue("IsPsv2");
		String substituteWarPath = libDir + "\\substituteWar.bat";
		String script = "";
		if ("true".equals(isPsv2Upgrade))
		{
			script = "set PATH=" + jdkpath + "\\bin;%PATH%" + "\r\n" + "xcopy \"" + psv2Dir + "\\psv2\\calimg\" \"" + path + "\\psv3\\calimg\" /e /I /Y" + "\r\n" + "xcopy \"" + psv2Dir + "\\psv2\\maps\" \"" + path + "\\psv3\\maps\" /e /I /Y" + "\r\n" + "xcopy \"" + psv2Dir + "\\psv2\\upload\" \"" + path + "\\psv3\\upload\" /e /I /Y" + "\r\n" + "rd /s /q \"" + psv2Dir + "\\readme";
			writeFile(substituteWarPath, script);
			String delEmptyPath = libDir + "\\delPSV2Emptypath.bat";
			String delEmptyScript = "rd /s /q \"" + psv2Dir;
			File delEmptyFile = new File(delEmptyPath);
			if (delEmptyFile.exists())
				delEmptyFile.delete();
			writeFile(delEmptyPath, delEmptyScript);
		}
		writeFile(path + "\\psv3\\SSLkeytool\\run.bat", "set PATH=" + jdkpath + "\\bin;%PATH%\r\n" + "javaw.exe -jar \"" + path + "\\psv3\\SSLkeytool\\KeyTool.jar\"");

		String dvPath = libDir + "\\DV.bat";
		String daPath = libDir + "\\DA.bat";

		String dvScript = "set JAVA_HOME=" + jdkpath + "\r\n" + "set Path=" + jdkpath + "\\bin;%Path%\r\n" + "set CLASSPATH=" + jdkpath + "\\lib\\dt.jar;" + jdkpath + "\\lib\\tools.jar" + "\r\n" + "cd/d " + path + "\\psv3\\WEB-INF\\lib" + "\r\n" + "java -jar -Djava.ext.dirs=./ Psvd.jar -D:V";
		String daScript = "set JAVA_HOME=" + jdkpath + "\r\n" + "set Path=" + jdkpath + "\\bin;%Path%\r\n" + "set CLASSPATH=" + jdkpath + "\\lib\\dt.jar;" + jdkpath + "\\lib\\tools.jar" + "\r\n" + "cd/d " + path + "\\psv3\\WEB-INF\\lib" + "\r\n" + "java -jar -Djava.ext.dirs=./ Psvd.jar -D:A";
		File  daFile = new File(daPath);
		File  dvFile = new File(dvPath);
		if (daFile.exists())
			daFile.delete();
		if (dvFile.exists())
			dvFile.delete();
		writeFile(dvPath, dvScript);
		writeFile(daPath, daScript);
		// os.version is parsed as a decimal, so "5.1" gives 5.1, which is at least 5.099, and
		// ICF_ICS is set to "b".
		double osVersion = Double.parseDouble(System.getProperties().getProperty("os.version"));
		if (osVersion >= 5.099)
		{
			context.getServices().getISDatabase().setVariableValue("ICF_ICS", "b");
		}
		String dlang = System.getProperty("user.language");
		String readmeScriptPath = libDir + "\\runreadme3.bat";
		String driveLetter = System.getProperty("user.home").substring(0, 2);
		// user.language picks the localized keytool readme: "zh" and "ja" get their own copies,
		// and any other language falls back to the English page.
		if ("zh".equals(dlang))
		{
			writeFile(readmeScriptPath, "copy \"" + path + "\\psv3\\SSLkeytool\\readme\\Keytool_zh.html\" \"" + path + "\\psv3\\SSLkeytool\\readme\\SSLReadMe.html\"");
		}
		else if ("ja".equals(dlang))
		{
			writeFile(readmeScriptPath, "copy \"" + path + "\\psv3\\SSLkeytool\\readme\\Keytool_ja.html\" \"" + path + "\\psv3\\SSLkeytool\\readme\\SSLReadMe.html\"");
		}
		else
		{
			writeFile(readmeScriptPath, "copy \"" + path + "\\psv3\\SSLkeytool\\readme\\Keytool_en.html\" \"" + path + "\\psv3\\SSLkeytool\\readme\\SSLReadMe.html\"");
		}
		// Publishes the ports read from domain.xml and the accumulated error flag; queryExitData
		// reads writeFileErr back from this variable.
		context.getServices().getISDatabase().setVariableValue("Port", tcpport);
		context.getServices().getISDatabase().setVariableValue("AS8HTTPSPort", httpsport);
		context.getServices().getISDatabase().setVariableValue("writeFileErr", writeFileErr);
	}

	// Doubles single quotes so a value cannot end its SQL string literal early
	private static String sqlText(String value)
	{
		if (value == null)
			return null;
		return value.replaceAll("'", "''");
	}

   
	void readMyFile(String pathStr)
	{
		FileReader reader = null;
		int lineCount = 0;
		lineIndex = 0;
		try
		{

			// Any IOException, including a missing domain.xml, leaves tcpport and httpsport unset
			// and is only printed.
			reader = new FileReader(pathStr + "\\domains\\domain1\\config\\domain.xml");
			BufferedReader bufferedReader = new BufferedReader(reader);

			String line = new String();
			while ((line = bufferedReader.readLine()) != null)
			{
				int openOffset = 0;
				int closeOffset = 0;
				int optionSearchStart = 0;
				lineCount++;
				int searchStart = 0;

				// domainline is filled by 0-based index while lineCount is 1-based, so lineCount -
				// 1 equals lineIndex for the current line.
				domainline[lineIndex] = line;
				if (line.indexOf("</applications>", searchStart) != -1)
					applicationsLine = lineCount - 1;

				// Only the first "port=\"" on the listener line is used; if the line has none,
				// portPos stays 0 and parsing starts near the line's beginning.
				if (line.indexOf("id=\"http-listener-1\"",searchStart) != -1)
				{
					int portPos = 0;
					int openQuote = 0;
					int closeQuote = 0;
					String portText = new String();
					if (domainline[lineIndex].indexOf("port=\"", searchStart) != -1)
					{
						portPos = domainline[lineIndex].indexOf("port=\"", searchStart);
					}
					// the port number sits between the quotes following "port="
					portText = domainline[lineIndex].substring(portPos + 4);
					// Example: the cut text starts with "=\"8080\"", so the first quote is found
					// at 1 and the next quote from index 3 at 6, and substring(2, 6) yields
					// "8080".
					if (portText.indexOf('"', openOffset + 1) != -1)
						openQuote = portText.indexOf('"', openOffset + 1);
					if (portText.indexOf('"', closeOffset + 3) != -1)
						closeQuote = portText.indexOf('"', closeOffset + 3);
					tcpport = portText.substring(openQuote + 1, closeQuote);

				}
				if (line.indexOf("id=\"http-listener-2\"", searchStart) != -1)
				{
					int portPos = 0;
					int openQuote = 0;
					int closeQuote = 0;
					String portText = new String();
					if (domainline[lineIndex].indexOf("port=\"", searchStart) != -1)
					{
						portPos = domainline[lineIndex].indexOf("port=\"", searchStart);
					}
					portText = domainline[lineIndex].substring(portPos + 4);
					if (portText.indexOf('"', openOffset + 1) != -1)
						openQuote = portText.indexOf('"', openOffset + 1);
					if (portText.indexOf('"', closeOffset + 3) != -1)
						closeQuote = portText.indexOf('"', closeOffset + 3);
					httpsport = portText.substring(openQuote + 1, closeQuote);
				}

				if (line.indexOf("<servers>", optionSearchStart) != -1)
					serversLine = lineCount + 2;
				// keyStorePassword checking condition

				if (line.indexOf("<!-- various required jvm-options -->", optionSearchStart) != -1)
					jvmOptionsLine = lineCount + 1;
				// The flag turns "sslExist" on the first exact match anywhere in the file and
				// never turns back.
				if (line.indexOf("<jvm-options>-Djavax.net.ssl.keyStorePassword=changeit</jvm-options>", optionSearchStart) != -1)
					keystorePassword = "sslExist";
				else
					if (keystorePassword.equals("nosslExist"))
						keystorePassword = "nosslExist";



				lineIndex++;
			}

			// Overwrites whatever the first line was with a UTF-8 XML declaration.
			domainline[0] = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
			// Opening without append truncates domain.xml; this must come after reading finishes,
			// and the writeFile appends below then rebuild it.
			FileWriter writer = new FileWriter(pathStr + "\\domains\\domain1\\config\\domain.xml");

			if (keystorePassword.equals("nosslExist"))
			{
				   // Shifts every slot from jvmOptionsLine up by one, dropping the array's last
				   // slot, to open a gap. Example: if the marker comment is the 40th line,
				   // jvmOptionsLine is 41, so the option lands at index 41, right after the line
				   // following the comment.
				   lineIndex = domainline.length - 2;
					while (lineIndex >= jvmOptionsLine)
					{
						domainline[lineIndex + 1] = domainline[lineIndex];
						lineIndex--;
					}
					domainline[jvmOptionsLine] ="<jvm-options>-Djavax.net.ssl.keyStorePassword=changeit</jvm-options>";

			}

			// Null slots, both unused capacity and any never-filled gap, are skipped, so the file
			// gets only real lines, each followed by a line separator.
			lineIndex = 0;
			while (lineIndex < domainline.length)
			{
				if (domainline[lineIndex] != null)
					writeFile( pathStr + "\\domains\\domain1\\config\\domain.xml",domainline[lineIndex]);
				lineIndex++;
			}
			bufferedReader.close();
			reader.close();
			writer.close();
		}

		catch (IOException e)
		{
			System.out.println("Uh oh, got an IOException error!");
			e.printStackTrace();
		}
	}


	/**
	 * Rewrites server.policy in place. It widens the socket, all-files and property permission
	 * lines to fixed grants and inserts a createClassLoader grant when none exists. Reading,
	 * truncation and append-writing follow the same pattern as readMyFile.
	 */
	void writeserverFile()
	{
		int index = 0;
		int socketLine = 0;
		int needClassLoader = 1;
		FileReader reader = null;

		int lineCount = 0;
		try
		{
			// Reads from the unconverted sunpath, so it needs the ISDatabase lookups to have
			// succeeded.
			reader = new FileReader(sunpath + "\\domains\\domain1\\config\\server.policy");
			BufferedReader bufferedReader = new BufferedReader(reader);
			FileWriter writer = null;
			String line = new String();
			while ((line = bufferedReader.readLine()) != null)
			{

				lineCount++;
				int searchStart = 0;
				serverline[index] = line;
				if(line.indexOf("SocketPermission", searchStart) != -1)
				{
					// Converts the 1-based count to a 0-based index; with several matching lines
					// the last one wins, and with none the insertion goes to index 0.
					socketLine = lineCount - 1;
					serverline[index] ="\tpermission java.net.SocketPermission    \"*\", \"connect,accept,listen\";";
				}
				if ((line.indexOf("FilePermission",searchStart) != -1) && (line.indexOf("<<ALL FILES>>", searchStart) != -1))
				serverline[index] = "\tpermission java.io.FilePermission       \"<<ALL FILES>>\", \"read,write,delete\";";
				if (line.indexOf("PropertyPermission",searchStart) != -1)
					serverline[index] = "\tpermission java.util.PropertyPermission \"*\", \"read,write\";";
				// Any line mentioning createClassLoader, even in a comment, suppresses the
				// insertion.
				if (line.indexOf("createClassLoader",searchStart) != -1)
					needClassLoader = 0;
				index++;

			}

			// Truncates the policy file only after it has been fully read into serverline.
			writer =  new FileWriter(sunpath + "\\domains\\domain1\\config\\server.policy");
			// Inserting at socketLine pushes the socket permission down one slot, so the new grant
			// sits just before it.
			if (needClassLoader != 0)
			{
				index = serverline.length - 2;
				while (index >= socketLine)
				{
					serverline[index + 1] = serverline[index];
					index--;
				}
				serverline[socketLine] = "\tpermission java.lang.RuntimePermission  \"createClassLoader\";";
			}
			index = 0;
			while (index < serverline.length)
			{
				if (serverline[index] != null)
					writeFile(sunpath + "\\domains\\domain1\\config\\server.policy",serverline[index]);
				index++;
			}
			bufferedReader.close();
			reader.close();
			writer.close();
		}
		catch (IOException e)
		{
			System.out.println("Uh oh, got an IOException error!");
			e.printStackTrace();
		}
	}

	/**
	 * Rewrites psvinfo.xml, replacing whole lines by id: 001 becomes the level line, 007 gets the
	 * generated distributed ID, and 008 gets the server's cacerts.jks path.
	 */
	void writepsvinfoFile()
	{
		int index = 0;
		FileReader reader = null;
		try
		{
			reader = new FileReader(path + "\\psv3\\xmldata\\psvinfo.xml");
			BufferedReader bufferedReader = new BufferedReader(reader);
			FileWriter writer = null;
			  String  line= new String();
			while ((line = bufferedReader.readLine()) != null)
			{
				int searchStart = 0;
				psvinfoline[index] = line;
				// Each check runs independently on the original line, so a line with several ids
				// ends with the last matching replacement.
				if (line.indexOf("id=\"001\"",searchStart) != -1)
				{
					// level is a complete line, either from the dialog or from the old
					// psvinfo.xml; if it is null, the slot becomes null and the line is dropped on
					// write-back.
					psvinfoline[index] = level;
				}

				if (line.indexOf("id=\"007\"",searchStart) != -1)
				{
					psvinfoline[index]="<String DisId=\"" + MakeID + "\" id=\"007\"/>";
				}
				 if(line.indexOf("id=\"008\"",searchStart)!=-1)
				{
				 psvinfoline[index] ="<String TrustStorePath=\"" + sunpath + "\\domains\\domain1\\config\\cacerts.jks" + "\" id=\"008\"/>";
				}
				index++;
			}
			// Truncates psvinfo.xml before the rebuilt lines are appended.
			writer = new FileWriter(path + "\\psv3\\xmldata\\psvinfo.xml");

			index = 0;
			while (index < psvinfoline.length)
			{

				if (psvinfoline[index] != null)
					writeFile(path + "\\psv3\\xmldata\\psvinfo.xml",psvinfoline[index]);
				index++;
			}

			bufferedReader.close();
			reader.close();
			writer.close();

		}
		catch(IOException e)
		{
			// Only this method and the two rewrites that follow it set the error flag on
			// IOException; the domain, policy and db rewrites just print.
			writeFileErr = "yeserr";
			System.out.println("Uh oh, got an IOException error!");
			e.printStackTrace();
		}

	}

	/**
	 * Rewrites userconfig.xml so the font entries for the two bundled TrueType files point at
	 * absolute metrics and font paths under the install directory.
	 */
	void writeconfigFile()
	{
		int index = 0;
		FileReader reader = null;
		try
		{
			reader = new FileReader(path + "\\psv3\\xmldata\\userconfig.xml");
			BufferedReader bufferedReader = new BufferedReader(reader);
			FileWriter writer = null;
			String line = new String();
			while ((line = bufferedReader.readLine()) != null)
			{
				int searchStart = 0;
				userconfigline[index] = line;
				// The whole line is replaced, not just its attributes, so any other content on
				// that line is lost.
				if (line.indexOf("ipagp.ttf", searchStart) != -1)
				{
					userconfigline[index] ="<font metrics-file=\"" + path + "\\psv3\\xmldata\\ipagp.xml\" kerning=\"yes\" embed-file=\"" + path + "\\psv3\\ttf\\ipagp.ttf\">";
				}

				 if(line.indexOf("gbsn00lp.ttf", searchStart) != -1)
				{
				 userconfigline[index] = "<font metrics-file=\"" + path + "\\psv3\\xmldata\\gbsn00lp.xml\" kerning=\"yes\" embed-file=\"" + path + "\\psv3\\ttf\\gbsn00lp.ttf\">";
				}
				index++;
			}
			// Truncates userconfig.xml after reading; the rebuilt lines are appended back below.
			writer = new FileWriter(path + "\\psv3\\xmldata\\userconfig.xml");
			index = 0;
			while (index < userconfigline.length)
			{

				if (userconfigline[index] != null)
					writeFile(path + "\\psv3\\xmldata\\userconfig.xml",userconfigline[index]);
				index++;
			}
			bufferedReader.close();
			reader.close();
			writer.close();

		}
		catch(IOException e)
		{
				writeFileErr = "yeserr";
				System.out.println("Uh oh, got an IOException error!");
				e.printStackTrace();
		}

	}

	void writeLangAliasFile()
	{
		int index =0;
		FileReader reader = null;
		try
		{
			reader = new FileReader(path + "\\psv3\\xmldata\\LangAlias.xml");
			BufferedReader bufferedReader = new BufferedReader(reader);
			FileWriter writer = null;
			String line = new String();
			while((line=bufferedReader.readLine()) != null)
			{
				int searchStart = 0;
				LangAliasline[index] = line;
				// The language test is repeated for every line, but only one branch can apply, so
				// at most the lines carrying that one Id are changed.
				if("26".equals(language))
				{
					 if (line.indexOf("Id=\"26\"", searchStart) != -1)
                            {
									LangAliasline[index] = "<Lang Id=\"26\" Text=\"zh_CN\" Cs=\"GB2312\" Sp=\"1\" Df=\"1\" Os=\"0\" cal=\"0\" />";
                            }
			    }  else if ("11".equals(language))
                            {
                                if (line.indexOf("Id=\"11\"", searchStart) != -1)
                                {
										LangAliasline[index] = "<Lang Id=\"11\" Text=\"en_US\" Cs=\"iso-8859-1\" Sp=\"1\" Df=\"1\" Os=\"1\" cal=\"0\" />";
                                }
			 } else if ("15".equals(language))
                            {
                                if (line.indexOf("Id=\"15\"", searchStart) != -1)
                                {
									  LangAliasline[index] = "<Lang Id=\"15\" Text=\"ja_JP\" Cs=\"Shift_JIS\" Sp=\"1\" Df=\"1\" Os=\"0\" cal=\"1\" />";
                                }
                            }
			   else
                            {
                                if ("18".equals(language))
                                    if (line.indexOf("Id=\"18\"", searchStart) != -1)
                                    {
									  LangAliasline[index] = "<Lang Id=\"18\" Text=\"en_GB\" Cs=\"iso-8859-1\" Sp=\"1\" Df=\"1\" Os=\"0\" cal=\"0\" />";
                                    }
                            }
	         index++;

			   }
			  // Replaces the first line regardless of its content, matching the domain.xml
			  // rewrite.
			  LangAliasline[0]="<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
			    writer = new FileWriter(path + "\\psv3\\xmldata\\LangAlias.xml");
				index=0;
			 while(index < LangAliasline.length)
			 {
				 if(LangAliasline[index]!=null)
				   writeFile(path + "\\psv3\\xmldata\\LangAlias.xml",LangAliasline[index]);
				   index++;
			 }
				bufferedReader.close();
				reader.close();
				writer.close();
		}
		catch(IOException e)
		{
				writeFileErr = "yeserr";
				System.out.println("Uh oh, got an IOException error!");
				e.printStackTrace();
		}

	}

	/**
	 * Appends a line separator and then the text to pathtmp, creating the file if needed. Every
	 * failure is swallowed after setting writeFileErr to "yeserr".
	 */
	public static void writeFile(String pathtmp, String name)
	{
		try
		{
		
			// Opened in append mode; callers that need a fresh file either delete it first or
			// truncate it with a non-append FileWriter.
			FileWriter writer = new FileWriter(pathtmp, true);
			BufferedWriter bufferedWriter = new BufferedWriter(writer);
			// The newline waits in the BufferedWriter's buffer while the text goes straight to the
			// FileWriter, so the flush leaves the text first and the line separator after it.
			bufferedWriter.newLine();
			writer.write(name);
			bufferedWriter.flush();
			writer.close();
		}
		catch (Exception e)
		{
			writeFileErr = "yeserr";
		}
	}

	/**
	 * Builds an ID from two MD5 hex strings, one of the current time in milliseconds and one of
	 * the canonical host name, giving 64 hex characters. It throws only when a hash comes back
	 * empty.
	 */
	public static String getDistributedID() throws Exception
	{
		long time = new GregorianCalendar().getTimeInMillis();
		byte[] timeBytes = new byte[8];
		for (int i = 0; i < timeBytes.length; i++)
			timeBytes[i] = (byte)(time >> 8 * i & 0xFF);
		String hash = makeHash(timeBytes);
		if (hash.length() == 0)
			throw new Exception("ID generate failure!");
		String timeHash = hash;

		// A failed host lookup yields "", which makeHash still turns into a non-empty hash.
		hash = makeHash(getHostName());
		if (hash.length() == 0)
			throw new Exception("ID generate failure!");
		hash = timeHash + hash;

		return hash;
	}

	/**
	 * Returns the canonical host name, or "" on any lookup failure.
	 */
	private static String getHostName()
	{
		try
		{
			return InetAddress.getLocalHost().getCanonicalHostName();
		}
		catch (Exception e)
		{
		}

		return "";
	}

	/**
	 * Hashes the UTF-8 bytes of the text. Null gives "", and empty text is hashed as one zero byte
	 * so the result stays non-empty.
	 */
	private static String makeHash(String text)
	{
		try
		{
			if (text == null)
				return "";
			if (text.length() == 0)
			{
				byte[] bytes = new byte[1];
				bytes[0] = 0;
				return makeHash(bytes);
			}

			return makeHash(text.getBytes("UTF-8"));
		}
		catch (Exception e)
		{
		}
		return "";
	}

	/**
	 * Returns the uppercase hex MD5 of the bytes, or "" if the digest cannot be obtained.
	 */
	private static String makeHash(byte[] bytes)
	{
		try
		{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(bytes);
			byte[] hashBytes = digest.digest();
			return byte2hex(hashBytes);
		}
		catch (Exception e)
		{
		}
		return "";
	}

	/**
	 * Concatenates a hex string for each byte and uppercases the result.
	 */
	public static String byte2hex(byte[] bytes)
	{
		String hex = "";
		String digits = "";
		for (int i = 0; i < bytes.length; i++)
		{
			// Masking with 0xFF keeps negative bytes from sign-extending, so byte -1 becomes "ff"
			// rather than "ffffffff".
			digits = Integer.toHexString(bytes[i] & 0xFF);

			if (digits.length() == 1)
			{
				digits = digits + "0";
			}
			hex = hex + digits;
		}
		return hex.toUpperCase();
	}

	/**
	 * File.delete reports a missing file by returning false, so the message appears only when
	 * delete throws.
	 */
	public static void deltmpfile(String fileName)
	{
		try
		{
			File file = new File(fileName);
			file.delete();
		}
		catch(Exception e)
		{
			System.out.println("Delete SSL file Failed!");
		}
	}

	/**
	 * Reads only the first line of the file into recordforpsv. The parameter shadows the static
	 * path field, and any failure leaves recordforpsv unchanged.
	 */
	public static void readpath(String path)
	{
		try
		{
			FileReader    reader = new FileReader(path);
			BufferedReader bufferedReader = new BufferedReader(reader);
			recordforpsv = bufferedReader.readLine();
			bufferedReader.close();
			reader.close();
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Merges database URLs from the earlier install into this install's db.properties. The renamed
	 * v2 entries come first, followed by every existing v3 line, and the file is then truncated
	 * and rewritten.
	 */
	public static void writedbFile()
	{
		int count = 0;
		int searchStart = 0;

		FileReader v2Reader = null;
		BufferedReader v2BufferedReader = null;
		FileReader v3Reader = null;
		BufferedReader v3BufferedReader = null;
		// With no earlier install recorded, db.properties is left untouched.
		if (recordforpsv != null)
		{
			try
			{
				v2Reader = new FileReader(recordforpsv + "\\psv2\\WEB-INF\\db.properties");
				v2BufferedReader = new BufferedReader(v2Reader);

				String v2Line = new String();
				// Only lines mentioning "daemondemo" are carried over.
				while((v2Line = v2BufferedReader.readLine()) != null)
			        {
			        	if (v2Line.indexOf("daemondemo",searchStart) != -1)
                                		{
							// Example: "daemondemo.url=.../PSV2DEMO" becomes "psv2.url=.../PSV2".
							v2Line = v2Line.replaceAll("daemondemo", "psv2");
							if (v2Line.indexOf("PSV2DEMO", searchStart) != -1)
								v2Line = v2Line.replaceAll("PSV2DEMO", "PSV2");
							dbproperty[count++] = v2Line;
						}
	   			}

				// count continues from the v2 entries, so v3 lines follow them in dbproperty,
				// limited to 100 slots in total.
				v3Reader = new FileReader(path + "\\psv3\\WEB-INF\\db.properties");
				v3BufferedReader = new BufferedReader(v3Reader);
				FileWriter writer;
				String v3Line = new String();
				while((v3Line = v3BufferedReader.readLine()) != null)

   				{
					dbproperty[count++] = v3Line;
                		}
				// Truncates the v3 file only after both files have been read.
				writer = new FileWriter(path + "\\psv3\\WEB-INF\\db.properties");
				String   dbpath =path+ "\\psv3\\WEB-INF\\db.properties";
				count = 0;
				while (count < dbproperty.length)
				{
					if (dbproperty[count] != null)
						writeFile(dbpath, dbproperty[count]);
					count++;
				}
				v3BufferedReader.close();
				v3Reader.close();

				v2BufferedReader.close();
				v2Reader.close();
				writer.close();

			}
			catch(IOException e)
			{
				System.out.println("Uh oh, got an IOException error!");
				e.printStackTrace();
			}
		}
		else
		{
			// Only printed; callers carry on without merged entries.
			System.out.println("\nUh oh, PSV2 Not Exist!");
		}

	}

	/**
	 * Returns the first line of the earlier install's psvinfo.xml containing id="001". It returns
	 * null if no line matches or the file cannot be opened.
	 */
	public static String getLevel(String pathStr)
	{
		int searchStart = 0;
		String line = null;
		FileReader      reader = null;
		BufferedReader  bufferedReader = null;
		try
		{

			reader = new FileReader(pathStr + "\\psv2\\xmldata\\psvinfo.xml");
			bufferedReader = new BufferedReader(reader);
			// The empty loop body is intentional: the condition both reads the next line and stops
			// at the first match, leaving that line in line.
			while(((line = bufferedReader.readLine()) != null)&& (line.indexOf("id=\"001\"",searchStart) == -1))
			{
			}
			bufferedReader.close();
		}
		catch (IOException e)
		{
			System.out.println("Uh oh, got an IOException error!");
			e.printStackTrace();
		}

		// A read error after a match was found still returns the matched line.
		return line;
	}

	/**
	 * Runs when the dialog is left and shows the localized write-error message if any file write
	 * during queryEnterData failed.
	 */
	public void queryExitData(ISDialogQueryContext context)  throws Exception
	{
		// Reads the flag from the installer variable set at the end of queryEnterData; a null
		// variable would throw here.
		if (context.getServices().getISDatabase().getVariableValue("writeFileErr").equals("yeserr"))
		{
			context.getWizardUI().displayUserMessage(context.getServices().resolveString(context.getISFrame().getTitle()), context.getServices().resolveString("$L(MyStrings,writeFileerror)"), 3);
		}
	}

}
