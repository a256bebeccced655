/*
 * Handles taps on the avatar choices in ChangeIconActivity. It clears the highlight from the
 * avatar views, stores the tapped view's index (or -1 for the default view) in activity.avatarId,
 * and then highlights the tapped view.
 */
package com.syvavex.base.manageaccount;

import android.view.View;

import com.syvavex.base.DrawableIds;

final class IconSelectClickListener implements android.view.View.OnClickListener
{

	final ChangeIconActivity activity;

	IconSelectClickListener(ChangeIconActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// Indexes 1 to AVATAR_COUNT - 1 are visited. A tap on view 3 sets avatarId to 3, which
		// ChangeIconTask later sends as "4".
		for (int i = 1; i < ChangeIconActivity.AVATAR_COUNT; i++)
		{
			activity.avatarViews[i].setBackgroundDrawable(null);
			if (view == activity.avatarViews[i])
			{
				activity.avatarId = i;
			}
			if (view == activity.defaultAvatarView)
			{
				activity.avatarId = -1;
			}
		}

		activity.defaultAvatarView.setBackgroundDrawable(null);
		// The highlight is set after all the clearing, so the tapped view is left marked.
		view.setBackgroundDrawable(activity.getResources().getDrawable(DrawableIds.selected_avatar_background));
	}

}
