// Stand-in of the installer wizard's API (a host program no registry serves): what the panels call.
package com.installshield.event.ui;

import com.installshield.event.ISQueryContext;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.Wizard;
import com.installshield.wizard.WizardUI;

public interface ISDialogQueryContext extends ISQueryContext {

  WizardUI getWizardUI();

  ISFrame getISFrame();

  ISPanel getISPanel();

  Wizard getWizard();
}
