package com.syvavex.base;

import com.syvavex.solitaire.R;

/**
 * Named resource ids, as aapt generates them.
 */
public final class LayoutIds {
    public static final int dialogCheckBox = R.layout.dialog_check_box;
    public static final int infoDialog = R.layout.info_dialog;
    public static final int threeButtonDialog = R.layout.three_button_dialog;
}
