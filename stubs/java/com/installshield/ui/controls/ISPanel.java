// Stand-in of the installer wizard's panel (a host program no registry serves).
package com.installshield.ui.controls;

import java.util.Map;
import java.util.TreeMap;

/**
 * The panel shown: its controls by id; an HTML control is made when first asked for.
 */
public class ISPanel {

  private final Map<String, Object> controls = new TreeMap<String, Object>();

  public void addControl(String id, Object control) {
    controls.put(id, control);
  }

  public Object getControl(String id) {
    return controls.get(id);
  }

  public ISHtmlControl getISHtmlControl(String id) {
    if (!(controls.get(id) instanceof ISHtmlControl)) controls.put(id, new ISHtmlControl());
    return (ISHtmlControl) controls.get(id);
  }

  public Map<String, Object> getControls() {
    return controls;
  }
}
