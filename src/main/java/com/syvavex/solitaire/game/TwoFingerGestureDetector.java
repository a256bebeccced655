/*
 * Follows two pointers by id through a stream of MotionEvents and reports a two-finger gesture to
 * a TwoFingerGestureListener. Before a gesture, a second finger going down starts it at once,
 * unless either pointer lies in the screen's edge slop. In that case the gesture stays sloppy, and
 * later moves or pointer-ups swap in other pointers until both are clear. Once onGestureBegin
 * returns true, each move refreshes span vectors, focus and pressures against a saved baseline
 * event, and the listener reads focus and scale factor. ACTION_DOWN, ACTION_UP and any exception
 * reset the state, as does cancel during a gesture.
 */
package com.syvavex.solitaire.game;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public final class TwoFingerGestureDetector {
	private static final String TAG = "ScaleGestureDetector";

	/**
	 * Compared with current over baseline summed pressure on each move: 1.0 then 0.6 gives 0.6,
	 * not above 0.67, so onGesture is skipped.
	 */
	private static final float SCALE_FACTOR_THRESHOLD = 0.67f;

	private final Context mContext;
	private final TwoFingerGestureListener mListener;
	/**
	 * Slop and the two edges below are raw screen pixels; a pointer is bad when nearer than
	 * mEdgeSlop to any screen edge, and the edges are set on each pointer-down before a gesture.
	 */
	private final float mEdgeSlop;
	private float mRightSlopEdge;
	private float mBottomSlopEdge;
	/**
	 * True while two pointers are down but one or both sit in the edge slop; only then do moves
	 * and pointer-ups before a gesture try replacing the bad pointer.
	 */
	private boolean mSloppyGesture;

	/**
	 * Copies from MotionEvent.obtain, each recycled before replacement and by reset; mPrevEvent is
	 * the baseline updateStateByEvent measures from.
	 */
	private MotionEvent mPrevEvent;
	private MotionEvent mCurrEvent;

	/**
	 * -1 marks a span, or mScaleFactor below, as not yet computed since the last update; the
	 * getters fill it lazily.
	 */
	private float mCurrSpan;
	private float mPrevSpan;
	private float mFocusX;
	private float mFocusY;
	private float mCurrPressure;
	private float mPrevPressure;
	private long mTimeDelta;

	private float mCurrSpanX;
	private float mCurrSpanY;
	private float mPrevSpanX;
	private float mPrevSpanY;
	private float mScaleFactor;

	private boolean mInProgress;
	/**
	 * These hold pointer ids. Each event maps them to indices with
	 * findPointerIndex, and -1 means no pointer is tracked.
	 */
	private int mPointer1Id;
	private int mPointer2Id;
	/**
	 * Picks which saved id stays pointer 1 when a new finger lands mid-gesture: true keeps old
	 * pointer 1, false keeps old pointer 2.
	 */
	private boolean mSwapPoints;
	/**
	 * Set when a tracked id is missing; onTouchEvent then returns false until an ACTION_DOWN
	 * resets it.
	 */
	private boolean mStreamInvalid;

	private boolean mIsSdkBeforeFroyo;

	public TwoFingerGestureDetector(final Context context, final TwoFingerGestureListener listener) {
		final ViewConfiguration config = ViewConfiguration.get(context);

		mContext = context;
		mListener = listener;
		mEdgeSlop = config.getScaledEdgeSlop();

		mIsSdkBeforeFroyo = Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
	}

	private int getActionMasked(final MotionEvent event) {

		return mIsSdkBeforeFroyo ? event.getAction() & MotionEvent.ACTION_MASK
				: event.getAction() & MotionEvent.ACTION_MASK;
	}

	private int getActionIndex(final MotionEvent event) {

		// For ACTION_POINTER_DOWN at index 1 the action is 0x0105, and (0x0105 & 0xff00) >> 8 = 1;
		// before Froyo 1 is returned without reading the bits.
		return mIsSdkBeforeFroyo ? 1 : (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
	}

	/**
	 * Tracks two pointers and holds back the gesture while a pointer lies inside the screen's edge slop.
	 *
	 * @param event input motion event
	 * @return false if the event stream was found to be invalid, true otherwise
	 */
	public final boolean onTouchEvent(final MotionEvent event) {
		boolean retVal = false;
		int action = getActionMasked(event);

		// Resetting before the invalid-stream check lets a new first touch clear an invalid
		// stream.
		if (action == MotionEvent.ACTION_DOWN) {
			reset();
		}

		try {

			if (mStreamInvalid) {
				return retVal;
			}

			if (!mInProgress) {

				switch (action) {
					case MotionEvent.ACTION_DOWN: {
						// The first finger becomes pointer 1; pointer 2 stays -1 until another
						// finger lands.
						mPointer1Id = event.getPointerId(0);
						mSwapPoints = true;
						return true;
					}

					case MotionEvent.ACTION_UP: {
						reset();
						return true;
					}

					case MotionEvent.ACTION_MOVE: {
						if (!mSloppyGesture) {
							break;
						}

						boolean badPoint1 = false;
						boolean badPoint2 = false;
						int firstPointerIndex = event.findPointerIndex(mPointer1Id);
						int secondPointerIndex = event.findPointerIndex(mPointer2Id);
						// Raw coordinates because slop is measured from physical screen edges; a
						// missing pointer reads Float.MIN_VALUE, below a positive slop, so it
						// counts as bad.
						final float x1 = getRawXForPointer(event, firstPointerIndex);
						final float y1 = getRawYForPointer(event, firstPointerIndex);
						final float x2 = getRawXForPointer(event, secondPointerIndex);
						final float y2 = getRawYForPointer(event, secondPointerIndex);

						if (x1 < mEdgeSlop || y1 < mEdgeSlop || x1 > mRightSlopEdge || y1 > mBottomSlopEdge) {
							badPoint1 = true;
						}
						if (x2 < mEdgeSlop || y2 < mEdgeSlop || x2 > mRightSlopEdge || y2 > mBottomSlopEdge) {
							badPoint2 = true;
						}

						// Check if we have a sloppy gesture. If so, delay
						// the beginning of the gesture until both pointers
						// are out of the edge slop.
						if (badPoint1) {
							// Seeks another pointer clear of the slop, skipping the other tracked
							// pointer and this one; if none is found the pointer stays bad.
							final int newPoint1Index = findNewPointerIndex(event, mPointer2Id,
									firstPointerIndex);
							if (newPoint1Index >= 0) {
								mPointer1Id = event.getPointerId(newPoint1Index);
								getRawXForPointer(event, newPoint1Index);
								getRawYForPointer(event, newPoint1Index);
								firstPointerIndex = newPoint1Index;
								badPoint1 = false;
							}
						}
						if (badPoint2) {
							final int newPoint2Index = findNewPointerIndex(event, mPointer1Id,
									secondPointerIndex);
							if (newPoint2Index >= 0) {
								mPointer2Id = event.getPointerId(newPoint2Index);
								getRawXForPointer(event, newPoint2Index);
								getRawYForPointer(event, newPoint2Index);
								secondPointerIndex = newPoint2Index;
								badPoint2 = false;
							}
						}
						// With a bad pointer left the gesture stays sloppy, focus going to the
						// good pointer's view coordinates, or -1,-1 when both are bad.
						if (badPoint1 && badPoint2) {
							mFocusX = -1;
							mFocusY = -1;
							break;
						} else if (badPoint1) {
							mFocusX = event.getX(secondPointerIndex);
							mFocusY = event.getY(secondPointerIndex);
							break;
						} else if (badPoint2) {
							mFocusX = event.getX(firstPointerIndex);
							mFocusY = event.getY(firstPointerIndex);
							break;
						}

						mSloppyGesture = false;

						mInProgress = mListener.onGestureBegin();
						break;
					}

					case MotionEvent.ACTION_POINTER_DOWN: {
						// Pointers inside the edge slop make the gesture sloppy;
						// it begins only once both pointers are out of it.
						final DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();

						// E.g. a 1080-pixel-wide screen with 24 pixels of slop puts the right edge
						// at 1056.
						mRightSlopEdge = metrics.widthPixels - mEdgeSlop;
						mBottomSlopEdge = metrics.heightPixels - mEdgeSlop;

						if (mPrevEvent != null) mPrevEvent.recycle();
						// This event becomes the baseline, so the first update compares it with
						// itself and gives a zero time delta.
						mPrevEvent = MotionEvent.obtain(event);
						mTimeDelta = 0;

						// The new finger becomes pointer 2; if pointer 1 is absent or is that same
						// finger, another pointer clear of the slop replaces it.
						final int index1 = getActionIndex(event);
						int index2 = event.findPointerIndex(mPointer1Id);
						mPointer2Id = event.getPointerId(index1);

						if (index2 < 0 || index2 == index1) {
							index2 = findNewPointerIndex(event, index2 != index1 ? mPointer2Id : -1, index2);
							mPointer1Id = event.getPointerId(index2);
						}

						mSwapPoints = false;

						updateStateByEvent(event);
						boolean badPoint1 = false;
						boolean badPoint2 = false;

						final float x1 = getRawXForPointer(event, index2);
						final float y1 = getRawYForPointer(event, index2);
						final float x2 = getRawXForPointer(event, index1);
						final float y2 = getRawYForPointer(event, index1);

						if (x1 < mEdgeSlop || y1 < mEdgeSlop || x1 > mRightSlopEdge || y1 > mBottomSlopEdge) {
							badPoint1 = true;
						}
						if (x2 < mEdgeSlop || y2 < mEdgeSlop || x2 > mRightSlopEdge || y2 > mBottomSlopEdge) {
							badPoint2 = true;
						}

						// Set focus point to the remaining finger
						if (badPoint1 && badPoint2) {
							mFocusX = -1;
							mFocusY = -1;
							mSloppyGesture = true;
							break;
						} else if (badPoint1) {
							mFocusX = event.getX(index1);
							mFocusY = event.getY(index1);
							mSloppyGesture = true;
							break;
						} else if (badPoint2) {
							mFocusX = event.getX(index2);
							mFocusY = event.getY(index2);
							mSloppyGesture = true;
							break;
						}

						mSloppyGesture = false;
						mInProgress = mListener.onGestureBegin();
						break;
					}

					case MotionEvent.ACTION_POINTER_UP: {
						if (!mSloppyGesture) {
							break;
						}

						// With more than two pointers a lifted tracked pointer is replaced by
						// another clear one; with two, the remaining finger alone becomes pointer
						// 1 and takes the focus, or the stream is marked invalid if it is absent.
						final int pCount = event.getPointerCount();
						final int actionIndex = getActionIndex(event);
						final int actionId = event.getPointerId(actionIndex);
						if (pCount > 2) {
							if (actionId == mPointer1Id) {
								final int newIndex = findNewPointerIndex(event, mPointer2Id, actionIndex);
								if (newIndex >= 0) {
									mPointer1Id = event.getPointerId(newIndex);
								}
							} else if (actionId == mPointer2Id) {
								final int newIndex = findNewPointerIndex(event, mPointer1Id, actionIndex);
								if (newIndex >= 0) {
									mPointer2Id = event.getPointerId(newIndex);
								}
							}
						} else {
							// Set focus to the remaining finger
							final int index = event.findPointerIndex(
									(actionId == mPointer1Id) ? mPointer2Id : mPointer1Id);
							if (index < 0) {
								mStreamInvalid = true;
								Log.e(TAG, "Invalid MotionEvent stream detected.", new Throwable());
								return false;
							}
							mPointer1Id = event.getPointerId(index);
							mSwapPoints = true;
							mPointer2Id = -1;
							mFocusX = event.getX(index);
							mFocusY = event.getY(index);
						}
						break;
					}

					default: {
						break;
					}
				}
			} else {
				switch (action) {
					case MotionEvent.ACTION_UP: {
						reset();
						return true;
					}

					case MotionEvent.ACTION_MOVE: {
						updateStateByEvent(event);
						// The baseline isn't advanced on moves, so this compares with the event
						// that started the gesture or last changed its pointers.
						final float scale = mCurrPressure / mPrevPressure;
						if (scale > SCALE_FACTOR_THRESHOLD) {
							mListener.onGesture(this);
						}
						break;
					}

					case MotionEvent.ACTION_CANCEL: {
						reset();
						return true;
					}

					case MotionEvent.ACTION_POINTER_DOWN: {
						// reset recycles events but also clears both ids, so they are saved first.
						// With A as pointer 1, B as pointer 2 and mSwapPoints false, a third
						// finger C makes B pointer 1 and C pointer 2. onGestureBegin is asked
						// again since reset cleared mInProgress.
						final int point1 = mPointer1Id;
						final int point2 = mPointer2Id;
						reset(); // Recycle any previous motion events
						mPrevEvent = MotionEvent.obtain(event);

						// Store 1st and 2nd pointer indices
						mPointer1Id = mSwapPoints ? point1 : point2;
						mPointer2Id = event.getPointerId(getActionIndex(event));
						mSwapPoints = false;

						// Check if any other pointer is active
						// and reset the 1st pointer index.
						final int point1Index = event.findPointerIndex(mPointer1Id);
						// If the chosen pointer 1 is absent or equals the new finger, any other
						// pointer clear of the slop is used.
						if (point1Index < 0 || mPointer1Id == mPointer2Id) {
							// Find suitable point1Index
							final int newPoint1Index = findNewPointerIndex(event,
									mPointer1Id == mPointer2Id ? -1 : mPointer2Id, point1Index);
							mPointer1Id = event.getPointerId(newPoint1Index);
						}
						updateStateByEvent(event);
						mInProgress = mListener.onGestureBegin();
						return true;
					}

					case MotionEvent.ACTION_POINTER_UP: {
						// With more than two pointers, a lifted tracked pointer is swapped for
						// another clear one and the gesture restarts from this event; if none is
						// clear, or only two were down, the gesture ends.
						boolean gestureEnded = false;
						final int pCount = event.getPointerCount();
						final int actionIndex = getActionIndex(event);
						final int actionId = event.getPointerId(actionIndex);
						if (pCount > 2) {
							if (actionId == mPointer1Id) {
								final int newIndex = findNewPointerIndex(event, mPointer2Id, actionIndex);
								if (newIndex >= 0) {
									mPointer1Id = event.getPointerId(newIndex);
									mSwapPoints = true;
									mPrevEvent.recycle();
									mPrevEvent = MotionEvent.obtain(event);
									updateStateByEvent(event);

									mInProgress = mListener.onGestureBegin();
								} else {
									gestureEnded = true;
								}
							} else if (actionId == mPointer2Id) {
								final int newIndex = findNewPointerIndex(event, mPointer1Id, actionIndex);
								if (newIndex >= 0) {
									mPointer2Id = event.getPointerId(newIndex);
									mSwapPoints = false;
									mPrevEvent.recycle();
									mPrevEvent = MotionEvent.obtain(event);
									updateStateByEvent(event);

									mInProgress = mListener.onGestureBegin();
								} else {
									gestureEnded = true;
								}
							}

							// The baseline moves to this event in every more-than-two case,
							// including when an untracked pointer lifts.
							mPrevEvent.recycle();
							mPrevEvent = MotionEvent.obtain(event);
							updateStateByEvent(event);
						} else {
							gestureEnded = true;
						}

						// Focus moves to the finger still down; reset keeps focus but clears ids,
						// so that finger is restored as pointer 1 and a new second finger goes
						// through the pre-gesture path.
						if (gestureEnded) {
							updateStateByEvent(event);

							// Set focus point to the remaining finger
							final int activePointerId = (actionId == mPointer1Id) ? mPointer2Id : mPointer1Id;
							final int activePointerIndex = event.findPointerIndex(activePointerId);
							mFocusX = event.getX(activePointerIndex);
							mFocusY = event.getY(activePointerIndex);

							reset();
							mPointer1Id = activePointerId;
							mSwapPoints = true;
						}
						return true;
					}

					default: {
						break;
					}
				}
			}
			retVal = true;
		} catch (final Exception e) {
			reset();
			retVal = true;
		}

		return retVal;
	}

	/**
	 * Returns the first index that is neither firstIndex nor the other pointer's index and lies
	 * clear of the slop, or -1; with indices 0 to 2, firstIndex 0 and the other at 1, only 2 is
	 * tested.
	 */
	private int findNewPointerIndex(final MotionEvent event, final int otherPointId,
	                                final int firstIndex) {
		final int count = event.getPointerCount();
		int secondIndex = -1;
		final int previousIndex = event.findPointerIndex(otherPointId);
		for (int a = 0; a < count; a++) {
			if (a != firstIndex && a != previousIndex) {
				if (getRawXForPointer(event, a) >= mEdgeSlop
						&& getRawYForPointer(event, a) >= mEdgeSlop
						&& getRawXForPointer(event, a) <= mRightSlopEdge
						&& getRawYForPointer(event, a) <= mBottomSlopEdge) {
					secondIndex = a;
					break;
				}
			}
		}
		return secondIndex;
	}

	/**
	 * Only index 0 has a raw coordinate, so others add pointer 0's raw-minus-view offset: rawX
	 * 150, getX 100 and getX(1) 300 give 350.
	 */
	private static float getRawXForPointer(final MotionEvent event, final int idx) {
		float retVal = Float.MIN_VALUE;
		if (idx >= 0) {
			if (idx == 0) {
				retVal = event.getRawX();
			} else {
				retVal = event.getRawX() - event.getX() + event.getX(idx);
			}
		}
		return retVal;
	}

	private static float getRawYForPointer(final MotionEvent event, final int idx) {
		float retVal = Float.MIN_VALUE;
		if (idx >= 0) {
			if (idx == 0) {
				retVal = event.getRawY();
			} else {
				retVal = event.getRawY() - event.getY() + event.getY(idx);
			}
		}
		return retVal;
	}

	/**
	 * Needs mPrevEvent set, as spans and time delta are measured from it; spans run from pointer 1
	 * to pointer 2, so x 100 and 300 give span x 200 and focus x 200.
	 */
	private void updateStateByEvent(final MotionEvent curr) {
		if (mCurrEvent != null) {
			mCurrEvent.recycle();
		}
		mCurrEvent = MotionEvent.obtain(curr);

		// Cached lengths and scale are cleared so the getters recompute them from the new vectors.
		mCurrSpan = -1;
		mPrevSpan = -1;
		mScaleFactor = -1;

		// Previous
		final MotionEvent prev = mPrevEvent;

		final int prevIndex1 = prev.findPointerIndex(mPointer1Id);
		final int prevIndex2 = prev.findPointerIndex(mPointer2Id);
		final int currIndex1 = curr.findPointerIndex(mPointer1Id);
		final int currIndex2 = curr.findPointerIndex(mPointer2Id);

		// A tracked id missing from either event marks the stream invalid and leaves earlier
		// spans, focus and pressures unchanged.
		if (prevIndex1 < 0 || prevIndex2 < 0 || currIndex1 < 0 || currIndex2 < 0) {
			mStreamInvalid = true;
			Log.e(TAG, "Invalid MotionEvent stream detected.", new Throwable());
		} else {
			final float px1 = prev.getX(prevIndex1);
			final float py1 = prev.getY(prevIndex1);
			final float px2 = prev.getX(prevIndex2);
			final float py2 = prev.getY(prevIndex2);

			final float cx1 = curr.getX(currIndex1);
			final float cy1 = curr.getY(currIndex1);
			final float cx2 = curr.getX(currIndex2);
			final float cy2 = curr.getY(currIndex2);

			final float pvx = px2 - px1;
			final float pvy = py2 - py1;
			final float cvx = cx2 - cx1;
			final float cvy = cy2 - cy1;

			mPrevSpanX = pvx;
			mPrevSpanY = pvy;
			mCurrSpanX = cvx;
			mCurrSpanY = cvy;

			// Focus is the midpoint between the two fingers
			mFocusX = cx1 + cvx * 0.5f;
			mFocusY = cy1 + cvy * 0.5f;
			mTimeDelta = curr.getEventTime() - prev.getEventTime();

			mCurrPressure = curr.getPressure(currIndex1) + curr.getPressure(currIndex2);
			mPrevPressure = prev.getPressure(prevIndex1) + prev.getPressure(prevIndex2);
		}
	}

	/**
	 * Reset any internal state.
	 */
	private void reset() {
		if (mPrevEvent != null) {
			mPrevEvent.recycle();
			mPrevEvent = null;
		}
		if (mCurrEvent != null) {
			mCurrEvent.recycle();
			mCurrEvent = null;
		}
		mSloppyGesture = false;
		mInProgress = false;
		mPointer1Id = -1;
		mPointer2Id = -1;
		mStreamInvalid = false;
	}

	/*
	   Returns true if a gesture is in progress
	   */
	private boolean isInProgress() {
		return mInProgress;
	}

	public final float getFocusX() {
		return mFocusX;
	}

	public final float getFocusY() {
		return mFocusY;
	}

	/**
	 * Length of the current span vector, cached until the next update: 300 by 400 gives 500.
	 */
	private float getCurrentSpan() {
		if (mCurrSpan == -1) {
			final float cvx = mCurrSpanX;
			final float cvy = mCurrSpanY;
			mCurrSpan = FloatMath.sqrt(cvx * cvx + cvy * cvy);
		}

		return mCurrSpan;
	}

	private float getSpanVectorX() {
		return mCurrSpanX;
	}

	private float getSpanVectorY() {
		return mCurrSpanY;
	}

	private float getPrevSpan() {
		if (mPrevSpan == -1) {
			final float pvx = mPrevSpanX;
			final float pvy = mPrevSpanY;
			mPrevSpan = FloatMath.sqrt(pvx * pvx + pvy * pvy);
		}

		return mPrevSpan;
	}

	private float getPrevSpanVectorX() {
		return mPrevSpanX;
	}

	private float getPrevSpanVectorY() {
		return mPrevSpanY;
	}

	/**
	 * Current over baseline span length, filling either cache if needed: 500 and 250 give 2.0, the
	 * scale since the gesture began or last changed fingers.
	 */
	public final float getScaleFactor() {
		if (mScaleFactor == -1) {
			if (mCurrSpan == -1) {
				final float cvx = mCurrSpanX;
				final float cvy = mCurrSpanY;
				mCurrSpan = FloatMath.sqrt(cvx * cvx + cvy * cvy);
			}
			final float currSpan = mCurrSpan;
			if (mPrevSpan == -1) {
				final float pvx = mPrevSpanX;
				final float pvy = mPrevSpanY;
				mPrevSpan = FloatMath.sqrt(pvx * pvx + pvy * pvy);
			}
			mScaleFactor = currSpan / mPrevSpan;
		}

		return mScaleFactor;
	}

	private long getTimeDelta() {
		return mTimeDelta;
	}

	private long getEventTime() {
		return mCurrEvent.getEventTime();
	}
}
