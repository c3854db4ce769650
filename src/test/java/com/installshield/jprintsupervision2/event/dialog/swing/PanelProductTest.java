/*
 * Runs one event of the product panel on a product.xml written for that run. The enter event
 * returns FALSE to skip the panel when there are no beans, and null otherwise. The exit event
 * returns TRUE only when at least one bean is active; otherwise it returns FALSE and shows a
 * message. The @After method deletes product.xml from the working folder.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.installshield.wizard.Wizard;

import java.io.File;

import org.junit.After;
import org.junit.Test;

import testsupport.Fixture;

public class PanelProductTest {

  /**
   * Rewrites product.xml before each wizard is built, so every call sees only the beans passed to
   * it.
   */
  private Wizard run(String event, String beans) throws Exception {
    Fixture.write(new File("."), "product.xml", "<product>" + beans + "</product>");
    Wizard wizard = Fixture.wizard(null, null);
    wizard.run("PanelProduct", event);
    return wizard;
  }

  @After
  public void cleanUp() {
    new File("product.xml").delete();
  }

  @Test
  public void noProductsSkipsThePanel() throws Exception {
    // No beans at all gives FALSE, while one bean gives null, that is, no override of the wizard's
    // default.
    assertEquals(Boolean.FALSE, run("queryEnterProduct", "").getReturnValue());
    assertNull(run("queryEnterProduct", "<bean beanId=\"a\" installer=\"a\" displayName=\"A\" active=\"true\"/>")
        .getReturnValue());
  }

  @Test
  public void leavesOnlyWithAnActiveProduct() throws Exception {
    // A single inactive bean is refused, and the message asks the user to select a product.
    Wizard none = run("queryExitProduct", "<bean beanId=\"a\" installer=\"a\" displayName=\"A\" active=\"false\"/>");
    assertEquals(Boolean.FALSE, none.getReturnValue());
    assertEquals("Select at least one product before you go on.", none.getMessages().get(0));
    Wizard one = run("queryExitProduct", "<bean beanId=\"a\" installer=\"a\" displayName=\"A\" active=\"false\"/>"
        + "<bean beanId=\"b\" installer=\"b\" displayName=\"B\" active=\"true\"/>");
    assertEquals(Boolean.TRUE, one.getReturnValue());
    assertEquals(0, one.getMessages().size());
  }
}
