// Stand-in of the installer wizard's API (a host program no registry serves): what the panels call.
package com.installshield.ui.controls;

public class ISButton {

  private boolean enabled = true;

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isEnabled() {
    return enabled;
  }
}
