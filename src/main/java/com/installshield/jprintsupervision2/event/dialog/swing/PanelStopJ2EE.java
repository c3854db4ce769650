package com.installshield.jprintsupervision2.event.dialog.swing;

import com.installshield.event.ui.ISDialogQueryContext;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.Socket;

public class PanelStopJ2EE
{
  /**
   * Waits on a budget of 20 seconds, 2 for each attempt that finds the port still open, shared by
   * both loops: first for port 50702 to stop accepting, then for the server HTTP port.
   */
  public void queryExitStopJ2EE(ISDialogQueryContext ctx)throws Exception
  {
    int waitTime=20;           //等待超时后就终止运行并提示错误
    int k=0;                   //停止时间
    String msg=null;          //提示框的信息
    String portNo=null;        //服务器的端口号,由domain.xml获得
    int j0=0;                  //域中port的位置
    int j1=0;                  // 第一个"位置
    int j2=0;                  //第二个"的位置
    int j3=0;              //域中</applications>的位置
    int lineIndex=0;
    String[] text=new String[500];


    String sunasPath =ctx.getServices().getISDatabase().getVariableValue("SUNAS8PATH");
    String runPath=ctx.getServices().getISDatabase().getVariableValue("IS_DESTINATION");
    FileReader fr=null;
    BufferedReader br1=null;
    try{
      fr = new FileReader(sunasPath+"\\domains\\domain1\\config\\domain.xml");

      br1= new BufferedReader(fr);
      String strLine=new String();
      while((strLine=br1.readLine())!=null)//通过SUNAS下domain.xml中的HTTP-LISTENER的port获取到正在运行的服务器端口号
      {

        lineIndex++;
        // k is still 0 while reading, so text[0] always holds the current line.
        text[k]=strLine;
        if(strLine.indexOf("</applications>",0) !=-1 )
          j3=lineIndex-1 ;
        if(strLine.indexOf("id=\"http-listener-1\"",0) !=-1 )
        {
          j0=0;j1=0;j2=0;
          strLine=new String();
          if(text[k].indexOf("port=\"",0) !=-1 )
            j0=text[k].indexOf("port=\"",0);
          // The port attribute must be on the same line as the listener id. For port="8080",
          // substring(j0+4) starts at the = of ="8080", the quotes fall at 1 and 6, and
          // substring(2, 6) gives 8080.
          strLine=text[k].substring(j0+4);
          if(strLine.indexOf('"',1) !=-1 )
            j1=strLine.indexOf('"',1);
          if(strLine.indexOf('"',3) !=-1 )
            j2=strLine.indexOf('"',3);
          portNo=strLine.substring(j1+1,j2);
          System.out.println(portNo);
        }
      }
      br1.close();
    }
    catch(Exception e)
    {

    }

First:
while(waitTime!=0)
    {
      try
      {
        // Sleeps before each probe; a successful connect means the port still accepts, so the
        // budget drops by 2 and the loop retries.
        Thread.sleep(2000);
        Socket cs=new Socket("127.0.0.1",50702);
        cs.close();

        System.out.println(k++);
        waitTime=waitTime-2;
      }
      catch(Exception we)
      {
        System.out.println("*************************");
        break First;
      }
    }
    // portNo stays null when no listener line was found, and parseInt then throws out of the
    // method.
    int importPortNo=Integer.parseInt(portNo);
Second:
    while(waitTime!=0)
    {
      try
      {
        Socket cs=new Socket("127.0.0.1",importPortNo);
        cs.close();
        Thread.sleep(2000);
        System.out.println(k++);
        waitTime=waitTime-2;
      }
      catch(Exception q)
      {
        System.out.println("*************************");
        System.out.println(k++);
        break Second;
      }
    }
    // Reaching 0 in either loop ends both, so failure is reported whichever port was still open.
    if(waitTime==0)
    {
      System.out.println("Daemon stop is fail!");
      msg=ctx.getServices().resolveString("$L(MyStrings,StopFail)");
      ctx.getWizardUI().displayUserMessage(ctx.getServices().resolveString(ctx.getISFrame().getTitle()),msg,3);
      ctx.getServices().getISDatabase().setVariableValue("StopJ2EEError","yes");

    }
    String Flag=ctx.getServices().getISDatabase().getVariableValue("StopJ2EEError");
    if(Flag.equals("no"))
    {
      File j2eejar=new File(runPath+"\\psv3\\WEB-INF\\lib\\Psvd.jar");
      if(j2eejar.exists())
        j2eejar.delete();
    }
  }
}
