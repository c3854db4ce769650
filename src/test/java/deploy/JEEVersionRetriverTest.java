/*
 * Checks that JEEVersionRetriver.getVersion reads the major version from the docs/about.html page
 * under a server home, and that it returns an error text instead of throwing when the page has no
 * version line.
 */
package deploy;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;

import testsupport.Fixture;

public class JEEVersionRetriverTest {

  /**
   * Wraps the given line in a small HTML page, so only that line can carry a version.
   */
  private String version(String aboutLine) throws Exception {
    File home = Fixture.dir("version");
    Fixture.write(home, "docs/about.html", "<html><body>\n<h1>About</h1>\n" + aboutLine + "\n</body></html>\n");
    return new JEEVersionRetriver().getVersion(home.getPath());
  }

  @Test
  public void readsTheMajorVersion() throws Exception {
    // The copied server home under BASE reports major version 9.
    assertEquals("9", new JEEVersionRetriver().getVersion(new File(Fixture.BASE, "stubs/sunas").getPath()));
    assertEquals("8", version("<p>Sun Java&#8482; System Application Server Platform Edition 8.2</p>"));
  }

  @Test
  public void givesItsErrorTextForAPageWithoutAVersionLine() throws Exception {
    // A page without a version gives this fixed sentence as its result.
    assertEquals("The version of server can't be judged", version("<p>Application Server</p>"));
  }
}
