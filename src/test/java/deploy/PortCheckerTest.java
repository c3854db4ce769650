/*
 * Binds a server socket to a free port, then checks that PortChecker reports that port as used and
 * that the free port it finds from there is higher and unused.
 */
package deploy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;

public class PortCheckerTest {

  @Test
  public void aHeldPortIsUsedAndTheNextFreeOneIsHigher() throws Exception {
    try (ServerSocket held = new ServerSocket(0)) {
      int port = held.getLocalPort();
      assertTrue(PortChecker.isPortUsed(port));
      int free = PortChecker.getNotUsedPort(port);
      assertTrue(free > port);
      assertFalse(PortChecker.isPortUsed(free));
    }
  }
}
