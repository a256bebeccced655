/*
 * Holds three integers with a pipe-separated text form. toString writes each value followed by
 * '|', so (1, 2, 3) becomes "1|2|3|". parse reads the first three tokens back, and StringTokenizer
 * ignores the trailing separator, so the two round-trip. matches and matchesValues compare all
 * three fields.
 */
package com.syvavex.solitaire.game.session;

import java.util.StringTokenizer;

public final class Triplet {
    private int first;
    private int second;
    private int third;

    public Triplet() {
    }

    private Triplet(int first, int second, int third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    private int getFirst() {
        return this.first;
    }

    private int getSecond() {
        return this.second;
    }

    private int getThird() {
        return this.third;
    }

    /**
     * Fewer than three tokens throw NoSuchElementException, and a non-integer token throws
     * NumberFormatException. Tokens after the third are ignored.
     */
    private static Triplet parse(String text) {
        Triplet triplet = new Triplet();
        StringTokenizer tokenizer = new StringTokenizer(text, "|");
        triplet.first = Integer.parseInt(tokenizer.nextToken());
        triplet.second = Integer.parseInt(tokenizer.nextToken());
        triplet.third = Integer.parseInt(tokenizer.nextToken());
        return triplet;
    }

    @Override
    public final String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(this.first).append('|');
        buffer.append(this.second).append('|');
        buffer.append(this.third).append('|');
        return buffer.toString();
    }

    private boolean matches(Triplet other) {
        return this.first == other.first && this.second == other.second && this.third == other.third;
    }

    private boolean matchesValues(int first, int second, int third) {
        return this.first == first && this.second == second && this.third == third;
    }
}
