// Stand-in of the installer wizard's product service (a host program no registry serves).
package com.installshield.product.service.product;

import com.installshield.wizard.service.ServiceException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Reads the product tree from the product file the panels name ("/product.xml"), in the folder
 * the wizard runs in: a root element whose child elements are the product beans, each with the
 * attributes beanId, installer, displayName and active, for example
 * {@code <product><bean beanId="psv3" installer="psv3" displayName="PSV3" active="true"/></product>}.
 * The service of a child installer answers for that installer's bean.
 */
public class ProductService {

  private final String installer;

  public ProductService(String installer) {
    this.installer = installer;
  }

  public ProductService forInstaller(String childInstaller) {
    return new ProductService(childInstaller);
  }

  private Element bean(String productURL) throws ServiceException {
    Element root;
    try {
      root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
          .parse(new File(productURL.substring(1))).getDocumentElement();
    }
    catch (Exception e) {
      throw new ServiceException("Cannot read " + productURL + ": " + e.getMessage());
    }
    if (installer == null) return root;
    for (Element child : children(root)) {
      if (installer.equals(child.getAttribute("installer"))) return child;
    }
    throw new ServiceException("No product bean for installer " + installer);
  }

  private static List<Element> children(Element parent) {
    List<Element> beans = new ArrayList<Element>();
    NodeList nodes = parent.getChildNodes();
    for (int i = 0; i < nodes.getLength(); i++) {
      if (nodes.item(i).getNodeType() == Node.ELEMENT_NODE) beans.add((Element) nodes.item(i));
    }
    return beans;
  }

  /**
   * The named properties of each child bean that has them; active is a Boolean.
   */
  public Properties[] getProductBeanChildren(String productURL, String beanId, String[] properties,
                                             String beanType) throws ServiceException {
    List<Element> beans = children(bean(productURL));
    Properties[] result = new Properties[beans.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = new Properties();
      for (String name : properties) {
        if (!beans.get(i).hasAttribute(name)) continue;
        String value = beans.get(i).getAttribute(name);
        result[i].put(name, "active".equals(name) ? (Object) Boolean.valueOf(value) : value);
      }
    }
    return result;
  }

  public Object getProductBeanProperty(String productURL, String beanId, String name)
      throws ServiceException {
    Element bean = bean(productURL);
    return bean.hasAttribute(name) ? bean.getAttribute(name) : null;
  }

  /**
   * summary.msg lists the display names of the active products, as HTML (the format the panels ask for).
   */
  public Properties getProductSummary(String productURL, int type, String format)
      throws ServiceException {
    StringBuilder msg = new StringBuilder("<ul>");
    for (Properties product : getProductBeanChildren(productURL, null,
        new String[] {"displayName", "active"}, null)) {
      if (Boolean.TRUE.equals(product.get("active"))) {
        msg.append("<li>").append(product.getProperty("displayName", "")).append("</li>");
      }
    }
    Properties summary = new Properties();
    summary.setProperty("summary.msg", msg.append("</ul>").toString());
    return summary;
  }
}
