package com.syvavex.base;

import com.syvavex.solitaire.R;

/**
 * Named resource ids, as aapt generates them.
 */
public final class StringIds {
    public static final int notificationTicker = R.string.notificationTicker;
    public static final int okButton = R.string.okButton;
}
