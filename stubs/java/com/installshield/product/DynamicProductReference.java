// Stand-in of the installer wizard's API (a host program no registry serves): what the panels call.
package com.installshield.product;

/**
 * A product as the product selection panel shows it.
 */
public class DynamicProductReference {

  private String beanId;
  private String displayName;
  private String installer;
  private boolean active;

  public void setBeanId(String beanId) {
    this.beanId = beanId;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public void setInstaller(String installer) {
    this.installer = installer;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean isActive() {
    return active;
  }
}
