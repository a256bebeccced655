/*
 * Ties the pre-game play button to a compound button such as a checkbox: play is enabled while the
 * box is checked and disabled again when it is cleared.
 */
package com.syvavex.base.mainhall;

import android.widget.CompoundButton;

final class PreGameCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
	final PreGameActivity activity;

	PreGameCheckedChangeListener(PreGameActivity preGameActivity)
	{
		activity = preGameActivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
	{
		activity.playButton.setEnabled(isChecked);
	}
}
