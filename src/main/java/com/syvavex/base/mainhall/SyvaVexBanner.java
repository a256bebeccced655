/*
 * Draws a black strip with an icon at left and two text lines that take turns. Each 5,600 ms cycle
 * shows one line, and during its last 600 ms both lines slide up by the view height to bring in
 * the other. start and stop drive a redraw loop on a main-looper handler shared by all banners,
 * and onDraw re-posts the ticker every 10 ms while running. Text layouts are built in
 * onSizeChanged, so drawing needs a non-zero size first.
 */
package com.syvavex.base.mainhall;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.syvavex.base.DrawableIds;
import com.syvavex.base.ResourceIds2;
import com.zenberel.utils.DIPConvertor;

public class SyvaVexBanner extends View {
	private static Handler handler;

	private static final long CYCLE_MS = 5600;
	private static final long SLIDE_MS = 600;

	private Drawable icon;
	private Rect bounds;
	private TextPaint textPaint;
	private Paint backgroundPaint;
	private StaticLayout firstLayout, secondLayout;

	private String firstText, secondText;
	private boolean running;
	private long startTime;

	public SyvaVexBanner(Context context) {
		this(context, null);
	}

	public SyvaVexBanner(Context context, AttributeSet attributes) {
		super(context, attributes);

		if (isInEditMode())
			return;

		// Created by the first banner and reused by later ones.
		if (handler == null)
			handler = new Handler(Looper.getMainLooper());

		icon = getResources().getDrawable(DrawableIds.banner_icon);
		icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());

		backgroundPaint = new Paint();
		backgroundPaint.setColor(getResources().getColor(android.R.color.black));
		
		textPaint = new TextPaint();
		textPaint.setColor(getResources().getColor(android.R.color.white));
		textPaint.setTextSize(DIPConvertor.dptopx(18));
		textPaint.setTypeface(Typeface.DEFAULT_BOLD);
		textPaint.setAntiAlias(true);
		
		firstText = getResources().getString(ResourceIds2.banner_text_first);
		secondText = getResources().getString(ResourceIds2.banner_text_second);

		setOnClickListener(new BannerBuyTicketsClickListener(this));
	}

	private static boolean isEvenCycle(long cycle) {
		return (cycle % 2) == 0;
	}

	private Runnable ticker = new BannerInvalidateRunnable(this);

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);

		if (isInEditMode() || width == 0 || height == 0)
			return;

		// Leaves room for the icon plus 16dp; the text is drawn 8dp past the icon.
		int maxRowWidth = width - icon.getIntrinsicWidth() - DIPConvertor.dptopx(16);

		bounds = new Rect(0, 0, width, height);

		firstLayout = new StaticLayout(firstText, textPaint, maxRowWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
		secondLayout = new StaticLayout(secondText, textPaint, maxRowWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();

		if (isInEditMode() || width == 0 || height == 0)
			return;

		canvas.drawRect(bounds, backgroundPaint);

		icon.draw(canvas);

		long time = System.currentTimeMillis() - startTime;
		long cycle = time / CYCLE_MS;

		boolean evenCycle = isEvenCycle(cycle);
		long cyclePosTime = time % CYCLE_MS;

		int slideTransition = 0;
		// Worked example at 40px tall: at time 5,300 the cycle is 0 and its position 5,300 exceeds
		// 5,000. slideTime is then 300, so the lines move up round(0.5 * 40) = 20px. At the cycle
		// end the first line sits at -40 and the second at 0. The odd cycle then starts with the
		// second line at 0, so the swap is seamless.
		if (cyclePosTime > (CYCLE_MS - SLIDE_MS)) {
			long slideTime = cyclePosTime - (CYCLE_MS - SLIDE_MS);

			slideTransition = -Math.round((slideTime / (float) SLIDE_MS) * height);
		}

		canvas.save();
		canvas.translate(icon.getIntrinsicWidth() + DIPConvertor.dptopx(8),
				(evenCycle ? 0 : height) + ((height - firstLayout.getHeight()) / 2) + slideTransition);

		firstLayout.draw(canvas);
		canvas.restore();

		canvas.save();
		canvas.translate(icon.getIntrinsicWidth() + DIPConvertor.dptopx(8),
				((evenCycle ? height : 0)) + ((height - secondLayout.getHeight()) / 2) + slideTransition);

		secondLayout.draw(canvas);
		canvas.restore();

		if (running) {
			// Each frame schedules the next, about 100 per second, until running is cleared.
			handler.postDelayed(ticker, 10);
		}
	}

	public final void start() {
		if (!running) {
			running = true;
			// Resetting the start time makes each start begin with the first line at rest.
			startTime = System.currentTimeMillis();

			handler.post(ticker);
		}
	}

	public final void stop() {
		if (running) {
			running = false;
			handler.removeCallbacks(ticker);
		}
	}
	
	@Override
	protected int getSuggestedMinimumWidth() {
		return DIPConvertor.dptopx(300);
	}
	
	@Override
	protected int getSuggestedMinimumHeight() {
		return DIPConvertor.dptopx(40);
	}
}
