/*
 * Deploys a web application named psv3 into an application server domain by editing its XML
 * configuration files in place. install parses domain.xml through getDocument, removes any
 * existing psv3 web-module and application-ref, adds fresh ones, and writes the tree back to the
 * same file. It then copies the application's xml and wsdl files into the domain's generated
 * directory and patches the copied web.xml there through pareseWebXml, while uninstall runs only
 * the two removal steps before writing back. Every parse goes through getDocument, which first
 * rewrites the file with parseBOM and fills the shared DOCTYPE fields that each writer reads right
 * after its own parse.
 */
package deploy;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 部署应用到第三方应用服务器
 * 
 */
public class SunASConfig {
 
	
	/**
	 * These are shared by every parse in the class, so install and pareseWebXml each write out the
	 * identifiers from their own most recent getDocument call. Each call clears them first, so a
	 * file without a DOCTYPE leaves them null and is written without one.
	 */
	private static String PublicId;
	private static String SystemId;

	/**
	 * Removing before adding means repeated installs leave one psv3 web-module and one
	 * application-ref instead of piling up copies. domain.xml must be written before pareseWebXml
	 * runs, because that method's own getDocument call replaces the shared DOCTYPE identifiers
	 * with those of web.xml.
	 */
	public static void install(String nodeHome,String appPath) throws SAXException, IOException, ParserConfigurationException, TransformerException{
		File file = new File(nodeHome+"/domains/domain1/config/domain.xml");
		Document doc = getDocument(file);
		//先删除 sun as中的配置
		uninstallAplication(doc,appPath);
		//往sun as中加入配置
		installAplication(doc,appPath);
		//删除sun as中引用的配置
		uninstallAplicationRef(doc);		
		//在sun as中添加引用
		installAplicationRef(doc);
		
		// The identity transformer emits no DOCTYPE from the DOM tree, so the identifiers recorded
		// during parsing are set as output properties to keep the original declaration.
		Transformer transformer = TransformerFactory.newInstance()
				.newTransformer();
		Source src = new DOMSource(doc);
		Result dest = new StreamResult(file);		
		if (PublicId != null) transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, PublicId);
		if (SystemId != null) transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, SystemId);
		transformer.transform(src, dest);
		//将应用中的xml等文件拷贝到应用服务器的自动生成文件目录下
		fileCopy(appPath,nodeHome+"/domains/domain1/generated/xml/j2ee-modules/psv3","xml,wsdl");
		//解析应用web.xml 增加一些配置，解决webservice报servlet错误
		pareseWebXml(nodeHome+"/domains/domain1/generated/xml/j2ee-modules/psv3/WEB-INF/web.xml");		
	}
	
	/**
	 * 获取一个xml的Document对象
	 * @param file 要解析的xml文件
	 * @return 解析得到的Document，解析失败时为null
	 * @throws IOException
	 */
	private static Document getDocument(File file) throws IOException{
		// The file on disk is rewritten before it is parsed, so even uninstall changes the leading
		// bytes of domain.xml.
		file = parseBOM(file);
		Document doc = null;
		// Clearing here keeps identifiers from an earlier parse of a different file out of this
		// file's output.
		PublicId = null;
		SystemId = null;
		try {
			// Parse the incoming stream.
			DocumentBuilderFactory fact = DocumentBuilderFactory.newInstance();
			fact.setValidating(false);
			fact.setIgnoringElementContentWhitespace(true);
			DocumentBuilder builder = fact.newDocumentBuilder();
			// 记录DOCTYPE的公共/系统标识，并以空内容代替外部实体
			builder.setEntityResolver( new EntityResolver() {
				// The parser calls this for the external DTD and any other external entity, so the
				// fields hold the last identifiers it saw. Returning a document that holds only an
				// XML declaration means nothing outside the file is loaded and no DTD declarations
				// are applied.
				public InputSource resolveEntity(final String publicId, final String systemId)
						throws SAXException, IOException {
					PublicId = publicId;
					SystemId = systemId;
					return new InputSource(new ByteArrayInputStream(
							"<?xml version='1.0' encoding='utf-8'?>".getBytes()));
				}
			});
			doc = builder.parse(new FileInputStream(file));
			
		} catch (Exception e) {
			// Any parse or configuration failure is printed and swallowed, and null is returned
			// without an exception reaching the caller.
			e.printStackTrace();
		}
		return doc;
	}
	
	/**
	 * Runs install against a fixed local server directory and application workspace.
	 */
	public static void main(String[] args) throws Exception {
		install("C:/Sun/SDK1.5","E:/EclipseWorkspace/psv3");
	}
	
	
	/**
	 * 删除xml文件无用的头信息，开始部分的记号等等。
	 * @param file 要解析的xml文件
	 * @return 处理后的文件
	 * @throws IOException
	 */
	private static File parseBOM(File file) throws IOException{
		// Bytes are read one at a time. A file that starts with a byte-order mark followed by
		// "<?xml" loses only the mark bytes, and once the first '<' is seen every later byte is
		// kept, whatever it is.
		InputStream input = new FileInputStream(file);
		byte[] buff = new byte[1];
		int numBytesCopied = input.read(buff);
		List<String> list = new ArrayList<String>();
		boolean start = false;
		while (numBytesCopied != -1)
		{
			if (buff[0] == '<')
				start = true;
			if (start)
			{
				// ISO-8859-1 maps each byte value to exactly one char and back, so the kept bytes
				// are written out unchanged.
				list.add(new String(buff,0,numBytesCopied,"ISO-8859-1"));
			}
			numBytesCopied = input.read(buff);
		}
		input.close();
		// The same file is truncated and rewritten, so a file containing no '<' at all ends up
		// empty.
		OutputStream out = new FileOutputStream(file);
		for (int i = 0 ; i< list.size() ; ++i)
		{
			String str = list.get(i);
			out.write( str.getBytes("ISO-8859-1"));
		}
		out.close();
		return file;
	}
	
	/**
	 * 拷贝源目录中所有指定文件类型的文件到目标目录。 <br>
	 * @param from 要拷贝的源文件
	 * @param to  拷贝到到目标路径
	 * @param fileSuffixs 能被拷贝的文件的后缀,多个之间以英文逗号分隔,为空则不拷贝任何文件
	 */
	private static void fileCopy(String from,String to,String fileSuffixs){
		
		// "xml,wsdl" gives the list [xml, wsdl]; a null or blank argument leaves it empty, so the
		// tree is still walked but no file matches.
		ArrayList<String> suffixs = new ArrayList<String>();
		if(fileSuffixs!=null&&fileSuffixs.trim().length()!=0){
			String[] arr = fileSuffixs.trim().split(",");
			for(int i=0;i<arr.length;i++){
				suffixs.add(arr[i]);
			}
		}
		
		doCopy(new File(from),new File(to),suffixs);
	}
	
	/**
	 * 拷贝源目录中所有指定类型的文件到目标目录。 <br>
	 * @param from 要拷贝的源文件
	 * @param to  拷贝到到目标
	 * @param fileSuffixs 能被拷贝的文件的后缀
	 */
	private static void doCopy(File from,File to,ArrayList fileSuffixs){
		File[] childs = from.listFiles();
		for(int i=0; i<childs.length;i++){
			File f = childs[i];
			if(f.isDirectory()){
				// Subdirectories are mirrored under the target by name. A target directory is only
				// created just before a matching file is written into it, so source folders
				// without matching files leave no empty folder behind.
				doCopy(f,new File(to.getAbsolutePath()+"/"+f.getName()), fileSuffixs);
			} else {
				// The match is exact and case-sensitive on the text after the last dot, so "a.XML"
				// yields "XML", which does not match "xml".
				if(fileSuffixs.contains(getExtName(f.getName(),'.'))){
					try {
						FileInputStream fileInput = new FileInputStream(f);
						mkdir(new File(to.getAbsolutePath()));
						// An existing file at the target path is overwritten.
						FileOutputStream fileOut = new FileOutputStream(to.getAbsolutePath()+"/"+f.getName());
						// Copying goes in 1024-byte chunks, writing only the count actually read,
						// so the last partial chunk is not padded.
						byte[] buff = new byte[1024];
						int numBytesCopied = fileInput.read(buff);
						while (numBytesCopied != -1) {
							fileOut.write(buff, 0, numBytesCopied);
							numBytesCopied = fileInput.read(buff);
						}
						fileInput.close();
						fileOut.close();
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * 递归创建目录
	 * 
	 * @param file 目录对象
	 */
	private static void mkdir(File file) {
		// Example: creating a/b/c when only a exists makes mkdir on c fail, the recursion creates
		// b, and the retry then creates c.
		if (file.exists()) {
			return;
		} else {
			if (!file.mkdir()) {
				mkdir(file.getParentFile());
				file.mkdir();
			}
		}
	}
	
	/**
	 * 根据指定字符串获取字符串中的扩展。
	 * @param name 要获取扩展名的字符串
	 * @param sp 分隔符。
	 * @return 扩展名
	 */
	private static String getExtName(String name,char sp) {
		// The split is at the last sp. "web.xml" and "a.b.xml" give "xml", and ".project" or "x."
		// give "".
		int a = name.lastIndexOf(sp);
		int b = name.length();
		return a>0?((a+1)==b?"":name.substring(a+1,name.length())):"";
	}
	
	
	/**
	 * Unlike install, this leaves the copied files in the generated directory untouched.
	 */
	public static void uninstall(String nodeHome,String appPath) throws SAXException, IOException, ParserConfigurationException, TransformerException{
		File file = new File(nodeHome+"/domains/domain1/config/domain.xml");
		Document doc = getDocument(file);
		//先删除 sun as中的配置
		uninstallAplication(doc,appPath);
		//删除sun as中引用的配置
		uninstallAplicationRef(doc);		
		Transformer transformer = TransformerFactory.newInstance()
				.newTransformer();
		Source src = new DOMSource(doc);
		Result dest = new StreamResult(file);		
		if (PublicId != null) transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, PublicId);
		if (SystemId != null) transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, SystemId);
		transformer.transform(src, dest);
	}
	
	/**
	 * 将应用从sun as的被引用配置中删除
	 * @param doc
	 */
	private static void uninstallAplicationRef(Document doc){
		
		// Only the first server element in the document is searched.
		Node servers = doc.getElementsByTagName("server").item(0);
		for(int k=0;k<servers.getChildNodes().getLength();k++)
		{
			Node node = servers.getChildNodes().item(k);
			if ("application-ref".equals(node.getNodeName()))
			{
				Node object = node.getAttributes().getNamedItem(
				"ref");
				// The match uses the fixed name psv3, not anything derived from appPath.
				if ("psv3".equals(object.getNodeValue()))
				{
					servers.removeChild(node);
				}
			}
		}
	}
	
	/**
	 * 从sun as删除应用配置
	 * @param doc
	 * @param appPath
	 */
	private static void uninstallAplication(Document doc, String appPath) {
		
		// Only direct children of the first applications element are checked, and an element whose
		// name attribute is psv3 is removed whatever its tag.
		Node applications = doc.getElementsByTagName("applications").item(0);
		for(int k=0;k<applications.getChildNodes().getLength();k++)
		{
			Node node = applications.getChildNodes().item(k);
			
			// Only elements are read; text and comment children have no attributes.
			if (node.getNodeType() == Node.ELEMENT_NODE)
			{
				Node object = node.getAttributes().getNamedItem(
				"name");
				if ("psv3".equals(object.getNodeValue()))
				{
					applications.removeChild(node);
				}
			}
		}
	}
	
	/**
	 * 往sun as中添加应用引用。
	 * @param doc
	 */
	private static void installAplicationRef(Document doc) {
		// The new application-ref goes directly before the first resource-ref child of the first
		// server element. Attributes set after the insertion still appear, because the inserted
		// node is the same object.
		Node servers = doc.getElementsByTagName("server").item(0);
		NodeList list = servers.getChildNodes();
		Element refs = doc.createElement("application-ref");
		
		for(int k=0;k<list.getLength();k++){
			Node node = list.item(k);
			if ("resource-ref".equals(node.getNodeName())){
				servers.insertBefore(refs, node);
				break;
			}
		}
		refs.setAttribute("disable-timeout-in-minutes","30");
		refs.setAttribute("enabled","true");
		refs.setAttribute("lb-enabled","false");
		refs.setAttribute("ref","psv3");
		refs.setAttribute("virtual-servers","server");
	}

	/**
	 * The location attribute is the application path given to install. The module is appended as
	 * the last child of the first applications element, under context root /psv3.
	 */
	private static void installAplication(Document doc, String location) {
		NodeList applications = doc.getElementsByTagName("applications");
		Element web = doc.createElement("web-module");
		applications.item(0).appendChild(web);
		web.setAttribute("availability-enabled","false");
		web.setAttribute("context-root","/psv3");
		web.setAttribute("directory-deployed","true");
		web.setAttribute("enabled","true");
		web.setAttribute("location",location);
		web.setAttribute("name","psv3");
		web.setAttribute("object-type","user");
	}
	
	private static void pareseWebXml(String file) throws TransformerException, IOException{
		
		// This parses the copy made by fileCopy, so the copy must happen first. The call also
		// resets the shared DOCTYPE fields to web.xml's identifiers.
		Document doc = getDocument(new File(file));
		
		NodeList Nodelist = doc.getElementsByTagName("filter");
		// The first filter and first servlet anywhere in the document serve as insertion points.
		// When one is absent, item(0) is null, and insertBefore with a null reference appends at
		// the end, as DOM defines.
		Node filterNode= Nodelist.item(0);
		
		NodeList Nodelistservlet = doc.getElementsByTagName("servlet");
		Node servletNode = Nodelistservlet.item(0);
		
		NodeList webAppNodeList = doc.getElementsByTagName("web-app");
		Node webAppNode= webAppNodeList.item(0);
		
		
		Element injectionProvider = doc.createElement("context-param");
		Element injectionProviderName = doc.createElement("param-name");
		injectionProviderName.setTextContent("com.sun.faces.injectionProvider");
		Element injectionProviderValue = doc.createElement("param-value");
		injectionProviderValue.setTextContent("com.sun.faces.vendor.GlassFishInjectionProvider");
		injectionProvider.appendChild(injectionProviderName);
		injectionProvider.appendChild(injectionProviderValue);
		Element validateXml = doc.createElement("context-param");
		Element validateXmlName = doc.createElement("param-name");
		validateXmlName.setTextContent("com.sun.faces.validateXml");
		Element validateXmlValue = doc.createElement("param-value");
		validateXmlValue.setTextContent("true");
		validateXml.appendChild(validateXmlName);
		validateXml.appendChild(validateXmlValue);
		Element forceLoadConfiguration = doc.createElement("context-param");
		Element forceLoadConfigurationName = doc.createElement("param-name");
		forceLoadConfigurationName.setTextContent("com.sun.faces.forceLoadConfiguration");
		Element forceLoadConfigurationValue = doc.createElement("param-value");
		forceLoadConfigurationValue.setTextContent("true");
		forceLoadConfiguration.appendChild(forceLoadConfigurationName);
		forceLoadConfiguration.appendChild(forceLoadConfigurationValue);
		// Each insert goes before the same filter, so the three params keep the order
		// injectionProvider, validateXml, forceLoadConfiguration.
		webAppNode.insertBefore(injectionProvider, filterNode);
		webAppNode.insertBefore(validateXml, filterNode);
		webAppNode.insertBefore(forceLoadConfiguration, filterNode);
		
		Element defaultServlet = doc.createElement("servlet");
		Element servletname = doc.createElement("servlet-name");
		servletname.setTextContent("default");
		Element servletclass = doc.createElement("servlet-class");
		servletclass.setTextContent("org.apache.catalina.servlets.DefaultServlet");
		Element initpararm1 = doc.createElement("init-param");
		Element paramname1 = doc.createElement("param-name");
		paramname1.setTextContent("debug");
		Element paramvalue1 = doc.createElement("param-value");
		paramvalue1.setTextContent("0");
		initpararm1.appendChild(paramname1);
		initpararm1.appendChild(paramvalue1);
		Element initpararm2 = doc.createElement("init-param");
		Element paramname2 = doc.createElement("param-name");
		paramname2.setTextContent("listings");
		Element paramvalue2 = doc.createElement("param-value");
		paramvalue2.setTextContent("true");
		initpararm2.appendChild(paramname2);
		initpararm2.appendChild(paramvalue2);
		Element loadOnSartup = doc.createElement("load-on-startup");
		loadOnSartup.setTextContent("1");
		defaultServlet.appendChild(servletname);
		defaultServlet.appendChild(servletclass);
		defaultServlet.appendChild(initpararm1);
		defaultServlet.appendChild(initpararm2);
		defaultServlet.appendChild(loadOnSartup);
		
		Element jspServlet = doc.createElement("servlet");
		Element jspServletName = doc.createElement("servlet-name");
		jspServletName.setTextContent("jsp");
		Element jspServletClass = doc.createElement("servlet-class");
		jspServletClass.setTextContent("org.apache.jasper.servlet.JspServlet");
		Element jspServletInitParam = doc.createElement("init-param");
		Element jspServletParamName = doc.createElement("param-name");
		jspServletParamName.setTextContent("xpoweredBy");
		jspServletInitParam.appendChild(jspServletParamName);
		Element jspServletLoadOnSartup = doc.createElement("load-on-startup");
		jspServletLoadOnSartup.setTextContent("3");
		jspServlet.appendChild(jspServletName);
		jspServlet.appendChild(jspServletClass);
		jspServlet.appendChild(jspServletInitParam);
		jspServlet.appendChild(jspServletLoadOnSartup);
		
		// The default servlet goes in ahead of the jsp servlet, and both precede the first servlet
		// that was already present.
		webAppNode.insertBefore(defaultServlet, servletNode);
		webAppNode.insertBefore(jspServlet, servletNode);
		
		// This list is live and includes the two servlets just added, but their names are default
		// and jsp. For every servlet whose servlet-name text is SOAPServer, each servlet-class
		// child has its text replaced.
		NodeList servlet = doc.getElementsByTagName("servlet");
		for(int i =0; i<servlet.getLength();i++){
			for(int j =0; j<servlet.item(i).getChildNodes().getLength();j++){
				if("servlet-name".equals(servlet.item(i).getChildNodes().item(j).getNodeName())){
					if("SOAPServer".equals(servlet.item(i).getChildNodes().item(j).getTextContent())){
						for(int k =0; k<servlet.item(i).getChildNodes().getLength();k++){
							if("servlet-class".equals(servlet.item(i).getChildNodes().item(k).getNodeName())){
								servlet.item(i).getChildNodes().item(k).setTextContent("com.sun.enterprise.webservice.JAXRPCServlet");
							}
						}
					}
				}
			}
    	}
		
		// The result is written back to the same web.xml path, with the DOCTYPE recorded by this
		// method's own getDocument call.
		Transformer transformer = TransformerFactory.newInstance()
		.newTransformer();
		Source src = new DOMSource(doc);
		Result dest = new StreamResult(new File(file));		
		if (PublicId != null) transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, PublicId);
		if (SystemId != null) transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, SystemId);
		transformer.transform(src, dest);
	}
	
}
