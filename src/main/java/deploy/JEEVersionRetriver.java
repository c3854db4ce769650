/*
 * Reads the server's docs/about.html line by line and returns one character near a product-title
 * phrase as the server's major version. The first line containing any of three phrases decides,
 * and a fixed error text is returned when none matches. An I/O failure returns the exception's
 * message in place of a version.
 */
package deploy;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class JEEVersionRetriver {

  private final String VERSION_SOURCE = "/docs/about.html";
  private final String ERROR = "The version of server can't be judged";
  private final String KEY_INFO9 = "Sun Java System Application Server Platform Edition";
  private final String KEY_INFO8 = "Sun Java&#8482; System Application Server Platform Edition";
  private final String KEY_INFO91 = "Sun Java System Application Server 9";

  public JEEVersionRetriver() {
  }

  public String getVersion(String dir){
    try {
      BufferedReader in = new BufferedReader(
          new FileReader(dir + VERSION_SOURCE));
      String line = null;
      String version = null;
      while((line = in.readLine()) != null){
        int index9 = line.indexOf(KEY_INFO9);
        int index8 = line.indexOf(KEY_INFO8);
        int index91 = line.indexOf(KEY_INFO91);
        if(index9 != -1) {
          // Skips the one character after the phrase and takes the next, so "…Platform Edition
          // 9.0" yields "9".
          version = line.substring(index9 + KEY_INFO9.length() + 1, index9 + KEY_INFO9.length() + 2);
          break;
        }
        else if(index8 != -1) {
          version = line.substring(index8 + KEY_INFO8.length() + 1, index8 + KEY_INFO8.length() + 2);
          break;
        }
        else if(index91 != -1) {
          // This phrase ends with the digit itself, so its last character is taken: "…Application
          // Server 9.1" yields "9".
          version = line.substring(index91 + KEY_INFO91.length() - 1, index91 + KEY_INFO91.length());
          break;
        }
      }
      in.close();
      return (version == null ? ERROR : version);
    }
    catch (FileNotFoundException ex) {
      return ex.getMessage();
    }
    catch (IOException ex) {
      return ex.getMessage();
    }
  }

  public static void main(String[] args) {
    System.out.println(new JEEVersionRetriver().getVersion(args[0]));
  }
}
