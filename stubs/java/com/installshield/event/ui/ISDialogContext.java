// Stand-in of the installer wizard's API (a host program no registry serves): what the panels call.
package com.installshield.event.ui;

import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISPanel;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

/**
 * The context of a panel's initializeUI events.
 */
public interface ISDialogContext {

  WizardServices getServices();

  String resolveString(String text);

  Object getService(String name) throws ServiceException;

  ISFrame getISFrame();

  ISPanel getISPanel();
}
