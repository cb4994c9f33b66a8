/*
 * Declares the app-scoped JPUSH_MESSAGE permission name as a compile-time string constant.
 */
package com.evnetro.speed;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.evnetro.speed.permission.JPUSH_MESSAGE";
  }
}
