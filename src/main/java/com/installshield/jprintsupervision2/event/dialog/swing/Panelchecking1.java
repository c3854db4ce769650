/*
 * Checks whether the installed database accepts connections before the wizard moves on. The Next
 * button is disabled, the first line of dpsv.txt gives the installed folder, db.properties under
 * that folder gives the port, and waitForStart polls that port. The result is stored as
 * ISDerbyStartFailed, and Next is enabled again either way. The steps share static fields, so
 * readpath must run before writedbFile, and writedbFile before the port is read.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import com.installshield.event.ui.ISDialogContext;
import com.installshield.ui.controls.ISButton;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.Socket;

/**
 *	This is the event class for testing the database is be started or not.
 */
public class Panelchecking1 {
	 private static final String NEXT_BUTTON = "next";
	 /**
	  * Port text taken from db.properties; it stays null when no matching line is found, and then
	  * polling is skipped.
	  */
	 private static String psv2derbyport = null;
	 private static String recordforpsv = null;
	 private static boolean derbyStarted = false;
	 public void initializeUIchecking1( ISDialogContext ctx ) throws Exception {
	     ISButton navButton = ctx.getISFrame().getButton( NEXT_BUTTON );
	     navButton.setEnabled( false );
	     
	     String PathOfDpsv = ctx.resolveString("$D(os_main)");
	     
	     Panelchecking1 panelcheck = new Panelchecking1();
	     
	     panelcheck.readpath(PathOfDpsv + "\\dpsv.txt");
	     
	     System.out.println("\nPath of dpsv is " + PathOfDpsv + "\\dpsv.txt");
	     
	     System.out.println("\nPath of psv2 is " + recordforpsv);
	     
	     panelcheck.writedbFile();
	     
	     System.out.println("\nPSV2 Data Port is " + psv2derbyport);
	     
	     if (psv2derbyport != null) {
	     	derbyStarted = panelcheck.waitForStart(Integer.parseInt(psv2derbyport));
	     } else {
	     	derbyStarted = false;
	     }
	
	     System.out.println("\nDerby Startup :" + derbyStarted);
         
         if (derbyStarted) {
	    	 ctx.getServices().getISDatabase().setVariableValue("ISDerbyStartFailed","false");
	    	 navButton.setEnabled( true );
	     } else {
	     	 ctx.getServices().getISDatabase().setVariableValue("ISDerbyStartFailed","true");
	     	 navButton.setEnabled( true );
	     }
     }
     public static void readpath( String path){
    	try { 
    	  FileReader frp = new FileReader(path);
    	  BufferedReader brp = new BufferedReader(frp);
    	  // Exceptions are swallowed and leave recordforpsv unchanged, while an empty file sets it
    	  // to null.
    	  recordforpsv = brp.readLine();
    	  brp.close(); 
    	  frp.close();
    	} catch (Exception e) { 
       };
     }
     /**
      * Makes up to 30 attempts a second apart, sleeping before each, so it waits about 30 seconds
      * at most. Returns true on the first connection that opens, and false when the attempt with i
      * == 29 fails.
      */
     public boolean waitForStart( int port){ 
       int i = 0;
       while( i < 30){ 
         try{ 
           Thread.sleep( 1000);
           Socket socket = new Socket( "127.0.0.1", port);
           socket.close();
           break;
         }catch( Exception e){ 
           if (i == 29) {
        	   return false;
           }
         } 
         i++;
       } 
       return true;
     } 
     public static void writedbFile() { 
    	int iy = 0;
    	FileReader frp = null;
    	if (recordforpsv != null) {
     	  try { 
            frp = new FileReader(recordforpsv + "\\psv2\\WEB-INF\\db.properties");
            BufferedReader brp = new BufferedReader( frp );
            String line = new String();
            while( (line = brp.readLine()) != null) { 
          	  // The last line containing both markers and a port wins.
          	  if (line.indexOf("daemondemo",0) != -1 && line.indexOf("127.0.0.1:",0) != -1) {
          		  // For a line such as ...daemondemo...127.0.0.1:1527/..., the digits after the
          		  // first "1:" give port 1527; a line with no digits there leaves the earlier
          		  // value.
          		  iy = line.indexOf("1:");
          		  // the port is the run of digits after the colon
          		  int iz = iy + 2;
          		  while (iz < line.length() && Character.isDigit(line.charAt(iz))) iz++;
          		  if (iz > iy + 2) psv2derbyport = line.substring(iy+2,iz);
          	  }        
            }
            brp.close();
            frp.close();
          } catch( IOException eio )
     	  { 
         	    
          }
    	} else
    	{
    		System.out.println("\nUh oh, PSV2 Not Exist!");
    	}    
     }
}
