/*
 * Checks that a psvinfo file's attribute is read by id, with null for an unknown id, and that a
 * write reaches every entry sharing an id while other entries keep their values.
 */
package deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;

import testsupport.Fixture;

public class PsvInfoContenterTest {

  @Test
  public void readsAndWritesBackAnEntrysAttribute() throws Exception {
    File file = Fixture.write(Fixture.dir("psvinfo"), "psvinfo.xml", "<PsvInfo>"
        + "<String content=\"basic\" id=\"001\"/><String content=\"a\" id=\"002\"/>"
        + "<String content=\"b\" id=\"002\"/></PsvInfo>");
    PsvInfoContenter psvinfo = new PsvInfoContenter(file.getPath());
    assertEquals("basic", psvinfo.read("001", "content"));
    assertNull(psvinfo.read("999", "content"));
    psvinfo.write("002", "content", "advanced");
    String written = Fixture.read(file.getParentFile(), "psvinfo.xml");
    // Splitting on the text and subtracting one counts the matches, and the -1 limit keeps a
    // trailing empty piece, so two means both entries with id 002 were rewritten.
    assertEquals(2, written.split("content=\"advanced\"", -1).length - 1);
    assertEquals("basic", new PsvInfoContenter(file.getPath()).read("001", "content"));
  }
}
