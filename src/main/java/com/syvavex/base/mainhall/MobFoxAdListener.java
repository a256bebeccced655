/*
 * Ad SDK callback receiver for the main hall that logs ad-loaded and no-ad-found events at info
 * level, and accepts close, shown and click events without acting on them.
 */
package com.syvavex.base.mainhall;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.zenberel.utils.Log;

final class MobFoxAdListener implements AdListener
{
	final MainHallActivity activity;

	MobFoxAdListener(MainHallActivity mainHallActivity)
	{
		activity = mainHallActivity;
	}

	@Override
	public final void adClosed(Ad ad, boolean completed)
	{
	}

	@Override
	public final void adShown(Ad ad, boolean succeeded)
	{
	}

	@Override
	public final void adClicked()
	{
	}

	@Override
	public final void adLoadSucceeded(Ad ad)
	{
		Log.i("MobFox ad loaded");
	}

	@Override
	public final void noAdFound()
	{
		Log.i("MobFox ad not found");
	}
}
