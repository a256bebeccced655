package com.syvavex.base;

/**
 * Fixed integer ids shared across the package. Each is assigned exactly once in the static block.
 */
public final class ResourceIds {
    public static final int MODE_ONE;
    public static final int MODE_ZERO;
    public static final int MODE_THREE;
    public static final int MODE_TWO;
    /**
     * Same value as MODE_ZERO.
     */
    public static final int DEFAULT_MODE;
    public static final int THEME_ATTRS[];
    public static final int BUTTON_ATTRS[];

    static {
        MODE_THREE = 3;
        MODE_TWO = 2;
        MODE_ZERO = 0;
        MODE_ONE = 1;
        DEFAULT_MODE = 0;
        THEME_ATTRS = (new int[] {
                0x010101e1
        });
        // An entry's position here is the index used by code that reads these arrays positionally.
        int [] tmpArray = new int[4];
        tmpArray[0] = 0x7f010000;
        tmpArray[1] = 0x7f010001;
        tmpArray[2] = 0x7f010002;
        tmpArray[3] = 0x7f010003;
        BUTTON_ATTRS = tmpArray;
    }
}
