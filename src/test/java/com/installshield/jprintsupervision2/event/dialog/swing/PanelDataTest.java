/*
 * Runs the data panel's enter event against a server config folder and a product data folder
 * written under a scratch root, then checks what that run left behind: the properties files, the
 * shortcut files, domain.xml, server.policy, psvinfo.xml, the SQL script and the wizard variables.
 * The root and the wizard are static because @BeforeClass fills them once for every test. Only the
 * exit test runs a further event on that shared wizard; the other extra runs go through enter on
 * roots of their own.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;

import java.io.File;
import java.security.MessageDigest;
import java.util.Properties;
import java.util.ResourceBundle;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Fixture;

public class PanelDataTest {

  /**
   * Backslash-separated paths relative to root, used as they stand both to write files and to read
   * them back.
   */
  private static final String CONFIG = "sun\\domains\\domain1\\config\\";
  private static final String XMLDATA = "dest\\psv3\\xmldata\\";
  private static File root;
  private static Wizard wizard;

  /** One pass of the panel's enter event, as the wizard makes it, on a server and app made here. */
  @BeforeClass
  public static void enterData() throws Exception {
    root = Fixture.dir("data");
    // The listener with security disabled carries 8081 and the secure one 8182, which the asserts
    // expect as PortNumber and Port, and as PortNumbers and AS8HTTPSPort. The XML comment inside
    // java-config marks where the new jvm option has to land.
    Fixture.write(root, CONFIG + "domain.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<domain>\n"
        + "<http-listener id=\"http-listener-1\" port=\"8081\" security-enabled=\"false\"/>\n"
        + "<http-listener id=\"http-listener-2\" port=\"8182\" security-enabled=\"true\"/>\n"
        + "<java-config>\n<!-- various required jvm-options -->\n<jvm-options>-client</jvm-options>\n"
        + "<jvm-options>-Xmx512m</jvm-options>\n</java-config>\n</domain>\n");
    Fixture.write(root, CONFIG + "server.policy", "grant {\n"
        + "\tpermission java.net.SocketPermission \"*\", \"connect\";\n"
        + "\tpermission java.io.FilePermission \"<<ALL FILES>>\", \"read\";\n};\n");
    // Entries 007 and 008 start empty, so the asserts can see the event fill each of them in.
    Fixture.write(root, XMLDATA + "psvinfo.xml", "<?xml version=\"1.0\"?>\n<PsvInfo>\n"
        + "<String content=\"basic\" id=\"001\"/>\n<String DisId=\"\" id=\"007\"/>\n"
        + "<String TrustStorePath=\"\" id=\"008\"/>\n</PsvInfo>\n");
    Fixture.write(root, XMLDATA + "LangAlias.xml", "<?xml version=\"1.0\"?>\n<Alias/>\n");
    Fixture.write(root, XMLDATA + "userconfig.xml", "<fonts/>\n");
    // The Level value is a whole psvinfo element that ends up replacing the 001 line, and the
    // apostrophe in the username exercises SQL quoting.
    wizard = enter(root, new File(root, "dest"), "ISDerbyUpgrade=false", "PASSWORD=secret", "Username=O'Brien",
        "Language=11", "Level=<String content=\"advanced\" id=\"001\"/>", "virtualdirectory=psv3",
        "SMTPServerAddress=smtp.example.com");
  }

  /** The enter event with the server in root and the destination dest, on Windows' user.home and os.version. */
  private static Wizard enter(File root, File dest, String... variables) throws Exception {
    // The real values are saved first so the finally block can restore them even when the event
    // throws.
    String home = System.getProperty("user.home");
    String osVersion = System.getProperty("os.version");
    System.setProperty("user.home", "C:\\Documents and Settings\\me");
    System.setProperty("os.version", "5.1");
    try {
      Wizard entered = Fixture.wizard(new File(root, "lib"), new File(root, "main"), variables);
      // Set after the wizard is built, so these two paths override any value given in the
      // variables.
      entered.getServices().getISDatabase().setVariableValue("sunas8installerpath", new File(root, "sun").getPath());
      entered.getServices().getISDatabase().setVariableValue("IS_DESTINATION", dest.getPath());
      entered.run("PanelData", "queryEnterData");
      return entered;
    }
    finally {
      System.setProperty("user.home", home);
      System.setProperty("os.version", osVersion);
    }
  }

  @Test
  public void theServersPortsReachTheAppAndTheKeystoreOptionIsAdded() throws Exception {
    for (String file : new String[] {"dest\\psv3\\psvd\\ApplicationResources.properties",
        "dest\\psv3\\WEB-INF\\classes\\ApplicationResources.properties"}) {
      Properties resources = new Properties();
      resources.load(new java.io.StringReader(Fixture.read(root, file)));
      assertEquals("8081", resources.getProperty("PortNumber"));
      assertEquals("8182", resources.getProperty("PortNumbers"));
    }
    // Each shortcut line ends in CRLF; the plain shortcut uses the non-secure port and the SSL
    // shortcut uses the secure one.
    assertTrue(Fixture.read(root, "dest\\JPSV3.url").contains("URL=http://localhost:8081/psv3\r\n"));
    assertTrue(Fixture.read(root, "dest\\JPSVSSL.url").contains(":8182/psv3\r\n"));
    assertEquals("8081", Fixture.var(wizard, "Port"));
    assertEquals("8182", Fixture.var(wizard, "AS8HTTPSPort"));
    String domain = Fixture.read(root, CONFIG + "domain.xml");
    // indexOf gives -1 when the option is absent, which fails the next check because the comment's
    // index is at least 0. Together the two checks place the option between the comment and the
    // closing tag.
    int option = domain.indexOf("<jvm-options>-Djavax.net.ssl.keyStorePassword=changeit</jvm-options>");
    assertTrue(option > domain.indexOf("<!-- various required jvm-options -->"));
    assertTrue(domain.indexOf("</java-config>") > option);
  }

  @Test
  public void writesThePolicyPsvinfoAndTheSqlInserts() throws Exception {
    String policy = Fixture.read(root, CONFIG + "server.policy");
    assertTrue(policy.startsWith("grant {\n\tpermission java.lang.RuntimePermission  \"createClassLoader\";\n"
        + "\tpermission java.net.SocketPermission    \"*\", \"connect,accept,listen\";\n"));
    assertTrue(policy.contains("\"<<ALL FILES>>\", \"read,write,delete\";"));
    String psvinfo = Fixture.read(root, XMLDATA + "psvinfo.xml");
    assertTrue(psvinfo.contains("\n<String content=\"advanced\" id=\"001\"/>\n"));
    // (?s) lets .* cross newlines, and 64 uppercase hex digits means a 32-byte value written two
    // digits per byte.
    assertTrue(psvinfo.matches("(?s).*<String DisId=\"[0-9A-F]{64}\" id=\"007\"/>.*"));
    assertTrue(psvinfo.contains("<String TrustStorePath=\"" + new File(root, "sun")
        + "\\domains\\domain1\\config\\cacerts.jks\" id=\"008\"/>"));
    String sql = Fixture.read(root, "dest\\psv3\\data\\sql\\PSV3.sql");
    // A limit of -1 keeps the trailing empty pieces, so the number of pieces minus one counts
    // every occurrence. For example, "x insert into y insert into " splits into 3 pieces, which
    // gives 2.
    assertEquals(8, sql.split("insert into ", -1).length - 1);
    // The apostrophe in the username is doubled, as SQL string literals require.
    assertTrue(sql.contains("values('0002','0','O''Brien','administrator',"));
    assertTrue(sql.contains("values('2645','SMTP Server Address','smtp.example.com','0017');"));
    assertEquals("b", Fixture.var(wizard, "ICF_ICS"));
  }

  @Test
  public void exitShowsTheWriteErrorOnlyWhenThereWasOne() throws Exception {
    wizard.run("PanelData", "queryExitData");
    assertEquals(0, wizard.getMessages().size());
    File missing = Fixture.dir("data-missing");
    // A fresh empty root whose destination does not exist, so the writes fail and the event
    // records the failure in writeFileErr.
    Wizard exit = enter(missing, new File(missing, "nope/dest"), "ISDerbyUpgrade=false", "PASSWORD=secret");
    assertEquals("yeserr", Fixture.var(exit, "writeFileErr"));
    exit.run("PanelData", "queryExitData");
    assertEquals(ResourceBundle.getBundle("MyStrings").getString("writeFileerror"), exit.getMessages().get(0));
  }

  @Test
  public void aDerbyUpgradeTakesTheAdministratorsPasswordFromItsSetting() throws Exception {
    File upgrade = Fixture.dir("data-upgrade");
    enter(upgrade, new File(upgrade, "dest"), "ISDerbyUpgrade=true", "PASSWORD=Upgrade1");
    // The expected value is built with the panel's own byte2hex, so this checks where the hash
    // lands in the script and not how it is formatted.
    String hash = PanelData.byte2hex(MessageDigest.getInstance("MD5").digest("Upgrade1".getBytes()));
    assertTrue(Fixture.read(upgrade, "dest\\psv3\\data\\sql\\PSV3.sql").contains("'administrator','null','null','" + hash + "'"));
  }
}
