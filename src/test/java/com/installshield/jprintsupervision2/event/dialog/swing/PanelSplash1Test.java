/*
 * Checks that the first splash panel's enter event deletes six leftover files from the lib and
 * main folders while leaving other files alone, and that running it again after they are gone does
 * not fail.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import static org.junit.Assert.assertArrayEquals;

import com.installshield.wizard.Wizard;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

import testsupport.Fixture;

public class PanelSplash1Test {

  @Test
  public void deletesTheLeftoversAndMissingOnesAreNoError() throws Exception {
    File root = Fixture.dir("splash");
    File lib = new File(root, "lib");
    File main = new File(root, "main");
    // The first six names are leftovers that must be deleted; keep.txt is there to show that
    // unrelated files survive.
    for (String name : new String[] {"lib\\runreadme3.bat", "lib\\j2ee.txt", "lib\\uninJ2EE.bat",
        "main\\startderby.bat", "main\\stopderby.bat", "main\\dpsv.txt", "main\\keep.txt"}) {
      Fixture.write(root, name, "x");
    }
    Wizard wizard = Fixture.wizard(lib, main);
    wizard.run("PanelSplash1", "queryEnterSplash1");
    // The names carry their own backslashes, so root.list returns them as single entries, and
    // keep.txt is the only one expected.
    String[] left = root.list();
    Arrays.sort(left);
    assertArrayEquals(new String[] {"main\\keep.txt"}, left);
    // A second run with every leftover already missing must not throw.
    wizard.run("PanelSplash1", "queryEnterSplash1");
  }
}
