/*
 * Polls the server's autodeploy folder on a background thread to learn whether a WAR has been
 * deployed, and lets another thread wait for the answer. run() checks for a WAR_deployed marker
 * newer than the WAR, then sets finished and notifies, and deployed() waits on the same monitor
 * until that happens.
 */
package deploy;

import java.io.File;

public class DeployValidater implements Runnable{

  private final String autoDeployDir = "/domains/domain1/autodeploy/";
  private final String deployedIndicator = "_deployed";

  private String SunASHome = null;
  private String warName = null;
  private boolean deployed = false;
  private boolean finished = false;

  public DeployValidater(String SunASHome, String warName) {
    this.SunASHome = SunASHome;
    this.warName = warName;
  }

  /**
   * Success needs both files to exist and the marker to be modified strictly later than the WAR.
   */
  private void verifyDeployed(){
    File warFile = new File(SunASHome + autoDeployDir + warName);
    File deployedFile = new File(SunASHome + autoDeployDir + warName + deployedIndicator);
    if(warFile.exists() && deployedFile.exists()){
      if(deployedFile.lastModified() > warFile.lastModified()){
        deployed = true;
      }
    }
  }

  /**
   * Blocks until run() has finished polling, or returns at once if it already has. Returns false
   * if polling gave up without seeing the deployment.
   */
  public boolean deployed(){
    synchronized(this){
      // Because finished is set and notify called under this same lock, a caller that arrives
      // after run() is done skips the wait instead of blocking forever.
      if(!deployed && !finished){
        try {
          this.wait();
        }
        catch (InterruptedException ex) {
          System.out.println(ex.getMessage());
        }
      }
    }
    return deployed;
  }

  public void run() {
    // Up to 20 checks five seconds apart, about 100 seconds in all; the loop ends after the check
    // that sets deployed.
    for(int i = 0; i < 20 && !deployed; i++) {
      verifyDeployed();
      try {
        Thread.sleep(1000 * 5);
      }
      catch (InterruptedException ex) {
        System.out.println(ex.getMessage());
      }
    }
    synchronized(this){
      finished = true;
      this.notify();
    }
  }

  public static void main(String[] args) {
    DeployValidater verifyer = new DeployValidater("D:/Sun/SDK_update3_sdk", "psv3.war");
    Thread t = new Thread(verifyer);
    t.start();
    System.out.println(verifyer.deployed());
  }
}
