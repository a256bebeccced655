package com.torvitec.solitaire;

public final class R$attr {
    /**
     * Type byte 0x01. Indices 0 to 3 run maxWidth, maxHeight, minWidth, minHeight.
     */
    public static final int maxHeight = 0x7f010001;
    public static final int maxWidth = 0x7f010000;
    public static final int minHeight = 0x7f010003;
    public static final int minWidth = 0x7f010002;
}
