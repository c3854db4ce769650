/*
 * Covers the welcome panel. The enter event locates the server SDK under a Windows-style
 * user.home, picks ports, records the server and JVM versions, and writes lib\J2eeAction.bat; a
 * second run leaves that file unchanged. When a key SDK file is missing, the event marks the SDK
 * as missing or the JVM as old instead. The exit event reads the old product folder named in
 * dpsv.txt, takes its version from entry 2976 of its dictionary, and writes an uninstaller batch
 * file for the matching vendor, or refuses another vendor. The @Before and @After methods swap
 * user.home and put it back, and the @After method also removes the SDK files.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;

import deploy.PortChecker;

import java.io.File;
import java.util.ResourceBundle;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import testsupport.Fixture;

public class PanelWelcomeTest {

  private String home;

  @Before
  public void windowsHome() {
    home = System.getProperty("user.home");
    System.setProperty("user.home", "C:\\Documents and Settings\\me");
  }

  @After
  public void restoreHome() throws Exception {
    System.setProperty("user.home", home);
    Fixture.removeSdk();
  }

  @Test
  public void enterFindsTheSdkAndPicksFreePorts() throws Exception {
    Fixture.sdk("<p>Sun Java System Application Server Platform Edition 9.0</p>");
    File root = Fixture.dir("welcome");
    Wizard wizard = Fixture.wizard(new File(root, "lib"), null);
    wizard.run("PanelWelcome", "queryEnterWelcome");
    assertEquals("C:\\Sun\\SDK", Fixture.var(wizard, "SUNAS8PATH"));
    assertEquals("C:\\Program Files\\Okidata\\PrintSuperVisionME3", Fixture.var(wizard, "IS_DESTINATION"));
    // The HTTP port must be at least 8080 and still free, while the secure and admin ports only
    // have lower bounds of 1043 and 4848.
    int port = Integer.parseInt(Fixture.var(wizard, "Port"));
    assertTrue(port >= 8080 && !PortChecker.isPortUsed(port));
    assertTrue(Integer.parseInt(Fixture.var(wizard, "AS8HTTPSPort")) >= 1043);
    assertTrue(Integer.parseInt(Fixture.var(wizard, "AS8AdminPort")) >= 4848);
    assertEquals("v9", Fixture.var(wizard, "SunASVersion"));
    assertEquals("new", Fixture.var(wizard, "JVMVersion"));
    // A null checksunas8 means the SDK was found; the missing case sets it to b.
    assertNull(Fixture.var(wizard, "checksunas8"));
    String action = Fixture.read(root, "lib\\J2eeAction.bat");
    // The batch file uses CRLF line endings and first calls the SDK's environment script.
    assertTrue(action.startsWith("setlocal\r\ncall \"C:\\Sun\\SDK\\config\\asenv.bat\"\r\n"));
    wizard.run("PanelWelcome", "queryEnterWelcome");
    // The second run must leave the same text, so the file is not appended to.
    assertEquals(action, Fixture.read(root, "lib\\J2eeAction.bat"));
  }

  /** The enter event on an SDK that lacks the given file. */
  private Wizard enterWithout(String file) throws Exception {
    Fixture.sdk("");
    // Deleted after the SDK is laid down, so only this one file is absent.
    new File(file).delete();
    Wizard wizard = Fixture.wizard(Fixture.dir("welcome"), null);
    wizard.run("PanelWelcome", "queryEnterWelcome");
    return wizard;
  }

  @Test
  public void enterWithoutTheSdkMarksItMissing() throws Exception {
    Wizard wizard = enterWithout("C:\\Sun\\SDK\\jdk\\bin\\java.exe");
    assertEquals("b", Fixture.var(wizard, "checksunas8"));
    assertNull(Fixture.var(wizard, "SunASVersion"));
  }

  @Test
  public void enterWithoutTheRuntimeJarTakesTheJvmAsOld() throws Exception {
    assertEquals("old", Fixture.var(enterWithout("C:\\Sun\\SDK\\jdk\\jre\\lib\\rt.jar"), "JVMVersion"));
  }

  private Wizard exit(File root, String vendor) throws Exception {
    File old = new File(root, "old");
    // dpsv.txt names the old product folder on a single CRLF-terminated line.
    Fixture.write(root, "main\\dpsv.txt", old + "\r\n");
    // Entry 2976 carries the version text from which the event takes 2.1.0.
    Fixture.write(root, "old\\psv2\\xmldata\\DataDict_en_US.xml",
        "<Dict><String ID=\"1\" Str1=\"x\"/><String ID=\"2976\" Str1=\"Version 2.1.0\"/></Dict>");
    Wizard wizard = Fixture.wizard(new File(root, "lib"), new File(root, "main"),
        "VERSION=3.0.0", "NowCorName=" + vendor);
    wizard.run("PanelWelcome", "queryExitWelcome");
    return wizard;
  }

  @Test
  public void exitFindsTheOldProductAndWritesItsUninstaller() throws Exception {
    File root = Fixture.dir("welcomeexit");
    Wizard wizard = exit(root, "OKI");
    File old = new File(root, "old");
    assertEquals(0, wizard.getMessages().size());
    assertEquals("true", Fixture.var(wizard, "IsPsv2Upgrade"));
    assertEquals(old.getPath(), Fixture.var(wizard, "IsPsv2"));
    assertEquals("2.1.0", Fixture.var(wizard, "PSV2VERSION"));
    // The first two lines of the uninstaller end in CRLF and the last ends in the platform line
    // separator.
    assertEquals("cd/d " + old + "\r\nset PATH=" + old + "\\_jvm\\bin;%PATH%\r\n"
        + "java -jar Uninstaller\\uninstall.jar -silent" + System.lineSeparator(),
        Fixture.read(root, "lib\\uninstallpsv2.bat"));
  }

  @Test
  public void exitRefusesAnotherVendorsProduct() throws Exception {
    Wizard wizard = exit(Fixture.dir("welcomeexit"), "ACME");
    assertEquals(ResourceBundle.getBundle("MyStrings").getString("DifOEMNoVerFile"), wizard.getMessages().get(0));
    assertEquals("false", Fixture.var(wizard, "IsContinue"));
  }
}
