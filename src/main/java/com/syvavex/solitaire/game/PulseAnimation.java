/*
 * Pulses a color from opaque white (-1) toward a target and back once per 300 ms period, for the
 * given number of cycles. The position is returned unchanged. Start and end times are fixed from
 * System.nanoTime at construction, and getColor and isFinished read the clock on each call.
 */
package com.syvavex.solitaire.game;

public final class PulseAnimation implements Animation {

    private Position position;
    private int cycles;
    private long startTime;
    private long endTime;
    private long period;
    private int fromColor;
    private int toColor;

    public PulseAnimation(final Position position, final int toColor, final int cycles) {
        this.position = position;
        this.cycles = cycles;
        this.fromColor = -1;
        this.toColor = toColor;

        // 300 ms expressed in nanoseconds.
        this.period = 300 * 1000000L;
        startTime = System.nanoTime();
        endTime = startTime + cycles * period;
    }

    @Override
    public final Position getPosition() {
        return position;
    }

	@Override
	public final int getColor() {
		long timeElapsed = System.nanoTime() - startTime;
		int cycle = (int) (timeElapsed / period);

		long inCycle = timeElapsed % period;
		// Forms a triangle wave over each period: ratio rises from 0 to 1 in the first half and
		// then falls back. E.g. 75 ms into a cycle gives 0.5, and 225 ms gives 1.5, which folds to
		// 0.5.
		float ratio = (float) (2 * inCycle) / period;
		if (ratio > 1) {
			ratio = 2 - ratio;
		}
		// Beyond the last cycle the color returns to fromColor.
		if (cycle > cycles) {
			ratio = 0;
		}

		return Position.blendColors(fromColor, toColor, ratio);
    }

	@Override
	public final boolean isFinished() {
		return System.nanoTime() > endTime;
    }
}
