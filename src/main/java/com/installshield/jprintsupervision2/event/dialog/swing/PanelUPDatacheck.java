/*
 * Each handler records a choice in dataimportchark: "b" for checkedUPDATAYES, "a" for
 * checkedUPDATANO and "c" for checkedUPDATAYES2.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import com.installshield.event.ui.ISControlContext;

  public class PanelUPDatacheck

    {
          public void checkedUPDATAYES(ISControlContext ctx) throws Exception
    {
      ctx.getServices().getISDatabase().setVariableValue("dataimportchark","b");
    }
        public void checkedUPDATANO(ISControlContext ctx) throws Exception
    {
     ctx.getServices().getISDatabase().setVariableValue("dataimportchark","a");
    }
       public void checkedUPDATAYES2(ISControlContext ctx) throws Exception
    {
     ctx.getServices().getISDatabase().setVariableValue("dataimportchark","c");
    }


    }
