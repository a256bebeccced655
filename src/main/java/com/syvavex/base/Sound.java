/*
 * Sound effects, each with an asset path and a flag saying whether it may be missing. Declaration
 * order matters, because SoundManager indexes its loaded sample ids by ordinal.
 */
package com.syvavex.base;

public enum Sound {
    MOVE ("28/drop.ogg", false),
    NO_MOVES("28/level.ogg", false),
    SELECT("28/move.ogg", false),
    NOT_SELECTED("warn.ogg", false),
    HINT("28/hint.ogg", false),
    MUTE("mute.ogg", false),
    NEW_LINE("25/level.ogg", true),
    SHUFFLING1("25/shuffling1.ogg", true),
    SHUFFLING2("25/shuffling2.ogg", true),
    SHUFFLING3("25/shuffling3.ogg", true),
    SHUFFLING4 ("25/shuffling4.ogg", true),
    PYRAMID_FINISH("25/mosaic.ogg", true),
    GAME_FINISH("28/magic.ogg", true);

    /**
     * Path relative to the sound asset folder; SoundManager adds the sound/ prefix.
     */
    final String fileName;
    /**
     * When true, a failed load is logged and skipped instead of stopping SoundManager.
     */
    final boolean optional;

    private Sound(String fileName, boolean optional) {
        this.fileName = fileName;
        this.optional = optional;
    }
}
