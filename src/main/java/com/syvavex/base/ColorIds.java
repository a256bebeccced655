/*
 * Pairs eighteen literal int constants with six aliases of fields in the solitaire package's
 * R.color class. The literals are plain numbers that stay the same whatever R holds, while the
 * aliases take their values from R.
 */
package com.syvavex.base;

import com.syvavex.solitaire.R;

public final class ColorIds {
  
  // Resource ID constants.
  public static final int VIEW_A =  2131230732;
  /**
   * The eighteen VIEW values are all distinct and together fill 2131230720 through 2131230737 with
   * no gap, though their order does not follow the letters.
   */
  public static final int VIEW_B =  2131230736;
  public static final int VIEW_C =  2131230737;
  public static final int VIEW_D =  2131230722;
  public static final int VIEW_E =  2131230731;
  public static final int VIEW_F =  2131230730;
  public static final int VIEW_G =  2131230721;
  public static final int VIEW_H =  2131230733;
  /**
   * VIEW_J comes before VIEW_I and holds the lowest value, 2131230720; VIEW_C holds the highest,
   * 2131230737.
   */
  public static final int VIEW_J =  2131230720;
  public static final int VIEW_I =  2131230735;
  public static final int VIEW_K =  2131230723;
  public static final int VIEW_L =  2131230724;
  public static final int VIEW_M =  2131230726;
  public static final int VIEW_N =  2131230727;
  public static final int VIEW_O =  2131230728;
  public static final int VIEW_P =  2131230729;
  public static final int VIEW_Q =  2131230725;
  public static final int VIEW_R =  2131230734;


    // Named resources, as aapt generates them.
    public static final int cashoutInfoText = R.color.cashoutInfoText;
    /**
     * Field names need not match resource names: greenBackground reads
     * R.color.green_background_color, so search by the right-hand side when renaming a resource.
     */
    public static final int greenBackground = R.color.green_background_color;
    public static final int hintColorId = R.color.hintColorId;
    public static final int red = R.color.red;
    public static final int whiteBackground = R.color.white_background_color;
    public static final int textColorId = R.color.textColorId;
}
