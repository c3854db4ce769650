package com.installshield.jprintsupervision2.event.dialog.swing;

import static org.junit.Assert.assertEquals;

import com.installshield.wizard.Wizard;

import java.io.File;

import org.junit.Test;

import testsupport.Fixture;

public class PanelupgradeJ2EETest {

  @Test
  public void choicesSetTheUpgradeAndEnterWritesTheUninstaller() throws Exception {
    File root = Fixture.dir("upgradej2ee");
    Wizard wizard = Fixture.wizard(new File(root, "lib"), null, "SUNAS8PATH=C:\\Sun\\SDK");
    // The order matters: no runs last, so the final value must be false.
    wizard.run("PanelupgradeJ2EE", "checkedupj2eeyes");
    assertEquals("true", Fixture.var(wizard, "ISJ2EEUpgrade"));
    wizard.run("PanelupgradeJ2EE", "checkedupj2eeno");
    assertEquals("false", Fixture.var(wizard, "ISJ2EEUpgrade"));
    wizard.run("PanelupgradeJ2EE", "queryEnterupgradeJ2EE");
    // The batch file holds one line made of SUNAS8PATH and the silent uninstall command, ended by
    // the platform line separator.
    assertEquals("C:\\Sun\\SDK\\uninstall.exe -silent" + System.lineSeparator(),
        Fixture.read(root, "lib\\uninJ2EE.bat"));
  }
}
