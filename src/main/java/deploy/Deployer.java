/*
 * Runs the application server's admin tool as an external process to deploy or undeploy an app and
 * returns the tool's text output. JEEDeployInfo supplies the command array, and executeCmd starts
 * it, drains standard output and the error stream, and picks which one to return. main takes four
 * arguments, where the word null stands for an absent directory or name.
 */
package deploy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class Deployer {

  private JEEDeployInfo deployConfig = null;

  public Deployer(JEEDeployInfo deployConfig) {
    this.deployConfig = deployConfig;
  }

  /**
   * Reads the whole stream in 1024-character chunks until end of stream, using the platform's
   * default charset, then closes it.
   */
  private String getMessageFromStream(InputStream source) throws IOException{
    StringBuffer result = new StringBuffer();
    char[] chs = new char[1024];
    int len = 0;
    BufferedReader in = new BufferedReader(new InputStreamReader(source));
    while((len = in.read(chs, 0, chs.length)) != -1){
      result.append(chs, 0, len);
    }
    in.close();
    return new String(result);
  }

  private String executeCmd(String[] cmd){
    String result = null;
    Runtime rt = Runtime.getRuntime();
    Process process = null;
    try{
      process = rt.exec(cmd);
      // The error stream is read on its own thread while standard output is read here, so a tool
      // that fills one pipe is never left waiting on the other.
      final InputStream errorStream = process.getErrorStream();
      FutureTask<String> errorReader = new FutureTask<String>(new Callable<String>(){
        public String call() throws IOException{
          return getMessageFromStream(errorStream);
        }
      });
      new Thread(errorReader).start();
      String message = getMessageFromStream(process.getInputStream());
      // get blocks until the error-reading thread has reached end of stream.
      String error = errorReader.get();
      process.waitFor();
      process.getOutputStream().close();
      // If the error stream is empty, standard output is returned, and if standard output is
      // empty, the error text is returned; when both hold text, result stays null. For example,
      // output "Command deploy executed successfully." with no error text is returned as is.
      if(error.length() == 0) result = message;
      else if(message.length() == 0) result = error;
    }
    catch (Exception ex) {
      // If the command cannot be started or read, the exception message is returned in place of
      // output.
      result = ex.getMessage();
    }
    return result;
  }

  /**
   * executeCmd catches its own failures, so exceptions from here come from building the command,
   * such as a missing app directory.
   */
  public String deployApp() throws Exception{
    return executeCmd(deployConfig.getDeployCmd());
  }

  public String unDeployApp() throws Exception{
    return executeCmd(deployConfig.getUnDeployCmd());
  }

  public static void main(String[] args) throws Exception{
    if(args == null || args.length != 4){
      System.out.println();
      System.out.println("    The program needs 4 parameters.");
      System.out.println("    1: deploy or undeploy  2: Server install dir  3: web app dir  4: app name.");
      System.out.println("    Use null to as placeholder of unnecessay parameters.");
      System.out.println();
      return;
    }
    String result = null;
    // The command word is matched ignoring case; the server directory is passed as given, and
    // "null" in either of the last two places, in any case, becomes a Java null.
    if("deploy".equalsIgnoreCase(args[0]))
      result = new Deployer(new JEEDeployInfo(args[1],
                                              "null".equalsIgnoreCase(args[2])?null:args[2],
                                              "null".equalsIgnoreCase(args[3])?null:args[3]))
          .deployApp();
    else if("undeploy".equalsIgnoreCase(args[0]))
      result = new Deployer(new JEEDeployInfo(args[1],
                                              "null".equalsIgnoreCase(args[2])?null:args[2],
                                              "null".equalsIgnoreCase(args[3])?null:args[3]))
          .unDeployApp();
    else {
      System.out.println("The command is wrong.");
    }
    // Prints null when the command word is not recognised.
    System.out.println(result);
  }
}
