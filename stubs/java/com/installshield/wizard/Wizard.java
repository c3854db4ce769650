// Stand-in of the installer wizard (a host program no registry serves): it does the wizard's part
// for one panel event and hands the panel its contexts.
package com.installshield.wizard;

import com.installshield.event.ui.ISControlContext;
import com.installshield.event.ui.ISDialogContext;
import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.product.service.product.ProductService;
import com.installshield.ui.controls.ISFrame;
import com.installshield.ui.controls.ISHtmlControl;
import com.installshield.ui.controls.ISPanel;
import com.installshield.ui.controls.swing.SwingProductControl;
import com.installshield.wizard.service.ISDatabase;
import com.installshield.wizard.service.ServiceException;
import com.installshield.wizard.service.WizardServices;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Usage: {@code Wizard [--NAME=DIR ...] PANEL_CLASS EVENT_METHOD [VARIABLE=VALUE ...]}. --lib=DIR
 * and --os_main=DIR set what $D(lib) and $D(os_main) resolve to; the variables seed the wizard's
 * variables. PANEL_CLASS without a package is taken from the panels' package. The event method is
 * called with this wizard as its context; then what the panel left is printed.
 */
public class Wizard implements ISDialogQueryContext, ISDialogContext, ISControlContext, WizardUI {

  private static final String PANELS = "com.installshield.jprintsupervision2.event.dialog.swing.";
  private static final String TITLE = "Setup";

  private final WizardServices services;
  private final ISFrame frame = new ISFrame(TITLE);
  private final ISPanel panel = new ISPanel();
  private final List<String> messages = new ArrayList<String>();
  private Boolean returnValue;

  public Wizard(Map<String, String> directories) {
    ProductService productService = new ProductService(null);
    services = new WizardServices(new ISDatabase(), directories, productService);
    panel.addControl("PRODUCT_SELECTION_CONTROL", new SwingProductControl(productService));
  }

  /**
   * Creates the panel class with its no-arg constructor and calls the event on it.
   */
  public void run(String panelClass, String event) throws Exception {
    Class<?> type = Class.forName(panelClass.indexOf('.') == -1 ? PANELS + panelClass : panelClass);
    for (Method method : type.getMethods()) {
      if (method.getName().equals(event) && method.getParameterTypes().length == 1) {
        try {
          method.invoke(type.newInstance(), this);
        }
        catch (InvocationTargetException e) {
          throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
        return;
      }
    }
    throw new NoSuchMethodException(type.getName() + "." + event);
  }

  public WizardServices getServices() {
    return services;
  }

  public String resolveString(String text) {
    return services.resolveString(text);
  }

  public void setReturnValue(boolean value) {
    returnValue = Boolean.valueOf(value);
  }

  public Boolean getReturnValue() {
    return returnValue;
  }

  public Object getService(String name) throws ServiceException {
    return services.getService(name);
  }

  public WizardUI getWizardUI() {
    return this;
  }

  public ISFrame getISFrame() {
    return frame;
  }

  public ISPanel getISPanel() {
    return panel;
  }

  public Wizard getWizard() {
    return this;
  }

  public String getTitle() {
    return TITLE;
  }

  public void displayUserMessage(String title, String message, int type) {
    messages.add(message);
    System.out.println("message: " + title + ": " + message);
  }

  public List<String> getMessages() {
    return messages;
  }

  public static void main(String[] args) throws Exception {
    Map<String, String> directories = new HashMap<String, String>();
    List<String> rest = new ArrayList<String>();
    for (String arg : args) {
      if (arg.startsWith("--") && arg.indexOf('=') != -1) {
        directories.put(arg.substring(2, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
      }
      else rest.add(arg);
    }
    if (rest.size() < 2) {
      System.out.println("Usage: Wizard [--NAME=DIR ...] PANEL_CLASS EVENT_METHOD [VARIABLE=VALUE ...]");
      return;
    }
    Wizard wizard = new Wizard(directories);
    ISDatabase database = wizard.getServices().getISDatabase();
    for (String seed : rest.subList(2, rest.size())) {
      database.setVariableValue(seed.substring(0, seed.indexOf('=')), seed.substring(seed.indexOf('=') + 1));
    }
    wizard.run(rest.get(0), rest.get(1));
    System.out.println("return value: " + (wizard.returnValue == null ? "not set" : wizard.returnValue));
    for (Map.Entry<String, Object> control : wizard.panel.getControls().entrySet()) {
      if (control.getValue() instanceof ISHtmlControl) {
        System.out.println("html " + control.getKey() + ": " + ((ISHtmlControl) control.getValue()).getText());
      }
    }
    for (String button : wizard.frame.getButtons().keySet()) {
      System.out.println("button " + button + ": "
          + (wizard.frame.getButton(button).isEnabled() ? "enabled" : "disabled"));
    }
    for (Map.Entry<String, String> variable : database.getVariables().entrySet()) {
      System.out.println(variable.getKey() + "=" + variable.getValue());
    }
  }
}
