/*
 * Runs the server path panel's exit event on different SUNAS8PATH values. A refusal returns FALSE,
 * shows exactly one message from the MyStrings bundle and leaves diskchack unset. An accepted
 * drive path returns null, shows nothing and sets diskchack to the drive root.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.installshield.wizard.Wizard;

import java.io.File;
import java.util.ResourceBundle;

import org.junit.Test;

import testsupport.Fixture;

public class PanelSunAS8pathconfigTest {

  private static final ResourceBundle TEXT = ResourceBundle.getBundle("MyStrings");

  private Wizard exit(String path) throws Exception {
    // A null path leaves SUNAS8PATH unset instead of setting it empty.
    Wizard wizard = Fixture.wizard(Fixture.dir("sunas8path"), null,
        path == null ? new String[0] : new String[] {"SUNAS8PATH=" + path});
    wizard.run("PanelSunAS8pathconfig", "queryExitSunAS8pathconfig");
    return wizard;
  }

  private void assertRefused(String path, String key) throws Exception {
    Wizard wizard = exit(path);
    assertEquals(Boolean.FALSE, wizard.getReturnValue());
    assertEquals(1, wizard.getMessages().size());
    assertEquals(TEXT.getString(key), wizard.getMessages().get(0));
    // A refused path must not set the disk variable.
    assertNull(Fixture.var(wizard, "diskchack"));
  }

  @Test
  public void refusesABadPathOrOneThatHoldsAServer() throws Exception {
    // A forward slash makes the path bad, and so does having no drive letter, as in the next case.
    assertRefused("D:\\Sun/AS", "patherror");
    assertRefused("Sun\\AS", "patherror");
    assertRefused(null, "patherror");
    // a relative name: the folder E:\Sun\AS of the working folder under target/
    File server = Fixture.write(new File("."), "E:\\Sun\\AS\\lib\\j2ee.jar", "");
    try {
      assertRefused("E:\\Sun\\AS", "sunas8error");
    }
    finally {
      server.delete();
    }
  }

  @Test
  public void acceptsADrivePathAndSetsItsDisk() throws Exception {
    Wizard wizard = exit("D:\\Sun\\AS");
    assertNull(wizard.getReturnValue());
    assertEquals(0, wizard.getMessages().size());
    // For D:\Sun\AS the disk is the drive letter, its colon and a backslash.
    assertEquals("D:\\", Fixture.var(wizard, "diskchack"));
  }
}
