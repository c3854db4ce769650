/*
 * Tests whether a local TCP port is in use by trying to bind a server socket to it, and scans
 * upward for the first free port.
 */
package deploy;

import java.io.IOException;
import java.net.BindException;
import java.net.ServerSocket;

public class PortChecker {

  public PortChecker() {
  }

  //true presents the port is being used;
  //false is a opposite.
  public static boolean isPortUsed(int port){
    boolean used = false;
    try {
      ServerSocket s = new ServerSocket(port);
      s.close();
    }
    catch (IOException ex) {
      // Only a failed bind counts as in use; other I/O errors report the port as free.
      if(ex instanceof BindException) used = true;
    }
    return used;
  }

  public static int getNotUsedPort(int port){
    int newPort = port;
    // If 8080 is busy and 8081 is free, 8081 is returned.
    while(isPortUsed(newPort)) {
      newPort++;
    }
    return newPort;
  }

  public static void main(String[] args) {
    System.out.println(isPortUsed(8081));
    System.out.println(getNotUsedPort(8080));
  }
}
