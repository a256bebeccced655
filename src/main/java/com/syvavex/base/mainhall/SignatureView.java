/*
 * A finger-drawing surface that keeps strokes in an off-screen bitmap and copies that bitmap to
 * the screen on each draw. onSizeChanged keeps the bitmap and its canvas at least as large as the
 * view, onTouchEvent turns pointer movement into line segments on that canvas through drawSegment,
 * and clear paints it white. The last position of each pointer is kept in a map keyed by pointer
 * id, so several fingers draw separate strokes.
 */
package com.syvavex.base.mainhall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.zenberel.utils.DIPConvertor;

import java.util.HashMap;

final class SignatureView extends View {
	private Bitmap bitmap;
	private Canvas canvas;
	private final Paint paint;

	@SuppressLint("UseSparseArrays")
	private HashMap pointerPoints = new HashMap();
	final SignatureActivity activity;

	public SignatureView(SignatureActivity signatureActivity, Context context) {
		super(context);
		activity = signatureActivity;
		setFocusable(true);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(DIPConvertor.dptopx(2));
		paint.setStrokeCap(android.graphics.Paint.Cap.ROUND);
	}

	/**
	 * Does nothing before the first size change, since the canvas is created there; afterwards it
	 * fills the whole bitmap white and leaves the paint black for later strokes.
	 */
	public final void clear() {
		if (canvas != null) {
			paint.setColor(Color.WHITE);
			canvas.drawPaint(paint);
			paint.setColor(Color.BLACK);
			invalidate();
		}
	}

	@Override
	protected final void onSizeChanged(int width, int height, int oldWidth,
			int oldHeight) {
		int bitmapWidth = bitmap != null ? bitmap.getWidth() : 0;
		int bitmapHeight = bitmap != null ? bitmap.getHeight() : 0;
		// The bitmap only grows: each side becomes the larger of old and new, and old strokes are
		// copied to the top-left. A 300x200 bitmap and a 250x400 view give a 300x400 bitmap.
		if (bitmapWidth < width || bitmapHeight < height) {
			int biggerWidth = bitmapWidth < width ? width : bitmapWidth;
			int biggerHeight = bitmapHeight < height ? height : bitmapHeight;
			Bitmap biggerBitmap = Bitmap.createBitmap(biggerWidth,
					biggerHeight, android.graphics.Bitmap.Config.ARGB_8888);
			Canvas biggerCanvas = new Canvas();
			biggerCanvas.setBitmap(biggerBitmap);
			if (bitmap != null) {
				biggerCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
			}
			bitmap = biggerBitmap;
			canvas = biggerCanvas;
		}
	}

	@Override
	protected final void onDraw(Canvas screenCanvas) {
		if (bitmap != null) {
			screenCanvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent motionEvent) {
		// The raw action is compared without masking, so only the plain down, move, up and cancel
		// codes are handled.
		int action = motionEvent.getAction();
		int historySize = motionEvent.getHistorySize();
		int pointerCount = motionEvent.getPointerCount();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			for (int pointerIndex = 0; pointerIndex < pointerCount; pointerIndex++) {
				PointF point = (PointF) pointerPoints.get(Integer.valueOf(motionEvent
						.getPointerId(pointerIndex)));
				// Each historical sample is joined to the previous position, so a fast move draws
				// a chain of short segments; a pointer with no stored point starts its chain at
				// its first sample.
				for (int historyPos = 0; historyPos < historySize; historyPos++) {
					if (point != null) {
						drawSegment(
								motionEvent.getHistoricalX(pointerIndex,
										historyPos),
								motionEvent.getHistoricalY(pointerIndex,
										historyPos), point.x, point.y);
						point.set(
								motionEvent.getHistoricalX(pointerIndex,
										historyPos),
								motionEvent.getHistoricalY(pointerIndex,
										historyPos));
					} else {
						point = new PointF(motionEvent.getHistoricalX(
								pointerIndex, historyPos),
								motionEvent.getHistoricalY(pointerIndex,
										historyPos));
					}
				}

				if (point != null) {
					drawSegment(motionEvent.getX(pointerIndex),
							motionEvent.getY(pointerIndex), point.x, point.y);
				}
				pointerPoints.remove(Integer.valueOf(motionEvent
						.getPointerId(pointerIndex)));
				pointerPoints.put(Integer.valueOf(motionEvent
						.getPointerId(pointerIndex)), new PointF(motionEvent
						.getX(pointerIndex), motionEvent.getY(pointerIndex)));
			}

		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			for (int pointerIndex = 0; pointerIndex < pointerCount; pointerIndex++) {
				pointerPoints.remove(motionEvent.getPointerId(pointerIndex));
			}
		}
		return true;
	}

	private void drawSegment(float x0, float y0, float x1, float y1) {
		if (bitmap != null) {
			canvas.drawLine(x0, y0, x1, y1, paint);
		}
		invalidate();
	}
}
