/*
 * Each tick shows time left as the limit in minutes turned to ms minus elapsed (5 minutes with 2
 * elapsed shows 180000 ms formatted), then reposts refreshTask after 250 ms, even with no model.
 */
package com.syvavex.solitaire.game;

final class TimerTick implements Runnable {

  final GameActivity activity;

  TimerTick(GameActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void run() {
    if (activity.model != null && activity.model.getTableSettings() != null) {
      long timeLimit = activity.model.getTableSettings().timeLimit * 60 * 1000;
      activity.timeView.setText(GameActivity.formatTime(timeLimit - activity.model.getClock().getElapsed()));
    }
    GameActivity.refreshHandler.postDelayed(activity.refreshTask, 250);
  }
}
