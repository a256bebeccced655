package com.syvavex.base;

import com.syvavex.solitaire.R;

/**
 * Named resource ids, as aapt generates them.
 */
public final class ColorResources {
    public static final int evenRowBackground = R.color.evenRowBackground;
    public static final int oddRowBackground = R.color.oddRowBackground;
}
