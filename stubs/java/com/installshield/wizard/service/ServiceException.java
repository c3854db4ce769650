// Stand-in of the installer wizard's API (a host program no registry serves): what the panels call.
package com.installshield.wizard.service;

public class ServiceException extends Exception {

  public ServiceException(String message) {
    super(message);
  }
}
