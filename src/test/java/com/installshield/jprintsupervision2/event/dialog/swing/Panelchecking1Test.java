/*
 * Runs the checking panel's initialize event and reads ISDerbyStartFailed. The value is true when
 * no old product is named, and false once a port in the old product's db.properties is accepting
 * connections. The Next button is enabled in both cases.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Test;

import testsupport.Fixture;

public class Panelchecking1Test {

  /** A free port from first on, with as many digits as first. */
  private static ServerSocket freePort(int first) throws IOException {
    // There is no upper bound in the loop header; the check in the catch block ends the loop after
    // 900 ports. For example, 9100 through 9999 all keep four digits and 45100 through 45999 all
    // keep five.
    for (int port = first; ; port++) {
      try {
        return new ServerSocket(port);
      }
      catch (IOException inUse) {
        // The last failure is rethrown, so a test fails instead of looping forever.
        if (port == first + 899) throw inUse;
      }
    }
  }

  /** The old product in root\old, as dpsv.txt names it, with these db.properties. */
  private static void oldProduct(File root, String dbProperties) throws IOException {
    Fixture.write(root, "main\\dpsv.txt", new File(root, "old") + "\r\n");
    Fixture.write(root, "old\\psv2\\WEB-INF\\db.properties", dbProperties);
  }

  private Wizard initialize(File root) throws Exception {
    Wizard wizard = Fixture.wizard(null, new File(root, "main"));
    wizard.run("Panelchecking1", "initializeUIchecking1");
    // Every run must leave Next enabled, whatever it finds.
    assertTrue(wizard.getISFrame().getButton("next").isEnabled());
    return wizard;
  }

  @Test
  public void waitsForTheOldDatabase() throws Exception {
    File root = Fixture.dir("checking1");
    // With no dpsv.txt yet, the database counts as not started.
    assertEquals("true", Fixture.var(initialize(root), "ISDerbyStartFailed"));
    try (ServerSocket database = freePort(9100)) {
      // Port 1 on the daemon URL has nothing listening and yet the result is false, so the
      // listening port on the daemondemo URL is enough on its own.
      oldProduct(root, "daemon.url=jdbc:derby:net://127.0.0.1:1/PSV2\n"
          + "daemondemo.url=jdbc:derby:net://127.0.0.1:" + database.getLocalPort() + "/PSV2DEMO\n");
      assertEquals("false", Fixture.var(initialize(root), "ISDerbyStartFailed"));
    }
  }

  @Test
  public void readsAPortOfFiveDigits() throws Exception {
    File root = Fixture.dir("checking1");
    try (ServerSocket database = freePort(45100)) {
      oldProduct(root, "daemondemo.url=jdbc:derby:net://127.0.0.1:" + database.getLocalPort() + "/PSV2DEMO\n");
      assertEquals("false", Fixture.var(initialize(root), "ISDerbyStartFailed"));
    }
  }
}
