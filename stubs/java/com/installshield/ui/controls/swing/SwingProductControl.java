// Stand-in of the installer wizard's product selection control (a host program no registry serves).
package com.installshield.ui.controls.swing;

import com.installshield.product.DynamicProductReference;
import com.installshield.product.service.product.ProductService;
import com.installshield.wizard.service.ServiceException;

import java.util.Properties;

/**
 * Holds the products of the product tree, as the user left them selected. The wizard's own work
 * on leaving the panel (the four update calls) is not rebuilt: they do nothing here.
 */
public class SwingProductControl {

  private final ProductService productService;

  public SwingProductControl(ProductService productService) {
    this.productService = productService;
  }

  public DynamicProductReference[] getProducts() {
    Properties[] beans;
    try {
      beans = productService.getProductBeanChildren("/product.xml", null,
          new String[] {"beanId", "installer", "displayName", "active"}, null);
    }
    catch (ServiceException e) {
      beans = new Properties[0];
    }
    DynamicProductReference[] products = new DynamicProductReference[beans.length];
    for (int i = 0; i < beans.length; i++) {
      products[i] = new DynamicProductReference();
      products[i].setBeanId(beans[i].getProperty("beanId"));
      products[i].setInstaller(beans[i].getProperty("installer"));
      products[i].setDisplayName(beans[i].getProperty("displayName"));
      products[i].setActive(Boolean.TRUE.equals(beans[i].get("active")));
    }
    return products;
  }

  public void getInstallationTypePanels() {
  }

  public void updateProductActiveStates() {
  }

  public void updateProductFeatureStates() {
  }

  public void createSetupTypeRefSequence() {
  }
}
