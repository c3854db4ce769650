// Stand-in of the installer wizard's API (a host program no registry serves): its variables.
package com.installshield.wizard.service;

import java.util.Map;
import java.util.TreeMap;

/**
 * The wizard's variables. An unset variable reads null.
 */
public class ISDatabase {

  private final Map<String, String> variables = new TreeMap<String, String>();

  public String getVariableValue(String name) throws ServiceException {
    return variables.get(name);
  }

  public void setVariableValue(String name, String value) throws ServiceException {
    variables.put(name, value);
  }

  public Map<String, String> getVariables() {
    return variables;
  }
}
