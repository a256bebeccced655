/*
 * Builds a solid-color OpenGL ES 1.x texture and draws it as a textured quad. createTexture treats
 * the image as 1 by 1, fills a 16 by 16 canvas with the given color and uploads it. setBounds
 * writes the quad's corners to the vertex buffer, and draw renders them as a four-vertex triangle
 * strip only while the visible flag is set. Both setBounds and setVisible(true) must precede a
 * draw that shows anything.
 */
package com.syvavex.solitaire.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class ColorTexture {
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

	private ColorTexture(final GL10 gl, final int color, final boolean flipHorizontal, final boolean flipVertical) {
		this.size = new Point(1, 1);
		createTexture(gl, color, flipHorizontal, flipVertical);
	}

	private void createTexture(final GL10 gl, final int color, final boolean flipHorizontal, final boolean flipVertical) {
		// Creating texture
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		textureId = textures[0];

		// With a 1 by 1 size both loops leave the padding at 16, so u and v run from 0 to 1/16 =
		// 0.0625, inside the filled area.
		int atlasWidth = 16;
		int atlasHeight = 16;

		int left = 0;
		int top = 0;
		int width = size.x;
		int height = top + size.y;
		while (atlasWidth < width) {
			atlasWidth *= 2;
		}
		while (atlasHeight < height) {
			atlasHeight *= 2;
		}

		// Corners follow setBounds' vertex order (left-bottom, right-bottom, left-top, right-top);
		// each flip swaps the u pair or the v pair.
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
		Paint paint = new Paint();
		paint.setColor(Color.BLUE);

		Canvas canvas = new Canvas(bf);
		// Every pixel gets the same color, so linear filtering and the small coordinate range can
		// only ever sample that color.
		canvas.drawColor(color);

		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);

		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bf, 0);
		// texImage2D has copied the pixels into GL, so the canvas bitmap is freed here.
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
		// position; the color array is switched off for this draw and back on after it.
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
