/*
 * Named game actions, each pairing an English label with a localized text and a regex that finds
 * the label inside a longer text.
 */
package com.syvavex.base.game;

import com.syvavex.base.BaseApplication;
import com.syvavex.base.ResourceIds2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public enum GameAction {

    UNDO("UNDO", ResourceIds2.undo_label), 
    START("START", ResourceIds2.start_label), 
    NEWGAME("NEW GAME", ResourceIds2.new_game_label),
    CONTINUE("CONTINUE", ResourceIds2.continue_label),
    SHOW("SELECT", ResourceIds2.select_label);
    
    public final String label;
    public final String text;
    public final Pattern pattern;
    
    GameAction(String label, int textId) {
        this.label = label;
        // (.+) needs at least one character before the label, so a text that starts with the label
        // does not match.
        this.pattern = Pattern.compile("(.+)" + label + "(.*)");
        // Runs when the enum is initialized, so BaseApplication's instance must already exist.
        this.text = BaseApplication.getInstance().getString(textId);
    }
    
    private static GameAction findAction(CharSequence text) {
        for (int i = 0; i<values().length; i++) {
            // The first match in declaration order wins; null is returned when no label is found.
            if (values()[i].pattern.matcher(text).find()) {
                return values()[i];
            }
        }
        return null;
    }
    
    private CharSequence removeLabel(CharSequence text) {
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            // The greedy (.+) makes the last occurrence the one removed: "> UNDO now" becomes ">
            // now".
            return matcher.group(1) + matcher.group(2);
        }
        return text;
    }
    
}
