/*
 * Holds permission name strings as constants that other code can use when checking for or
 * requesting them.
 */
package com.galbevo.rayagate;

public final class Manifest {
  public static final class permission {
    public static final String DISABLE_KEYGUARD = "android.permission.DISABLE_KEYGUARD";

    public static final String POWER_KEY = "android.permission.POWER_KEY";
  }
}
