/*
 * Checks that each of the three data-import choices stores its code in dataimportchark: yes gives
 * b, no gives a, and the second yes gives c. Every call overwrites the value the call before it
 * stored.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import static org.junit.Assert.assertEquals;

import com.installshield.wizard.Wizard;

import org.junit.Test;

import testsupport.Fixture;

public class PanelUPDatacheckTest {

  @Test
  public void eachChoiceSetsItsCode() throws Exception {
    Wizard wizard = Fixture.wizard(null, null);
    wizard.run("PanelUPDatacheck", "checkedUPDATAYES");
    assertEquals("b", Fixture.var(wizard, "dataimportchark"));
    wizard.run("PanelUPDatacheck", "checkedUPDATANO");
    assertEquals("a", Fixture.var(wizard, "dataimportchark"));
    wizard.run("PanelUPDatacheck", "checkedUPDATAYES2");
    assertEquals("c", Fixture.var(wizard, "dataimportchark"));
  }
}
