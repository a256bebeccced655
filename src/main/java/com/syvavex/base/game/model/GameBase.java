/*
 * Abstract base for one game at a tournament table. Subclasses get server messages, results and
 * text through the abstract handlers. The base keeps the table settings, an integer mode and a
 * Stopwatch game clock, and finishGame tells the server the player is leaving the table through
 * the shared TcpClient.
 */
package com.syvavex.base.game.model;

import com.syvavex.base.BaseApplication;
import com.syvavex.base.protocol.TableSettings;
import com.syvavex.base.protocol.TcpClient;
import com.syvavex.base.protocol.Tournament;

public abstract class GameBase {
	public final Tournament tournament;
	protected int mode;      
	protected Stopwatch clock = new Stopwatch();
	protected TableSettings tableSettings; 
	
	public GameBase(Tournament tournament) {
		this.tournament = tournament;
	}

	private static String getResourceString(int id) {
		return BaseApplication.getInstance().getString(id);
	}

	public final TableSettings getTableSettings() {
		return tableSettings;
	}

	public void setTableSettings(TableSettings tableSettings) {
		this.tableSettings = tableSettings;
	}

	public void finishGame() {
		TcpClient.getInstance().sendTableLeave();
	}
	
	public abstract void handleMessage(MessageType type, byte[] param);

	public abstract void handleResult(String result, int reason);

	public abstract void handleText(String text);

	public abstract void startGame();

	public abstract boolean isPlaying();

	public final void setMode(int mode) {
		this.mode = mode;
	}
	
	public final int getMode() {
		return mode;
	}

	/**
	 * Converts seconds to the milliseconds Stopwatch stores, so 90 becomes 90000; the clock's
	 * running state is left unchanged.
	 */
	public final void setClockSeconds(int seconds) {
		clock.setElapsed(seconds * 1000);
	}	
	
	public final Stopwatch getClock() {
		return clock;
	}	
}
