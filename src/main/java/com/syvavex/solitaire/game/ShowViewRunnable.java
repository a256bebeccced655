/*
 * Shows the activity's toolbar with the layout params given at construction; as a Runnable it can
 * be posted to run later on the UI thread.
 */
package com.syvavex.solitaire.game;

import android.view.View;
import android.widget.RelativeLayout;

final class ShowViewRunnable implements Runnable {

  final GameActivity activity;
  final RelativeLayout.LayoutParams params;

  ShowViewRunnable(GameActivity activity, RelativeLayout.LayoutParams params) {
    this.activity = activity;
    this.params = params;
  }

  @Override
  public final void run() {
    activity.toolbar.setVisibility(View.VISIBLE);
    activity.toolbar.setLayoutParams(params);
  }
}
