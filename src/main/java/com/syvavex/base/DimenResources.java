/*
 * Holds integer identifiers for dimension values as public static final fields for other code to
 * read by name; the final class has no methods and no mutable state.
 */
package com.syvavex.base;

public final class DimenResources {
        /**
         * Each value is the decimal form of the hexadecimal digits in the field's name: 0x7F070000
         * is 2131165184, and 0x7F07000E is that plus 14, giving 2131165198.
         */
        public static final int DIMEN_7F070000 = 2131165184;
        public static final int DIMEN_7F070001 = 2131165185;
        public static final int DIMEN_7F070002 = 2131165186;
        public static final int DIMEN_7F070003 = 2131165187;
        public static final int DIMEN_7F070004 = 2131165188;
        public static final int DIMEN_7F070005 = 2131165189;
        public static final int DIMEN_7F070008 = 2131165192;
        public static final int DIMEN_7F07000E = 2131165198;
        public static final int DIMEN_7F07000A = 2131165194;
        public static final int DIMEN_7F07000B = 2131165195;
        public static final int DIMEN_7F07000D = 2131165197;
        public static final int DIMEN_7F07000C = 2131165196;
        public static final int DIMEN_7F070007 = 2131165191;
        public static final int DIMEN_7F070006 = 2131165190;
        public static final int DIMEN_7F070009 = 2131165193;
}
