// Stand-in of the installer wizard's API (a host program no registry serves): what the panels call.
package com.installshield.ui.controls;

public class ISHtmlControl {

  private int contentType;
  private String text;

  public void setContentType(int contentType) {
    this.contentType = contentType;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
