/*
 * Builds a throwaway server domain with a domain.xml file and checks SunASConfig against it.
 * install must replace the psv3 web module and application reference in place and keep their
 * neighbours. It must also copy the app's WEB-INF into the generated folder and patch the copied
 * web.xml. uninstall must drop only the psv3 entries. Each test starts from an empty folder,
 * because domain() clears it through Fixture.dir.
 */
package deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import testsupport.Fixture;

public class SunASConfigTest {

  /**
   * Both paths are relative to the fixture root, and the generated one is where install is
   * expected to put the psv3 module's copied files.
   */
  private static final String DOMAIN = "home/domains/domain1/config/domain.xml";
  private static final String GENERATED = "home/domains/domain1/generated/xml/j2ee-modules/psv3/";

  /**
   * The domain has an unrelated module named other and a resource reference around the psv3
   * entries, so the tests can check that entries are replaced where they stood and that nothing
   * else moves.
   */
  private File domain() throws Exception {
    File root = Fixture.dir("sunasconfig");
    Fixture.write(root, DOMAIN, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<!DOCTYPE domain PUBLIC \"-//Test//DTD Domain//EN\" \"http://localhost/domain.dtd\">\n"
        + "<domain>\n<applications>\n<web-module location=\"/o\" name=\"other\"/>\n"
        + "<web-module location=\"/old\" name=\"psv3\"/>\n</applications>\n<servers>\n<server name=\"server\">\n"
        + "<application-ref ref=\"other\"/>\n<application-ref ref=\"psv3\"/>\n"
        + "<resource-ref ref=\"jdbc/a\"/>\n</server>\n</servers>\n</domain>\n");
    return root;
  }

  /**
   * Removes whitespace between tags, so ">\n<" becomes "><", and the assertions match whatever
   * line breaks and indentation the writer used.
   */
  private static String squeeze(String xml) {
    return xml.replaceAll(">\\s+<", "><");
  }

  @Test
  public void installRegistersTheModuleAndPatchesTheGeneratedWebXml() throws Exception {
    File root = domain();
    File app = new File(root, "app");
    Fixture.write(app, "WEB-INF/web.xml", "<?xml version=\"1.0\"?>\n"
        + "<!DOCTYPE web-app PUBLIC \"-//Test//DTD Web Application 2.3//EN\" \"http://localhost/web-app.dtd\">\n"
        + "<web-app>\n<display-name>psv3</display-name>\n<filter><filter-name>f</filter-name></filter>\n"
        + "<servlet>\n<servlet-name>SOAPServer</servlet-name>\n<servlet-class>old.Soap</servlet-class>\n"
        + "</servlet>\n</web-app>\n");
    Fixture.write(app, "WEB-INF/wsdl/a.wsdl", "<definitions/>");
    Fixture.write(app, "img/b.png", "png");
    // The first argument is the server home, which holds domains/domain1, and the second is the
    // unpacked app folder.
    SunASConfig.install(new File(root, "home").getPath(), app.getPath());

    String domain = squeeze(Fixture.read(root, DOMAIN));
    assertTrue(domain.contains("<web-module location=\"/o\" name=\"other\"/><web-module"));
    assertTrue(domain.contains("location=\"" + app.getPath() + "\" name=\"psv3\""));
    assertFalse(domain.contains("/old"));
    // The new reference is expected between other and the resource-ref, with its attributes sorted
    // by name.
    assertTrue(domain.contains("<application-ref ref=\"other\"/><application-ref disable-timeout-in-minutes="
        + "\"30\" enabled=\"true\" lb-enabled=\"false\" ref=\"psv3\" virtual-servers=\"server\"/><resource-ref"));
    assertEquals("<definitions/>", Fixture.read(root, GENERATED + "WEB-INF/wsdl/a.wsdl"));
    // WEB-INF content is copied to the generated folder, but img is not.
    assertFalse(new File(root, GENERATED + "img").exists());

    String web = squeeze(Fixture.read(root, GENERATED + "WEB-INF/web.xml"));
    assertTrue(web.contains("</display-name><context-param><param-name>com.sun.faces.injectionProvider</param-name>"
        + "<param-value>com.sun.faces.vendor.GlassFishInjectionProvider</param-value></context-param>"
        + "<context-param><param-name>com.sun.faces.validateXml</param-name><param-value>true</param-value>"
        + "</context-param><context-param><param-name>com.sun.faces.forceLoadConfiguration</param-name>"
        + "<param-value>true</param-value></context-param><filter>"));
    // The default and jsp servlets are expected after the filters and ahead of the app's own
    // servlet.
    assertTrue(web.contains("</filter><servlet><servlet-name>default</servlet-name><servlet-class>"
        + "org.apache.catalina.servlets.DefaultServlet</servlet-class><init-param><param-name>debug</param-name>"
        + "<param-value>0</param-value></init-param><init-param><param-name>listings</param-name><param-value>"
        + "true</param-value></init-param><load-on-startup>1</load-on-startup></servlet><servlet><servlet-name>"
        + "jsp</servlet-name><servlet-class>org.apache.jasper.servlet.JspServlet</servlet-class>"
        + "<init-param><param-name>xpoweredBy</param-name></init-param><load-on-startup>3</load-on-startup>"));
    // The app's SOAPServer servlet keeps its name but gets a new class.
    assertTrue(web.contains("<servlet-name>SOAPServer</servlet-name>"
        + "<servlet-class>com.sun.enterprise.webservice.JAXRPCServlet</servlet-class>"));
  }

  @Test
  public void aWebXmlWithoutADoctypeIsWrittenWithoutOne() throws Exception {
    File root = domain();
    File app = new File(root, "app");
    Fixture.write(app, "WEB-INF/web.xml", "<web-app version=\"2.5\"><filter/><servlet/></web-app>");
    SunASConfig.install(new File(root, "home").getPath(), app.getPath());
    // When the source web.xml has no DOCTYPE, none may be added to the patched copy.
    assertFalse(Fixture.read(root, GENERATED + "WEB-INF/web.xml").contains("DOCTYPE"));
  }

  @Test
  public void uninstallRemovesOnlyPsv3() throws Exception {
    File root = domain();
    // No app folder is passed, because uninstall needs only the server home here.
    SunASConfig.uninstall(new File(root, "home").getPath(), null);
    String domain = squeeze(Fixture.read(root, DOMAIN));
    assertFalse(domain.contains("psv3"));
    assertTrue(domain.contains("<applications><web-module location=\"/o\" name=\"other\"/></applications>"));
    assertTrue(domain.contains("<application-ref ref=\"other\"/><resource-ref ref=\"jdbc/a\"/>"));
  }
}
