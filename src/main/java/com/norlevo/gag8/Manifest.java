/*
 * Holds the push message permission name as a string constant.
 */
package com.norlevo.gag8;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.norlevo.cutegirl2016.permission.C2D_MESSAGE";
  }
}
