/*
 * Runs the re-check event of the server path panel on an SDK whose about page reports edition 8.2.
 * It checks that the event marks the JVM as new, sets RECheckSunAS8install to b and records
 * SunASVersion as v8. The finally block restores user.home and removes the SDK files, even when an
 * assert fails.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import static org.junit.Assert.assertEquals;

import com.installshield.wizard.Wizard;

import java.io.File;

import org.junit.Test;

import testsupport.Fixture;

public class PanelreappointSunAS8pathTest {

  @Test
  public void rechecksTheSdkAndReadsItsVersion() throws Exception {
    String home = System.getProperty("user.home");
    System.setProperty("user.home", "C:\\Documents and Settings\\me");
    try {
      // The numeric entity in the about line must not stop the 8 from being read as the version.
      Fixture.sdk("<p>Sun Java&#8482; System Application Server Platform Edition 8.2</p>");
      Wizard wizard = Fixture.wizard(Fixture.dir("reappoint"), null);
      wizard.run("Panelreappointsunas8path", "queryEnterreappointsunas8path");
      assertEquals("new", Fixture.var(wizard, "JVMVersion"));
      assertEquals("b", Fixture.var(wizard, "RECheckSunAS8install"));
      assertEquals("v8", Fixture.var(wizard, "SunASVersion"));
    }
    finally {
      System.setProperty("user.home", home);
      Fixture.removeSdk();
    }
  }
}
