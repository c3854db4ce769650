// Stand-in of the installer wizard's API (a host program no registry serves): what the panels call.
package com.installshield.wizard;

public interface WizardUI {

  void displayUserMessage(String title, String message, int type);
}
