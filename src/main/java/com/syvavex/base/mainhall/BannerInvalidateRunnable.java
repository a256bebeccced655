/*
 * Invalidates the banner view so that it redraws when this is posted to a handler.
 */
package com.syvavex.base.mainhall;

final class BannerInvalidateRunnable implements Runnable
{
	final SyvaVexBanner banner;

	BannerInvalidateRunnable(SyvaVexBanner banner)
	{
		this.banner = banner;
	}

	@Override
	public final void run()
	{
		banner.invalidate();
	}
}
