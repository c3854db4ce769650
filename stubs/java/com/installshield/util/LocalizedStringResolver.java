// Stand-in of the installer wizard's API (a host program no registry serves): what the panels call.
package com.installshield.util;

import java.util.ResourceBundle;

public class LocalizedStringResolver {

  public static String resolve(String bundle, String key) {
    return ResourceBundle.getBundle(bundle).getString(key);
  }
}
