/*
 * Two card texture sizes, each with an asset folder and a card cell size, and each able to build
 * one atlas bitmap of all card images. loadAtlas lays images on a 13-column, 5-row grid, with
 * cells one card plus 2 pixels apart and a 2-pixel margin. Row 0 holds the closed, dummy, empty,
 * border and tapborder images in columns 0 to 4, and rows 1 to 4 hold files named from row minus 1
 * and column plus 1. A missing asset is skipped, leaving its cell transparent, and atlas stays
 * null until loadAtlas finishes.
 */
package com.syvavex.solitaire.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.syvavex.base.BaseApplication;
import com.zenberel.utils.Log;

import java.io.IOException;
import java.io.InputStream;

enum CardTextureSize {
	LOW_RES(49, 68, "small"),
	HI_RES(98, 136, "big");

	final int cardWidth;
	final int cardHeight;
	Bitmap atlas;

	CardTextureSize(final int cardWidth, final int cardHeight, final String folder) {
		this.cardWidth = cardWidth;
		this.cardHeight = cardHeight;
		this.folder = folder;
	}

	private final String folder;


	public final void loadAtlas() {
		Context context = BaseApplication.getInstance();

		// creating texture
		int width = (cardWidth + 2) * 13 + 2;
		int height = (cardHeight + 2) * 5 + 2;
		// The do-while doubles from 2 up to a power of two that fits the grid: HI_RES needs 1302
		// by 692 and gets 2048 by 1024, while LOW_RES needs 665 by 352 and gets 1024 by 512.
		int textureWidth = 1, textureHeight = 1;
		do {
			textureWidth *= 2;
		} while (textureWidth < width);
		do {
			textureHeight *= 2;
		} while (textureHeight < height);
		Log.d("texture width", String.valueOf(textureWidth));
		Log.d("texture height", String.valueOf(textureHeight));
		Log.d("size: ", String.valueOf(textureWidth * 4 * textureHeight));
		Bitmap atlas = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(atlas);
		String assetsPath = "textures/" + folder;
		String[] dummyAssets = new String[]{assetsPath + "/closed.png", assetsPath + "/dummy.png",
				assetsPath + "/empty.png", assetsPath + "/border.png", assetsPath + "/tapborder.png"};
		for (int i = 0; i < dummyAssets.length; ++i) {
			try {
				InputStream inputStream = context.getAssets().open(dummyAssets[i]);
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				canvas.drawBitmap(bitmap, i * (cardWidth + 2) + 2, 2, null);
				bitmap.recycle();
				inputStream.close();
			} catch (IOException ignored) {
			}
		}
		for (int i = 1; i < 5; ++i) {
			for (int k = 0; k < 13; ++k) {
				try {
					InputStream inputStream = context.getAssets().open(String.format("%s/%d-%d.png", assetsPath, i - 1, k + 1));
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					canvas.drawBitmap(bitmap, k * (cardWidth + 2) + 2, i * (cardHeight + 2) + 2, null);
					bitmap.recycle();
					inputStream.close();
				} catch (IOException ignored) {
				}
			}
		}
		this.atlas = atlas;
	}
}
