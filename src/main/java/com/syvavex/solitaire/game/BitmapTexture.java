/*
 * Uploads an Android bitmap into an OpenGL ES 1.x texture and draws it as a textured quad. The
 * constructor records the bitmap size and calls createTexture. createTexture copies the bitmap
 * into the top-left of a power-of-two canvas and keeps texture coordinates covering only that
 * region. setBounds writes the quad's corners into the vertex buffer. draw renders them as a
 * four-vertex triangle strip, but only while the visible flag is set, so setBounds and
 * setVisible(true) must both come before a draw shows anything.
 */
package com.syvavex.solitaire.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class BitmapTexture {
	private int textureId;
	private Point size;
	private boolean visible;

	/**
	 * Direct, native-order buffers as the GL pointer calls need; 256 bytes hold 64 floats, of
	 * which a quad uses 8.
	 */
	private FloatBuffer texCoordBuffer = ByteBuffer.allocateDirect(256)
			.order(ByteOrder.nativeOrder()).asFloatBuffer();
	private FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(256)
			.order(ByteOrder.nativeOrder()).asFloatBuffer();
	private RectF bounds;

	private BitmapTexture(final GL10 gl, final Bitmap bmp, final boolean flipHorizontal,
	                      final boolean flipVertical) {
		this.size = new Point(bmp.getWidth(), bmp.getHeight());
		createTexture(gl, bmp, flipHorizontal, flipVertical);
	}

	private void createTexture(final GL10 gl, final Bitmap bmp, final boolean flipHorizontal,
	                           final boolean flipVertical) {
		// Creating texture
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		textureId = textures[0];

		int atlasWidth = 16;
		int atlasHeight = 16;

		int left = 0;
		int top = 0;
		int width = size.x;
		int height = top + size.y;
		// The padded size is the smallest power of two from 16 up that fits the bitmap: 98 by 136
		// gets 128 by 256, so u runs to 98/128 = 0.765625 and v to 136/256 = 0.53125.
		while (atlasWidth < width) {
			atlasWidth *= 2;
		}
		while (atlasHeight < height) {
			atlasHeight *= 2;
		}

		// Corners follow setBounds' vertex order (left-bottom, right-bottom, left-top, right-top),
		// and the bottom vertices take v at the bitmap's last row; each flip swaps the u pair or
		// the v pair.
		float textureCoords[] = {
				(float) left / atlasWidth, (float) (height) / atlasHeight,
				(float) (width) / (atlasWidth), (float) (height) / atlasHeight,
				(float) left / atlasWidth, (float) top / atlasHeight,
				(float) (width) / (atlasWidth), (float) top / atlasHeight
		};

		if (flipHorizontal) {
			textureCoords[0] = textureCoords[4] = (float) (width) / (atlasWidth);
			textureCoords[2] = textureCoords[6] = (float) left / atlasWidth;
		}

		if (flipVertical) {
			textureCoords[1] = textureCoords[3] = (float) top / atlasHeight;
			textureCoords[5] = textureCoords[7] = (float) (height) / atlasHeight;
		}

		texCoordBuffer.clear();
		texCoordBuffer.put(textureCoords);

		Bitmap bf = Bitmap.createBitmap(atlasWidth, atlasHeight, Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(bf);
		canvas.drawBitmap(bmp, 0, 0, null);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bf, 0);
		// texImage2D has copied the pixels into GL, so the padded copy is freed here while the
		// caller's bitmap is not recycled.
		bf.recycle();
	}

	private RectF getBounds() {
		return bounds;
	}

	private void setBounds(final RectF bounds) {
		this.bounds = bounds;

		vertexBuffer.clear();
		vertexBuffer.put(new float[]{
				bounds.left, bounds.bottom,
				bounds.right, bounds.bottom,
				bounds.left, bounds.top,
				bounds.right, bounds.top
		});
	}

	private boolean isVisible() {
		return visible;
	}

	private void setVisible(final boolean visible) {
		this.visible = visible;
	}

	private void draw(final GL10 gl) {
		if (!visible) {
			return;
		}
		// Rewound because put left the position at 8 and the pointer calls read from the current
		// position; the color array is off so per-vertex colors don't feed this draw.
		texCoordBuffer.rewind();
		vertexBuffer.rewind();
		gl.glDisableClientState(GL10.GL_COLOR_ARRAY);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

		gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
		texCoordBuffer.rewind();
		vertexBuffer.rewind();
	}

	private int getWidth() {
		return size.x;
	}

	private int getHeight() {
		return size.y;
	}
}
