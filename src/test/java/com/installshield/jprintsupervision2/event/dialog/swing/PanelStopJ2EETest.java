/*
 * Runs the stop-server panel's exit event against a domain.xml whose HTTP listener port is either
 * closed or held open by the test. When the port is closed, the wait ends, no message is shown,
 * StopJ2EEError stays "no" and Psvd.jar is deleted. When the port keeps listening, the panel times
 * out, shows StopFail, sets StopJ2EEError to "yes" and keeps the jar.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.installshield.wizard.Wizard;

import java.io.File;
import java.net.ServerSocket;
import java.util.ResourceBundle;

import org.junit.Test;

import testsupport.Fixture;

public class PanelStopJ2EETest {

  private File root;

  /**
   * Each call rebuilds the scratch root and stores it in the field, so the assertions that follow
   * read the files of this run.
   */
  private Wizard exit(int httpPort) throws Exception {
    root = Fixture.dir("stopj2ee");
    Fixture.write(root, "sun\\domains\\domain1\\config\\domain.xml", "<domain>\n"
        + "<http-listener id=\"http-listener-1\" port=\"" + httpPort + "\" security-enabled=\"false\"/>\n</domain>\n");
    Fixture.write(root, "dest\\psv3\\WEB-INF\\lib\\Psvd.jar", "jar");
    // StopJ2EEError starts as "no", so a "yes" afterwards can only come from the event.
    Wizard wizard = Fixture.wizard(null, null, "SUNAS8PATH=" + new File(root, "sun"),
        "IS_DESTINATION=" + new File(root, "dest"), "StopJ2EEError=no");
    wizard.run("PanelStopJ2EE", "queryExitStopJ2EE");
    return wizard;
  }

  @Test
  public void aStoppedServerEndsTheWaitAndPsvdJarIsDeleted() throws Exception {
    int closed;
    // Binding port 0 gets a free port from the system, and closing the socket at once leaves
    // nothing listening there.
    try (ServerSocket probe = new ServerSocket(0)) {
      closed = probe.getLocalPort();
    }
    Wizard wizard = exit(closed);
    assertEquals(0, wizard.getMessages().size());
    assertEquals("no", Fixture.var(wizard, "StopJ2EEError"));
    assertFalse(new File(root, "dest\\psv3\\WEB-INF\\lib\\Psvd.jar").exists());
  }

  @Test
  public void aServerStillListeningTimesOut() throws Exception {
    // The socket stays open for the whole run, so the listener port keeps accepting and the wait
    // has to time out.
    try (ServerSocket running = new ServerSocket(0)) {
      Wizard wizard = exit(running.getLocalPort());
      assertEquals(ResourceBundle.getBundle("MyStrings").getString("StopFail"), wizard.getMessages().get(0));
      assertEquals("yes", Fixture.var(wizard, "StopJ2EEError"));
      assertTrue(new File(root, "dest\\psv3\\WEB-INF\\lib\\Psvd.jar").exists());
    }
  }
}
