package com.torvitec.solitaire;

public final class R$anim {
    /**
     * Type byte 0x04 marks anim IDs. fade_animation takes entry index 0, the only one.
     */
    public static final int fade_animation = 0x7f040000;
}
