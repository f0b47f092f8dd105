/*
 * Holds the name of the custom C2D_MESSAGE permission as a string constant.
 */
package com.example.revolab.samplelib;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "jp.pridabex.catroom.permission.C2D_MESSAGE";
  }
}
