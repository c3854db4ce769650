/*
 * Runs the pre-install summary panel's initialize event with a product.xml in the working folder
 * and a readme folder beside it. It checks that only active products are listed, that an old
 * version.txt is deleted, and that the readme tree, nested folders included, is copied into the
 * destination with readmeExist set. Because the files sit outside the scratch root, the @After
 * method removes them after each test.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.installshield.wizard.Wizard;

import java.io.File;

import org.junit.After;
import org.junit.Test;

import testsupport.Fixture;

public class PanelPreInstallSummaryTest {

  /** The install package's readme folder, beside the folder the wizard runs in (under target/). */
  private final File readme = new File("../readme");
  /**
   * Sits in the working folder, where the panel reads it, so it must be deleted after every test.
   */
  private final File product = new File("product.xml");

  @After
  public void cleanUp() throws Exception {
    Fixture.delete(readme);
    product.delete();
  }

  private Wizard initialize(File dest) throws Exception {
    // One active bean and one inactive bean, so the summary shows that the inactive one is left
    // out.
    Fixture.write(new File("."), "product.xml", "<product>"
        + "<bean beanId=\"psv3\" installer=\"psv3\" displayName=\"PSV3 Web\" active=\"true\"/>"
        + "<bean beanId=\"key\" installer=\"key\" displayName=\"Key Tool\" active=\"false\"/></product>");
    Wizard wizard = Fixture.wizard(null, null, "IS_DESTINATION=" + dest);
    wizard.run("PanelPreInstallSummary", "initializeUIPreInstallSummary");
    return wizard;
  }

  @Test
  public void showsTheSummaryDeletesTheOldVersionAndCopiesTheReadme() throws Exception {
    File root = Fixture.dir("preinstall");
    Fixture.write(root, "dest\\version.txt", "3.0.0");
    // An old readme in the destination, whose content the copy has to replace with "new".
    Fixture.write(root, "dest\\readme\\ReadMe.html", "old");
    Fixture.write(readme, "ReadMe.html", "new");
    // A file two folders deep, to show that the copy recurses.
    Fixture.write(readme, "img/deep/a.png", "png");
    Wizard wizard = initialize(new File(root, "dest"));
    assertEquals("<ul><li>PSV3 Web</li></ul>", wizard.getISPanel().getISHtmlControl("summary").getText());
    assertFalse(new File(root, "dest\\version.txt").exists());
    assertEquals("true", Fixture.var(wizard, "readmeExist"));
    // The mixed separators in this path must still name the file the copy wrote.
    assertEquals("new", Fixture.read(root, "dest\\readme/ReadMe.html"));
    assertEquals("png", Fixture.read(root, "dest\\readme/img/deep/a.png"));
  }

  @Test
  public void withoutAReadmeFolderReadmeExistIsFalse() throws Exception {
    Wizard wizard = initialize(new File(Fixture.dir("preinstall"), "dest"));
    assertEquals("false", Fixture.var(wizard, "readmeExist"));
  }
}
