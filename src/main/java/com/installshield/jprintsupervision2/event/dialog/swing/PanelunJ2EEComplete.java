/*
 * On leaving the J2EE uninstall-complete panel, only prints a completion message to standard
 * output.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import com.installshield.event.ui.ISDialogQueryContext;

public class PanelunJ2EEComplete {
	 public void queryExitunJ2EEComplete( ISDialogQueryContext ctx )
	           {
	    System.out.println( "\n J2EE uninstall complete!" );
	 }
}
