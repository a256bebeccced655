package com.syvavex.base.game.model;

/**
 * Time in milliseconds. While running it adds the wall-clock time since the last setElapsed (or
 * construction) to the stored base.
 */
public final class Stopwatch 
{
	private long startTime;
	private long elapsed;
	private boolean running;

	public Stopwatch() {
		startTime = System.currentTimeMillis();
		elapsed = 0;
		running = false;
	}

	public final void setElapsed(final long elapsed) {
		startTime = System.currentTimeMillis();
		this.elapsed = elapsed;
	}

	public final long getElapsed() {
		if (!running) {
			return elapsed;
		} else {
			return System.currentTimeMillis() - startTime + elapsed;
		}
	}

	private boolean isRunning() {
		return running;
	}

	/**
	 * Changing the flag neither resets startTime nor folds the time run into elapsed.
	 */
	public final void setRunning(final boolean running) {
		this.running = running;
	}
}
