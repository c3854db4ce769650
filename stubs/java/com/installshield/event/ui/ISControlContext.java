// Stand-in of the installer wizard's API (a host program no registry serves): what the panels call.
package com.installshield.event.ui;

import com.installshield.wizard.service.WizardServices;

/**
 * The context of a control's event, such as a choice being checked.
 */
public interface ISControlContext {

  WizardServices getServices();
}
