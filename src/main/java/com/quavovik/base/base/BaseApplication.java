/*
 * Application base holding one debug flag for the whole process; the instance getter and setter
 * share the same static field.
 */
package com.quavovik.base.base;

import android.app.Application;

public abstract class BaseApplication extends Application {

  public static boolean debug;

  public boolean isDebug() {
    return debug;
  }

  public void setDebug(boolean debug) {
    BaseApplication.debug = debug;
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }
}
