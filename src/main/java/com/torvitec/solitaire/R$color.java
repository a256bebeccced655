package com.torvitec.solitaire;

/**
 * Each ID packs package 0x7f, type byte 0x08 and a 16-bit entry index. For example, 0x7f08000c is
 * background_color at index 12. Indices here run from red at 0 to blink_color_2 at 0x11, with no
 * gaps.
 */
public final class R$color {
    public static final int background_color = 0x7f08000c;
    /**
     * blink_color_1 and blink_color_2 hold the two highest color indices, 0x10 and 0x11.
     */
    public static final int blink_color_1 = 0x7f080010;
    public static final int blink_color_2 = 0x7f080011;
    public static final int blue = 0x7f080002;
    public static final int dark_gray = 0x7f08000b;
    public static final int gray = 0x7f08000a;
    public static final int green = 0x7f080001;
    public static final int green_background_color = 0x7f08000d;
    public static final int orange_background_color = 0x7f08000f;
    public static final int red = 0x7f080000;
    public static final int shadow = 0x7f080003;
    public static final int shadow_gray = 0x7f080004;
    public static final int text_black = 0x7f080006;
    public static final int text_green = 0x7f080007;
    public static final int text_tab_bar_active = 0x7f080008;
    public static final int text_tab_bar_passive = 0x7f080009;
    public static final int text_white = 0x7f080005;
    public static final int white_background_color = 0x7f08000e;
}
