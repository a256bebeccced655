/*
 * Loads 30 face bitmaps per size once, when the class is first used, by cutting vertical strips
 * out of horizontal sprite sheets in the app assets, and hands them out by size and index. The
 * static initializer always builds the large set from the 31-pixel sheet. The small set comes
 * either from the 20-pixel sheet or from the large sheet tagged as high density. Any failure while
 * loading surfaces as a RuntimeException from class initialization.
 */
package com.syvavex.base.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import com.syvavex.base.BaseApplication;

import java.io.InputStream;

public final class AvatarImages {

	private static final int FACE_COUNT = 30;

	private static final String SMALL_FACES_ASSET = "faces_x20.png";
	private static final String LARGE_FACES_ASSET = "faces_x30.png";

	private static Bitmap[] smallFaces = new Bitmap[FACE_COUNT];
	private static Bitmap[] largeFaces = new Bitmap[FACE_COUNT];

	static {
		try {
			Context context = BaseApplication.getInstance();
			InputStream sheet = context.getAssets().open(LARGE_FACES_ASSET);
			final Bitmap largeFacesSheet = BitmapFactory.decodeStream(sheet);
			sheet.close();
			for (int i = 0; i < FACE_COUNT; ++i) {
				// Frame i starts at x = i * 31, so frame 2 spans columns 62 to 92.
				largeFaces[i] = cropFace(largeFacesSheet, i * 31, 31);
			}
			// Screens at or below DENSITY_DEFAULT (160 dpi) get the 20-pixel sheet; denser screens
			// reuse the 31-pixel art, marked DENSITY_HIGH so drawing scales it relative to that
			// density.
			if (BaseApplication.getInstance().getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_DEFAULT) {
				sheet = context.getAssets().open(SMALL_FACES_ASSET);
				final Bitmap smallFacesSheet = BitmapFactory.decodeStream(sheet);
				sheet.close();
				for (int i = 0; i < FACE_COUNT; ++i) {
					smallFaces[i] = cropFace(smallFacesSheet, i * 20, 20);
				}
			} else {
				sheet = context.getAssets().open(LARGE_FACES_ASSET);
				final Bitmap highDensitySheet = BitmapFactory.decodeStream(sheet);
				sheet.close();
				for (int i = 0; i < FACE_COUNT; ++i) {
					smallFaces[i] = cropFace(highDensitySheet, i * 31, 31);
					smallFaces[i].setDensity(DisplayMetrics.DENSITY_HIGH);
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("Cannot init avatars");
		}
	}

	private static Bitmap cropFace(Bitmap bitmap, int x, int w) {
		final int[] pixels = new int[w * bitmap.getHeight()];
		// Reading with stride w copies one w-wide strip at column x over the full sheet height; a
		// strip past the right edge throws.
		bitmap.getPixels(pixels, 0, w, x, 0, w, bitmap.getHeight());
		Bitmap faceMap = Bitmap.createBitmap(w, bitmap.getHeight(), Config.ARGB_8888);
		faceMap.setDensity(DisplayMetrics.DENSITY_DEFAULT);
		faceMap.setPixels(pixels, 0, w, 0, 0, w, bitmap.getHeight());
		return faceMap;
	}

	public static Bitmap getFace(AvatarSize size, int no) {
		// Index 0 and anything from 30 up return null; MEDIUM and BIG both read the large set.
		if (no <= 0 || no >= FACE_COUNT) {
			return null;
		}
		return (size == AvatarSize.SMALL) ? smallFaces[no] : largeFaces[no];
	}

}
