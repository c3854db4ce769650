// Stand-in of the installer wizard's API (a host program no registry serves): its log, printed.
package com.installshield.util;

public class LogUtils {

  private static final LogUtils LOG = new LogUtils();

  public static LogUtils getLog() {
    return LOG;
  }

  public void logEvent(Object source, String type, Object message) {
    System.out.println("[" + type + "] " + source.getClass().getName() + ": " + message);
  }
}
