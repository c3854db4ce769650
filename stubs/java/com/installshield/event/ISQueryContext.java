// Stand-in of the installer wizard's API (a host program no registry serves): what the panels call.
package com.installshield.event;

import com.installshield.wizard.service.WizardServices;

/**
 * The context the wizard hands to a panel's query events.
 */
public interface ISQueryContext {

  WizardServices getServices();

  String resolveString(String text);

  /**
   * False keeps the wizard on the panel (exit) or skips the panel (enter).
   */
  void setReturnValue(boolean value);
}
