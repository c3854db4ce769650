/*
 * Loads an XML file into a DOM and reads or sets attributes on its String elements, found by their
 * id attribute. write changes the in-memory DOM and then rewrites the whole document to the same
 * file. main copies the content attribute of element 001 from one file into another.
 */
package deploy;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PsvInfoContenter {
  private Document doc;
  private File file;
  public PsvInfoContenter(String fileName) throws IOException{
    file = new File(fileName);
    // On a parse error getDocument prints the trace and returns null, so doc stays null and later
    // read or write calls throw NullPointerException.
    doc = getDocument(file);
  }

  /**
   * Returns the key attribute of the first String element whose id matches, or null if none does.
   * Each String element checked must carry an id attribute, and the matched one the key attribute,
   * since getNamedItem returns null when an attribute is absent.
   */
  public String read(String id, String key) {
    NodeList nodeList = doc.getElementsByTagName("String");
    for (int i = 0; i < nodeList.getLength(); i++) {
      Node item = nodeList.item(i);
      // id为需要查找的节点的id属性值
      if (id.equals(item.getAttributes().getNamedItem("id").getNodeValue())) {
        // 返回当前节点名为key的属性值
        return item.getAttributes().getNamedItem(key).getNodeValue();
      }
    }
    return null;
  }


  public void write(String id, String key, String value) throws
      TransformerException {
    NodeList nodeList = doc.getElementsByTagName("String");
    // Unlike read, this does not stop at the first match, so every String element with that id
    // gets the attribute, which setAttribute adds if it is absent.
    for (int i = 0; i < nodeList.getLength(); i++) {
      Node item = nodeList.item(i);
      // 需要查找的id值
      if (id.equals(item.getAttributes().getNamedItem("id").getNodeValue())) {

        // 设置属性值,其中key是指需要设置的属性值的名称，而value是指属性的值
        ((Element) item).setAttribute(key, value);
      }
    }
    // The file is rewritten even when no element matched.
    TransformerFactory tf = TransformerFactory.newInstance();
    Transformer t = tf.newTransformer();
    DOMSource source = new DOMSource(doc);
    StreamResult result = new StreamResult(file);
    t.transform(source, result);
  }


  private Document getDocument(File xmlfile) throws IOException {
    Document doc = null;
    try {
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      dbf.setValidating(false);
      dbf.setIgnoringElementContentWhitespace(true);
      // 不解析外部实体和外部DTD
      dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      dbf.setExpandEntityReferences(false);

      // 创建文档解析器
      DocumentBuilder db = dbf.newDocumentBuilder();
      // 解析文档内容，并生成Document的实例（doc）
      doc = db.parse(xmlfile);

    }
    catch (Exception e) {
      e.printStackTrace();
    }

    return doc;
  }

  public static void main(String[] args) throws IOException, TransformerException{
    // Relative paths are resolved against the working directory.
    String file = "psv3path\\psv3\\xmldata\\psvinfo.xml";
    PsvInfoContenter psvinfo = new PsvInfoContenter(file);

    psvinfo.write("001", "content",  new PsvInfoContenter("psv2path\\psv2\\xmldata\\psvinfo.xml").read("001", "content"));

  }
}
