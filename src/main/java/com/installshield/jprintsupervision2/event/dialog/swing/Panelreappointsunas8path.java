/*
 * Rechecks the application server under \Sun\SDK on the home drive and records its version for the
 * wizard. The drive is the first character of user.home, so C:\Users\x gives C:\Sun\SDK. Nothing
 * is set unless both j2ee.jar and java.exe exist; JEEVersionRetriver then chooses v9 or v8.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import com.installshield.event.ISQueryContext;

import deploy.JEEVersionRetriver;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

public class Panelreappointsunas8path {
	public void queryEnterreappointsunas8path(ISQueryContext ctx)
	throws Exception {

String userHome = System.getProperties().getProperty("user.home");
String disk = userHome.substring(0, 1);
String j2eeJarPath = disk + ":\\Sun\\SDK\\lib\\j2ee.jar";
String javaExePath = disk + ":\\Sun\\SDK\\jdk\\bin\\java.exe";

String libpath = ctx.resolveString("$D(lib)");
File file1 = new File(j2eeJarPath);
File file2 = new File(javaExePath);


if (file1.exists()) {

if (file2.exists()) {
ctx.getServices().getISDatabase().setVariableValue(
"JVMVersion", "new");

	ctx.getServices().getISDatabase().setVariableValue(
	"RECheckSunAS8install",	"b");
	
try {
JEEVersionRetriver retriever = new JEEVersionRetriver();
String sunverjar = retriever
		.getVersion(disk + ":\\Sun\\SDK");
if (sunverjar.equals("9")) {
	try {
		// Deleted first because writeFile appends; the new batch file loads asenv.bat, then runs
		// asadmin.bat with all arguments.
		File file = new File(libpath+"\\J2eeAction.bat");
				if(file.exists()){
					file.delete();
				}
				
				writeFile(libpath+"\\J2eeAction.bat", "setlocal\r\ncall \""
						+ disk + ":\\Sun\\SDK" + "\\config\\asenv.bat\"\r\n"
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
	}
}
}
public static void writeFile(String filepath, String str) {
try {
// Any exception is silently ignored; the separator buffered in bw reaches the file only at flush,
// so it lands after str.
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
