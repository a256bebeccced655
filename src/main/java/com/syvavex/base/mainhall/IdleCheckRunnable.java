package com.syvavex.base.mainhall;

import android.view.View;

/**
 * Adds the time the banner was visible to appStartMillis until the total reaches 20000 ms.
 */
final class IdleCheckRunnable implements Runnable
{
	final MainHallActivity activity;

	IdleCheckRunnable(MainHallActivity mainHallActivity)
	{
		activity = mainHallActivity;
	}

	@Override
	public final void run()
	{
		if (activity.banner != null && activity.banner.getVisibility() == View.VISIBLE)
		{
			// A value of 0 means there is no earlier visible run to measure from, so the first
			// visible run adds nothing.
			if (activity.bannerStartTime != 0L)
			{
				MainHallActivity.appStartMillis += System.currentTimeMillis() - activity.bannerStartTime;
			}

			// Once the banner has been visible for 20 seconds in total, update the ads
			if (MainHallActivity.appStartMillis >= 20000L)
			{
				activity.updateAdVisibility();
			}
			else
			{
				activity.handler.postDelayed(activity.bannerRotator, 1000);
			}

			activity.bannerStartTime = System.currentTimeMillis();
		}
		else
		{
			// Reset while hidden so the time the banner is hidden is never counted.
			activity.bannerStartTime = 0L;
		}
	}
}
