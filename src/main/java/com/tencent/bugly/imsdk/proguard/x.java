package com.tencent.bugly.imsdk.proguard;

import android.content.Context;
import android.os.Process;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class x
{
  private static StringBuilder d;
  private static StringBuilder e;
  private static boolean f;
  private static a g;
  private static String h;
  private static String i;
  private static Context j;
  private static String k;
  private static boolean l;
  private static int m;
  private static SimpleDateFormat b = null;
  public static boolean a_4 = true;
  private static int c = 5120;
  private static Object n = new Object();
  
  static
  {
    try
    {
      b = new SimpleDateFormat("MM-dd HH:mm:ss");
    }
    catch (Throwable t) {}
  }
  
  private static boolean b(String type, String tag, String message)
  {
    try
    {
      com.tencent.bugly.imsdk.crashreport.common.info.a info = com.tencent.bugly.imsdk.crashreport.common.info.a.b();
      if ((info != null) && (info.C != null)) {
        return info.C.appendLogToNative(type, tag, message);
      }
    }
    catch (Throwable t)
    {
      if (!w.a(t)) {
        t.printStackTrace();
      }
    }
    return false;
  }
  
  public static synchronized void a(Context context)
  {
    if ((!l) && (context != null) && (a_4))
    {
      try
      {
        e = new StringBuilder(0);
        d = new StringBuilder(0);
        j = context;
        com.tencent.bugly.imsdk.crashreport.common.info.a info = com.tencent.bugly.imsdk.crashreport.common.info.a.a(context);
        h = info.d;
        i = "";
        k = j.getFilesDir().getPath() + "/buglylog_" + h + "_" + i + ".txt";
        m = Process.myPid();
      }
      catch (Throwable t) {}
      l = true;
    }
  }
  
  public static void a(int size)
  {
    synchronized (n)
    {
      c = size;
      // keep the flush threshold within 0..10240
      if (size < 0) {
        c = 0;
      } else if (size > 10240) {
        c = 10240;
      }
    }
  }
  
  public static void a(String type, String tag, Throwable throwable)
  {
    if (throwable == null) {
      return;
    }
    String message = throwable.getMessage();
    if (message == null) {
      message = "";
    }
    a(type, tag, message + "\n" + y.b(throwable));
  }
  
  public static synchronized void a(String type, String tag, String message)
  {
    if ((l) && (a_4))
    {
      b(type, tag, message);
      long tid = Process.myTid();
      d.setLength(0);
      if (message.length() > 30720) {
        message = message.substring(message.length() - 30720);
      }
      Date date = new Date();
      String time = b != null ? b.format(date) : date.toString();
      d.append(time).append(" ").append(m).append(" ").append(tid).append(" ").append(type).append(" ").append(tag).append(": ").append(message).append("\u0001\r\n");
      final String line = d.toString();
      synchronized (n)
      {
        e.append(line);
        // flush the buffered lines to the log file on a background thread once over the threshold
        if ((e.length() > c) && (!f))
        {
          f = true;
          v.a().a(new Runnable()
          {
            @Override
            public final void run()
            {
              synchronized (n)
              {
                try
                {
                  if (g == null) {
                    g = new a(k);
                  } else if ((g.b == null) || (g.b.length() + e.length() > g.e)) {
                    // recreate the log file when it would grow beyond its size limit
                    g.a();
                  }
                  if (g.a)
                  {
                    g.a(e.toString());
                    e.setLength(0);
                  }
                  else
                  {
                    e.setLength(0);
                    e.append(line);
                  }
                  f = false;
                }
                catch (Throwable t) {}
              }
            }
          });
        }
      }
    }
  }
  
  public static byte[] a(boolean includeFile)
  {
    byte[] bytes = null;
    if (a_4)
    {
      synchronized (n)
      {
        try
        {
          File file = null;
          if ((includeFile) && (g != null) && (g.a)) {
            file = g.b;
          }
          if ((e.length() != 0) || (file != null)) {
            bytes = y.a(file, e.toString());
          }
        }
        catch (Throwable t) {}
      }
    }
    return bytes;
  }
  
  public static final class a
  {
    private File b;
    private long d;
    private long e = 30720L;
    private String c;
    private boolean a;
    
    public a(String path)
    {
      if ((path == null) || (path.equals(""))) {
        return;
      }
      c = path;
      a = a();
    }
    
    private synchronized boolean a()
    {
      try
      {
        b = new File(c);
        if ((b.exists()) && (!b.delete()))
        {
          a = false;
          return false;
        }
        if (!b.createNewFile())
        {
          a = false;
          return false;
        }
      }
      catch (Throwable t)
      {
        a = false;
        return false;
      }
      return true;
    }
    
    public final synchronized boolean a(String text)
    {
      if (!a) {
        return false;
      }
      FileOutputStream stream = null;
      try
      {
        stream = new FileOutputStream(b, true);
        byte[] bytes = text.getBytes("UTF-8");
        stream.write(bytes);
        stream.flush();
        stream.close();
        d += bytes.length;
        return true;
      }
      catch (Throwable t)
      {
        a = false;
        return false;
      }
      finally
      {
        if (stream != null) {
          try
          {
            stream.close();
          }
          catch (IOException ignored) {}
        }
      }
    }
  }
}
