// Stand-in of the installer wizard's API (a host program no registry serves): what the panels call.
package com.installshield.wizard.service;

import com.installshield.product.service.product.ProductService;
import com.installshield.util.LocalizedStringResolver;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The services of one installer: the shared variables and directories, and a product service
 * for this installer's part of the product tree.
 */
public class WizardServices {

  private static final Pattern MACRO = Pattern.compile("\\$([DL])\\(([^,)]*)(?:,([^)]*))?\\)");

  private final ISDatabase database;
  private final Map<String, String> directories;
  private final ProductService productService;

  public WizardServices(ISDatabase database, Map<String, String> directories,
                        ProductService productService) {
    this.database = database;
    this.directories = directories;
    this.productService = productService;
  }

  public ISDatabase getISDatabase() {
    return database;
  }

  /**
   * $D(name) becomes the directory set for name, $L(bundle,key) the key's text in the bundle;
   * other text, and a directory that is not set, stay as they are.
   */
  public String resolveString(String text) {
    Matcher m = MACRO.matcher(text);
    StringBuffer out = new StringBuffer();
    while (m.find()) {
      String value = "D".equals(m.group(1)) ? directories.get(m.group(2))
          : LocalizedStringResolver.resolve(m.group(2), m.group(3));
      m.appendReplacement(out, Matcher.quoteReplacement(value == null ? m.group() : value));
    }
    m.appendTail(out);
    return out.toString();
  }

  public Object getService(String name) throws ServiceException {
    if ("productService".equals(name)) return productService;
    throw new ServiceException("No service " + name);
  }

  /**
   * The services of a child installer, whose product service answers for that installer's bean.
   */
  public WizardServices getWizardServices(String installer) throws ServiceException {
    return new WizardServices(database, directories, productService.forInstaller(installer));
  }
}
