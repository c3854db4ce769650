/*
 * Captures System.out while the server-removal complete panel's exit event runs, and checks that
 * it printed the completion line.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import testsupport.Fixture;

public class PanelunJ2EECompleteTest {

  @Test
  public void reportsTheServerRemovalComplete() throws Exception {
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Autoflush is on, so every println reaches the buffer before the check.
    System.setOut(new PrintStream(printed, true));
    try {
      Fixture.wizard(null, null).run("PanelunJ2EEComplete", "queryExitunJ2EEComplete");
    }
    finally {
      // Restored before asserting, so a failure is reported to the real console.
      System.setOut(out);
    }
    assertTrue(printed.toString().contains("J2EE uninstall complete!"));
  }
}
