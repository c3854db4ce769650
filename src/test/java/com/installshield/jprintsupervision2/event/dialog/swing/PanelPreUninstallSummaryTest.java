package com.installshield.jprintsupervision2.event.dialog.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;

import java.io.File;

import org.junit.Test;

import testsupport.Fixture;

public class PanelPreUninstallSummaryTest {

  @Test
  public void showsTheUninstallSummary() throws Exception {
    Fixture.write(new File("."), "product.xml",
        "<product><bean beanId=\"psv3\" installer=\"psv3\" displayName=\"PSV3 Web\" active=\"true\"/></product>");
    try {
      Wizard wizard = Fixture.wizard(null, null);
      wizard.run("PanelPreUninstallSummary", "initializeUIPreUninstallSummary");
      assertEquals("<ul><li>PSV3 Web</li></ul>", wizard.getISPanel().getISHtmlControl("summary").getText());
    }
    finally {
      // Deleted in finally so a failed assert leaves no product.xml for other tests.
      new File("product.xml").delete();
    }
  }

  @Test
  public void exitRemovesTheReadmeTheTemporaryFilesAndTheWebModule() throws Exception {
    File root = Fixture.dir("preuninstall");
    File sun = new File(root, "sun");
    // The test puts the server folder on the first line, the module name on the second and the
    // product folder on the fifth; the two x lines only fill the gap.
    Fixture.write(root, "lib\\uninstallpath3.txt", sun + "\npsv3\nx\nx\n" + new File(root, "psv") + "\n");
    Fixture.write(root, "psv\\readme/ReadMe.html", "readme");
    Fixture.write(root, "psv\\readme/img/a.png", "png");
    for (String temp : new String[] {"startderby.bat", "stopderby.bat", "dpsv.txt"}) {
      Fixture.write(root, "main\\" + temp, "x");
    }
    // The 9.1 in this line is what the asserts expect to become SunASVersion v9.
    Fixture.write(sun, "docs/about.html", "<p>Sun Java System Application Server 9.1</p>\n");
    Fixture.write(sun, "domains/domain1/config/domain.xml", "<?xml version=\"1.0\"?>\n"
        + "<!DOCTYPE domain PUBLIC \"-//Test//DTD Domain//EN\" \"http://localhost/domain.dtd\">\n<domain>\n"
        + "<applications>\n<web-module name=\"psv3\"/>\n</applications>\n<servers>\n<server name=\"server\">\n"
        + "<application-ref ref=\"psv3\"/>\n</server>\n</servers>\n</domain>\n");
    Wizard wizard = Fixture.wizard(new File(root, "lib"), new File(root, "main"));
    wizard.run("PanelPreUninstallSummary", "queryExitPreUninstallSummary");
    String[] left = root.list();
    java.util.Arrays.sort(left);
    assertEquals("[lib\\uninstallpath3.txt, sun]", java.util.Arrays.toString(left));
    assertEquals("v9", Fixture.var(wizard, "SunASVersion"));
    String domain = Fixture.read(sun, "domains/domain1/config/domain.xml");
    assertTrue(domain.contains("<applications>"));
    // Both the web-module element and the application-ref are removed, since no psv3 text may
    // remain.
    assertFalse(domain.contains("psv3"));
  }
}
