// Stand-in of the installer wizard's window (a host program no registry serves).
package com.installshield.ui.controls;

import java.util.Map;
import java.util.TreeMap;

/**
 * The wizard's window: its title and its navigation buttons, made when first asked for.
 */
public class ISFrame {

  private final String title;
  private final Map<String, ISButton> buttons = new TreeMap<String, ISButton>();

  public ISFrame(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public ISButton getButton(String name) {
    if (!buttons.containsKey(name)) buttons.put(name, new ISButton());
    return buttons.get(name);
  }

  public Map<String, ISButton> getButtons() {
    return buttons;
  }
}
