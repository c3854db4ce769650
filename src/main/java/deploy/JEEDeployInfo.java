/*
 * Holds the server install directory, app directory and app name and builds the asadmin command
 * arrays for deploy and undeploy. The tool path is fixed at construction from the os.name
 * property, so an unsupported system fails there, and each command getter checks its own required
 * field and throws if it is null.
 */
package deploy;

public class JEEDeployInfo {

  private final String SERVER_HOME_NULL_ERROR = "The server install directory can't be null.";
  private final String APP_DIR_NULL_ERROR = "The application directory can't be null if deploying an application.";
  private final String APP_NAME_NULL_ERROR = "The application name can't be null if undeploying an application.";

  private final String DEPLOY_CMD = "deploy";
  private final String UNDEPLOY_CMD = "undeploy";
  private final String APP_NAME_PARAM = "--name";

  private final String TOOL_WINDOW = "/bin/asadmin.bat";
  private final String TOOL_LINUX = "/bin/asadmin";
  private final String TOOL_SUNOS = "/bin/asadmin";

  private final String TOOL;

  private String serverHome = null;
  private String appDirectory = null;
  private String appName = null;

  public JEEDeployInfo(String serverHome, String appDirectory, String appName
                       ) throws Exception{
    if(serverHome == null) throw new Exception(SERVER_HOME_NULL_ERROR);
    this.serverHome = serverHome;
    this.appDirectory = appDirectory;
    this.appName = appName;
    TOOL = getToolName();
  }

  /**
   * Windows is matched as a substring, so "Windows XP" qualifies, while Linux and SunOS must match
   * the whole name ignoring case; anything else, for example "Mac OS X", throws.
   */
  private String getToolName() throws Exception{
    String os = System.getProperty("os.name");
    if(os.indexOf("Windows") != -1) return TOOL_WINDOW;
    if(os.equalsIgnoreCase("Linux")) return TOOL_LINUX;
    if(os.equalsIgnoreCase("SunOS")) return TOOL_SUNOS;
    throw new Exception("The Operating System is not supported.");
  }


  public String[] getDeployCmd() throws Exception{
    if(appDirectory == null) throw new Exception(APP_DIR_NULL_ERROR);
    // With a name, passes --name and the directory, quoted only for the Windows tool; otherwise
    // passes the directory alone.
    if(appName != null) return new String[]{serverHome + TOOL, DEPLOY_CMD, APP_NAME_PARAM,
                                            appName, TOOL.equals(TOOL_WINDOW) ? "\"" + appDirectory + "\"" : appDirectory};
    else return new String[]{serverHome + TOOL, DEPLOY_CMD, appDirectory};
  }

  public String[] getUnDeployCmd() throws Exception{
    if(appName == null) throw new Exception(APP_NAME_NULL_ERROR);
    // With serverHome "/opt/as" on Linux and appName "psv", this gives {"/opt/as/bin/asadmin",
    // "undeploy", "psv"}.
    return new String[]{serverHome + TOOL, UNDEPLOY_CMD, appName};
  }
}
