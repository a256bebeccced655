/*
 * Computes one UI scale factor at class load from the default display's density and its size in
 * dp, and offers helpers that multiply sizes by it.
 */
package com.syvavex.solitaire.game;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.syvavex.base.BaseApplication;
import com.zenberel.utils.DIPConvertor;
import com.zenberel.utils.Log;

/**
 * Scale coordinates depending upon screen size and density
 */
public final class Dimens {

  /**
   * Always throws, so the class cannot be instantiated.
   */
  private Dimens() {
    throw new UnsupportedOperationException();
  }

  public static final float UI_SCALE;

  static {
    Display display = ((WindowManager)BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    DisplayMetrics displayMetrics = new DisplayMetrics();
    display.getMetrics(displayMetrics);
    int screenWidthPx = display.getWidth();
    int screenHeightPx = display.getHeight();
    int screenWidth = DIPConvertor.pxtodp(screenWidthPx);
    int screenHeight = DIPConvertor.pxtodp(screenHeightPx);
    // Width ends up holding the longer side, so the tiers below do not depend on orientation.
    if (screenWidth <= screenHeight) {  // Ensure width >= height
      int temp = screenHeight;
      screenHeight = screenWidth;
      screenWidth = temp;
    }
    // Calculate UI_SCALE
    float scale = displayMetrics.density;
    // Density is raised by 30, 20 or 10 percent on larger screens; e.g. density 2.0 at 800x600 dp
    // gives 2.4, and below 590x350 the density is used unchanged.
    if (screenWidth >= 900 && screenHeight >= 580) {
      scale *= 1.3F;
    }
    else if (screenWidth >= 780 && screenHeight >= 580) {
      scale *= 1.2F;
    }
    else if (screenWidth >= 590 && screenHeight >= 350) {
      scale *= 1.1F;
    }
    Log.i("UI scale is set to " + scale + " (" + screenWidth + "x" + screenHeight + ")");
    UI_SCALE = scale;
  }

  /**
   * Rounds to the nearest pixel, e.g. 30 at scale 2.2 gives 66.
   */
  public static int scaleInt(int value) {
    return Math.round(UI_SCALE * value);
  }

  public static float scaleFloat(float value) {
    return UI_SCALE * value;
  }

}
