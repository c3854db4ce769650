/*
 * Tests DeployValidater with two threads. The validater runs on one thread as the poller, while
 * deployed() runs on another through a FutureTask and blocks until the poller decides. A _deployed
 * marker older than the war does not count, and touching it to a newer time releases the waiter
 * with true. A poller stopped early by interrupts gives false to a caller that arrives afterwards.
 */
package deploy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import testsupport.Fixture;

public class DeployValidaterTest {

  @Test
  public void aMarkerOlderThanTheWarIsNotSuccessANewerOneIs() throws Exception {
    File home = Fixture.dir("validater");
    File war = Fixture.write(home, "domains/domain1/autodeploy/psv3.war", "war");
    File marker = Fixture.write(home, "domains/domain1/autodeploy/psv3.war_deployed", "");
    long now = System.currentTimeMillis();
    // The marker is 10 seconds older than the war, so the deployment is not finished yet.
    war.setLastModified(now - 10000);
    marker.setLastModified(now - 20000);
    DeployValidater validater = new DeployValidater(home.getPath(), "psv3.war");
    Thread polling = new Thread(validater);
    polling.setDaemon(true);
    // Daemon threads, so a hung poller cannot keep the test JVM alive.
    polling.start();
    FutureTask<Boolean> deployed = new FutureTask<Boolean>(validater::deployed);
    Thread waiting = new Thread(deployed);
    waiting.setDaemon(true);
    waiting.start();
    Thread.sleep(1500);
    // After 1.5 seconds with the old marker, deployed() must still be blocked.
    assertFalse(deployed.isDone());
    marker.setLastModified(now);
    // The newer marker must release the waiter with true within 20 seconds.
    assertTrue(deployed.get(20, TimeUnit.SECONDS));
  }

  @Test
  public void aCallerAfterThePollingGaveUpGetsFalse() throws Exception {
    // The folder has no marker at all, so polling can never succeed.
    DeployValidater validater = new DeployValidater(Fixture.dir("validater-gaveup").getPath(), "psv3.war");
    Thread polling = new Thread(validater);
    polling.start();
    // each interrupt cuts one of the five-second pauses short
    while (polling.isAlive()) {
      polling.interrupt();
      polling.join(10);
    }
    FutureTask<Boolean> deployed = new FutureTask<Boolean>(validater::deployed);
    Thread waiting = new Thread(deployed);
    waiting.setDaemon(true);
    waiting.start();
    // The poller has already finished, so deployed() must return false at once instead of
    // blocking.
    assertFalse(deployed.get(5, TimeUnit.SECONDS));
  }
}
