package com.syvavex.base;

/**
 * Holds one compile-time constant, so callers compile its value in and must be rebuilt if it
 * changes.
 */
public final class MiscResourceIds {
  
  // Resource ID constants.

  public static final int MISC_A 				  	= 2130968576;

}
