/*
 * Holds the app's own JPUSH_MESSAGE permission name as a string constant.
 */
package com.brilalio.payxsj;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.brilalio.payxsj.permission.JPUSH_MESSAGE";
  }
}
