/*
 * Moves a card from one position to another over a duration, after an optional delay,
 * interpolating center, size and angle linearly and blending between two colors. Timing is fixed
 * at construction from System.nanoTime. getPosition and getColor read the clock on each call and
 * clamp progress to 0..1. getPosition overwrites and returns the same current object each time, so
 * a caller that keeps it sees later updates.
 */
package com.syvavex.solitaire.game;

public final class TweenAnimation implements Animation {
    private final Position from;
    private final Position to;
    private final Position current;
    private final long startTime;
    private final long endTime;
    private final int fromColor;
    private final int toColor;

    private float angleDelta;

    public TweenAnimation(final Position from, final Position to) {
        // Default 300 ms. Both colors are -1, so the color stays opaque white.
        this(from, to, DEFAULT_DURATION, 0);
    }

    public TweenAnimation(final Position from, final Position to, final long duration, final long delay) {
        this(from, to, -1, -1, duration, delay);
    }

    public TweenAnimation(final Position from, final Position to, final int fromColor, final int toColor) {
        this(from, to, fromColor, toColor, DEFAULT_DURATION, 0);
    }

    private TweenAnimation(final Position from, final Position to, final int fromColor, final int toColor, final long duration, final long delay) {
        this.from = from;
        this.to = to;
        // Milliseconds become nanoseconds. During the delay, progress is negative and clamped to
        // 0, so the card waits at from.
        this.startTime = System.nanoTime() + delay * 1000000;
        this.endTime = startTime + duration * 1000000;

        // current keeps from's subtype only when it is exactly SmallCard; any other class becomes
        // Card.
        if (from.getClass() == SmallCard.class) {
            this.current = new SmallCard(from.centerX, from.centerY, from.angle);
        } else {
            this.current = new Card(from.centerX, from.centerY, from.angle);
        }

        this.fromColor = fromColor;
        this.toColor = toColor;

        // Normalizing changes the caller's to object. The delta is then folded into -180..180 so
        // the turn takes the shorter way: 350 to 10 gives -340, adjusted to +20.
        current.normalizeAngle();
        to.normalizeAngle();
        angleDelta = to.angle - current.angle;
        if (angleDelta > 180) {
            angleDelta -= 360;
        }

        if (angleDelta < -180) {
            angleDelta += 360;
        }
    }

    @Override
    public final Position getPosition() {
        float pos = (float) (System.nanoTime() - startTime) / (endTime - startTime);
        if (pos < 0) {
            pos = 0;
        }
        if (pos > 1) {
            pos = 1;
        }

        // Linear blend: at pos 0.25, a center moving from 0 to 100 sits at 25.
        current.centerX = to.centerX * pos + from.centerX * (1 - pos);
        current.centerY = to.centerY * pos + from.centerY * (1 - pos);
        current.width = to.width * pos + from.width * (1 - pos);
        current.height = to.height * pos + from.height * (1 - pos);
        current.angle = from.angle + angleDelta * pos;

        // Needed because the fields above were written directly.
        current.updateCorners();

        return current;
    }

    @Override
    public final int getColor() {
        // Uses the same progress as getPosition, so color and motion stay in step.
        float ratio = (float) (System.nanoTime() - startTime) / (endTime - startTime);
        if (ratio < 0) {
            ratio = 0;
        }
        if (ratio > 1) {
            ratio = 1;
        }

        return Position.blendColors(fromColor, toColor, ratio);
    }

    @Override
    public final boolean isFinished() {
        // True only after the clock passes endTime, delay included.
        return System.nanoTime() > endTime;
    }
}
