/*
 * Tests Deployer against a server home copied into a scratch folder, where bin/asadmin deploys and
 * undeploys a named application. deployApp and unDeployApp return whatever the tool printed,
 * including its error text when the application folder is missing. One test points the home at a
 * script that prints 200000 characters, so the call has to read the output while the tool runs;
 * the timeout fails the test if it hangs.
 */
package deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Test;

import testsupport.Fixture;

public class DeployerTest {

  private File home;
  private File app;

  /** A copy of the stand-in server home of stubs/, and an application folder. */
  @Before
  public void serverHome() throws Exception {
    File root = Fixture.dir("deployer");
    home = new File(root, "sunas");
    Path stub = new File(Fixture.BASE, "stubs/sunas").toPath();
    // Files.walk visits each folder before its contents, so each copy finds its parent folder
    // already made.
    try (Stream<Path> paths = Files.walk(stub)) {
      for (Path p : (Iterable<Path>) paths::iterator) {
        Files.copy(p, home.toPath().resolve(stub.relativize(p).toString()));
      }
    }
    // Files.copy is not asked to copy attributes here, so the execute bit is set again on the
    // tool.
    new File(home, "bin/asadmin").setExecutable(true);
    app = new File(root, "psv3");
    app.mkdir();
  }

  @Test
  public void deploysWithANameThenUndeploysIt() throws Exception {
    String deployed = new Deployer(new JEEDeployInfo(home.getPath(), app.getPath(), "psv3")).deployApp();
    assertEquals("asadmin: psv3 deployed from " + app.getPath() + "\n", deployed);
    assertTrue(new File(home, "deployed/psv3").exists());
    // Undeploying needs only the home and the name, so the application path is null.
    String undeployed = new Deployer(new JEEDeployInfo(home.getPath(), null, "psv3")).unDeployApp();
    assertEquals("asadmin: psv3 undeployed\n", undeployed);
    assertFalse(new File(home, "deployed/psv3").exists());
  }

  @Test(timeout = 20000)
  public void readsAToolThatPrintsMoreThanAPipeHolds() throws Exception {
    File loud = Fixture.dir("deployer-loud");
    // Far more output than a pipe buffer holds; if the output were read only after the process
    // exits, the script would block and the timeout would fail the test.
    Fixture.write(loud, "bin/asadmin", "#!/bin/sh\nhead -c 200000 /dev/zero | tr '\\0' x\n").setExecutable(true);
    // A null name is allowed for deploy, and every character printed must come back.
    assertEquals(200000, new Deployer(new JEEDeployInfo(loud.getPath(), app.getPath(), null)).deployApp().length());
  }

  @Test
  public void returnsTheToolsErrorForAMissingDirectory() throws Exception {
    // A folder that does not exist inside the application folder.
    String missing = new File(app, "missing").getPath();
    assertEquals("asadmin: deploy failed: " + missing + " does not exist\n",
        new Deployer(new JEEDeployInfo(home.getPath(), missing, null)).deployApp());
  }
}
