package com.syvavex.base.mainhall;

import android.view.View;

/**
 * Adds the time the banner was visible to bannerVisibleMillis until the total reaches 20000 ms.
 */
final class BannerTimeRunnable implements Runnable
{
	final MainHallActivity activity;

	BannerTimeRunnable(MainHallActivity mainHallActivity)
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
				MainHallActivity.bannerVisibleMillis += System.currentTimeMillis() - activity.bannerStartTime;
			}

			// Once the banner has been visible for 20 seconds in total, update the ads
			if (MainHallActivity.bannerVisibleMillis >= MainHallActivity.BANNER_WINDOW_MS)
			{
				activity.updateAdVisibility();
			}
			else
			{
				activity.handler.postDelayed(activity.bannerTimer, 1000);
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
