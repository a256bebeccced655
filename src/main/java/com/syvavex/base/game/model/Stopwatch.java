package com.syvavex.base.game.model;

/**
 * Time in milliseconds. While running it adds the wall-clock time since the last setElapsed or
 * setRunning (or construction) to the stored base.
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
	 * Folds the time run so far into elapsed and restarts startTime, so stopping keeps the time.
	 */
	public final void setRunning(final boolean running) {
		setElapsed(getElapsed());
		this.running = running;
	}
}
