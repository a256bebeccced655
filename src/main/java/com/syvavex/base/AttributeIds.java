/*
 * Holds four fixed int constants that together cover 2130771968 through 2130771971, each value
 * once.
 */
package com.syvavex.base;

public final class AttributeIds {
  
  // Attribute resource ID constants.
  public static final int ATTR_A =  2130771969;
  public static final int ATTR_B =  2130771968;
  public static final int ATTR_C =  2130771971;
  public static final int ATTR_D =  2130771970;
}
