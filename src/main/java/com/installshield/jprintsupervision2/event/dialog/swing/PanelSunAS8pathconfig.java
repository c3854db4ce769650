/*
 * Checks the server path in SUNAS8PATH when its panel exits, after deleting DiskFreeSize.txt from
 * the lib folder. A path is rejected with patherror unless it starts with a drive such as C:\ and
 * contains none of / * ? " < > |. It is rejected with sunas8error when lib\j2ee.jar exists beneath
 * it. For an accepted path, its first three characters are stored in diskchack.
 */
package com.installshield.jprintsupervision2.event.dialog.swing;

import com.installshield.event.ui.ISDialogQueryContext;
import com.installshield.wizard.service.ServiceException;

import java.io.File;

public class PanelSunAS8pathconfig
{
 private static String installpath=null;
 public void queryExitSunAS8pathconfig(ISDialogQueryContext ctx) throws Exception
    {

       String tmppath=ctx.resolveString("$D(lib)");
       File file = new File( tmppath+"\\"+"DiskFreeSize.txt" );
       try{

         //删除空间大小的清单
           file.delete();
          // A failure here leaves installpath unchanged; being static, it can still hold the value
          // from an earlier call.
          installpath = ctx.getServices().getISDatabase().getVariableValue("SUNAS8PATH");
      }
      catch(ServiceException se)
      {

      }
      catch(Exception e)
      {

      }

       /************路径的判断*****************/

      if(installpath == null || installpath.indexOf( ":\\" ,1 )!=1 ||installpath.indexOf( "/" ,0 )!=-1 ||installpath.indexOf( "*" ,0 )!=-1
        || installpath.indexOf( "?" ,0 )!=-1 ||installpath.indexOf( "\"" ,0 )!=-1 ||installpath.indexOf( "<" ,0 )!=-1
        ||installpath.indexOf( ">" ,0 )!=-1 ||installpath.indexOf( "|" ,0 )!=-1)
      {

          // indexOf(":\\", 1) must be exactly 1: "D:\server" passes, while "server" (-1) and
          // "ab:\x" (2) fail.
          ctx.getWizardUI().displayUserMessage(ctx.getServices().resolveString(ctx.getISFrame().getTitle()),
            ctx.getServices().resolveString("$L(MyStrings,patherror)"),3);
          ctx.setReturnValue(false);

      }else  if((new File(installpath+"\\lib\\j2ee.jar")).exists())
      {

              String str=ctx.getServices().resolveString("$L(MyStrings,sunas8error)");
                          ctx.getWizardUI().displayUserMessage(ctx.getServices().resolveString(ctx.getISFrame().getTitle()),str,3);

            ctx.setReturnValue(false);

        }else
        {
            if(null==installpath || "".equals(installpath))
            {

                 ctx.getWizardUI().displayUserMessage(ctx.getServices().resolveString(ctx.getISFrame().getTitle()),
            ctx.getServices().resolveString("$L(MyStrings,patherror)"),3);

      ctx.setReturnValue(false);
            }
            else
            {

               // For "D:\server" this stores "D:\".
               String diskchack= installpath.substring(0,3);
               ctx.getServices().getISDatabase().setVariableValue("diskchack",diskchack);
            }
       }

  }


}
