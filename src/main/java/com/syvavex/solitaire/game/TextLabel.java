/*
 * Draws text as a textured quad in OpenGL ES 1.0. The text is laid out with StaticLayout into a
 * bitmap, uploaded as a texture and drawn over the rectangle given by setBounds. Setters for text,
 * highlights and background mark the content dirty, and a size change in setBounds marks the
 * layout dirty. draw rebuilds the texture only when either flag is set and otherwise reuses it, so
 * bounds must be set before the first rebuild.
 */
package com.syvavex.solitaire.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLUtils;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;

import com.zenberel.utils.DIPConvertor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Text label rendered into an OpenGL texture
 */
public final class TextLabel {
  /**
   * Direct native-order buffers, as GL client arrays need; 256 bytes hold 64 floats, of which each
   * quad uses 8.
   */
  private FloatBuffer texCoords =
          ByteBuffer.allocateDirect(256).order(ByteOrder.nativeOrder()).asFloatBuffer();
  private FloatBuffer vertices =
          ByteBuffer.allocateDirect(256).order(ByteOrder.nativeOrder()).asFloatBuffer();

  private TextPaint paint;
  /**
   * 0 means no texture yet, since glGenTextures never returns 0.
   */
  private int textureId;
  private RectF bounds;
  private String text;
  private boolean dirty;
  /**
   * Set only when the integer size of the bounds changes, so a move at the same size keeps the
   * texture.
   */
  private boolean layoutDirty;
  private boolean visible = true;
  private int backgroundColor;
  private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

  /**
   * An end of 0 means no highlight.
   */
  private int highlightStart, highlightEnd;
  private int highlight2Start, highlight2End;

  private boolean showMore = false;
  private ClickableSpan moreSpan = null;

  public TextLabel() {
    paint = new TextPaint();
    paint.setTextSize(DIPConvertor.dptopx(12));
    paint.setColor(Color.WHITE);
    paint.setTextAlign(Paint.Align.LEFT);
    highlightStart = 0;
    highlightEnd = 0;
    highlight2Start = 0;
    highlight2End = 0;
    paint.setAntiAlias(true);
  }

  private TextLabel(int highlightStart, int highlightEnd, int highlight2Start, int highlight2End) {
    this();
    this.highlightStart = highlightStart;
    this.highlightEnd = highlightEnd;
    this.highlight2Start = highlight2Start;
    this.highlight2End = highlight2End;
  }

  private TextLabel(int highlightStart, int highlightEnd, int highlight2Start, int highlight2End, boolean showMore) {
    this(highlightStart, highlightEnd, highlight2Start, highlight2End);
    this.showMore = showMore;
  }

  private static int generateTexture(GL10 gl) {
    int[] tmp = new int[1];
    gl.glGenTextures(1, tmp, 0);
    return tmp[0];
  }

  /**
   * Performs the same rebuild as draw but leaves the dirty flags set.
   */
  private void uploadTexture(GL10 gl) {
    // The old texture is deleted before a new one is allocated, so each rebuild frees its previous
    // GL name.
    if (textureId != 0) {
      gl.glDeleteTextures(1, new int[]{textureId}, 0);
    }
    int[] tmp = new int[1];
    gl.glGenTextures(1, tmp, 0);
    textureId = tmp[0];

    int w = (int) (bounds.right - bounds.left);
    int h = (int) (bounds.top - bounds.bottom);
    // Rounds each side up to a power of two no smaller than 32; e.g. bounds 100x40 give a 128x64
    // texture.
    int width = 32, height = 32;
    while (width < w)
      width *= 2;
    while (height < h)
      height *= 2;
    // The fractions of the texture that the text fills: 100/128 = 0.78125 and 40/64 = 0.625 in
    // that example.
    float ws = (float) w / width;
    float hs = (float) h / height;
    texCoords.clear();
    // Bitmap row 0 is the top, so the bottom vertices get v = hs and the top vertices v = 0,
    // matching the vertex order set in setBounds.
    texCoords.put(new float[]{0f, hs, ws, hs, 0f, 0f, ws, 0f});

    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // 0 leaves the new bitmap transparent.
    if (backgroundColor != 0) {
      canvas.drawColor(backgroundColor);
    }

    // Appends to a copy, so each rebuild starts again from the stored text.
    String text = this.text;
    if (showMore) {
      text += "\nMore";
    }

    SpannableString styledText = new SpannableString(text);
    // A span is added only when its end is nonzero and within the text, so offsets beyond a
    // shorter text are skipped instead of making setSpan throw.
    if (text.length() >= highlightEnd && highlightEnd != 0) {
      styledText.setSpan(new ForegroundColorSpan(Color.RED), highlightStart, this.highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    if (text.length() >= highlight2End && highlight2End != 0) {
      styledText.setSpan(new ForegroundColorSpan(Color.RED), highlight2Start, this.highlight2End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    // The last four characters are the appended word, so the clickable span covers exactly that
    // word.
    if (showMore && moreSpan != null) {
      styledText.setSpan(moreSpan, text.length() - 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    StaticLayout tmpLayout = new StaticLayout(styledText, paint, w, alignment, 1.0f, 0.0f, false);
    // A centered or right-aligned paint draws each line around or to the left of its x origin, so
    // the canvas is shifted into the bitmap; e.g. w 100 shifts by 50 for center.
    if (paint.getTextAlign() == Paint.Align.CENTER) {
      canvas.translate(w / 2, 0);
    } else if (paint.getTextAlign() == Paint.Align.RIGHT) {
      canvas.translate(w, 0);
    }
    tmpLayout.draw(canvas);
    gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
    gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
    // GL keeps its own copy of the pixels, so the bitmap is recycled right after the upload.
    GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
    bitmap.recycle();
  }

  private RectF getBounds() {
    return bounds;
  }

  /**
   * Marks the layout dirty on the first call or when the truncated width or height differs. Height
   * is top minus bottom, so top must be the larger y. The vertices are always rewritten in
   * bottom-left, bottom-right, top-left, top-right order for a triangle strip.
   */
  private void setBounds(RectF bounds) {
    if (this.bounds != null) {
      int w = (int) (this.bounds.right - this.bounds.left);
      int h = (int) (this.bounds.top - this.bounds.bottom);
      int nw = (int) (bounds.right - bounds.left);
      int nh = (int) (bounds.top - bounds.bottom);
      if (w != nw || h != nh) {
        layoutDirty = true;
      }
    } else {
      layoutDirty = true;
    }
    this.bounds = bounds;
    vertices.clear();
    vertices.put(new float[]{
            bounds.left, bounds.bottom,
            bounds.right, bounds.bottom,
            bounds.left, bounds.top,
            bounds.right, bounds.top
    });
  }

  private String getText() {
    return text;
  }

  /**
   * Marks the content dirty even when the text is unchanged, so the next draw rebuilds.
   */
  private void setText(String text) {
    this.text = text;
    dirty = true;
  }

  /**
   * Empty or hidden text draws nothing; otherwise the texture is rebuilt if dirty, then the quad
   * is drawn with the color array client state turned off.
   */
  private void draw(GL10 gl) {
    gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
    if (!TextUtils.isEmpty(text) && visible) {
      if (dirty || layoutDirty) {
        if (textureId != 0) {
          gl.glDeleteTextures(1, new int[]{textureId}, 0);
        }
        int[] tmp = new int[1];
        gl.glGenTextures(1, tmp, 0);
        textureId = tmp[0];

        int w = (int) (bounds.right - bounds.left);
        int h = (int) (bounds.top - bounds.bottom);
        int width = 32, height = 32;
        while (width < w)
          width *= 2;
        while (height < h)
          height *= 2;
        float ws = (float) w / width;
        float hs = (float) h / height;
        texCoords.clear();
        texCoords.put(new float[]{0f, hs, ws, hs, 0f, 0f, ws, 0f});

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (backgroundColor != 0) {
          canvas.drawColor(backgroundColor);
        }

        String text = this.text;
        if (showMore) {
          text += "\nMore";
        }

        SpannableString styledText = new SpannableString(text);
        if (text.length() >= highlightEnd && highlightEnd != 0) {
          styledText.setSpan(new ForegroundColorSpan(Color.RED), highlightStart, this.highlightEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (text.length() >= highlight2End && highlight2End != 0) {
          styledText.setSpan(new ForegroundColorSpan(Color.RED), highlight2Start, this.highlight2End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (showMore && moreSpan != null) {
          styledText.setSpan(moreSpan, text.length() - 4, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        StaticLayout tmpLayout = new StaticLayout(styledText, paint, w, alignment, 1.0f, 0.0f, false);
        if (paint.getTextAlign() == Paint.Align.CENTER) {
          canvas.translate(w / 2, 0);
        }
        else if (paint.getTextAlign() == Paint.Align.RIGHT) {
          canvas.translate(w, 0);
        }
        tmpLayout.draw(canvas);
        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
        bitmap.recycle();
        // Both flags clear together, since one rebuild serves a text change and a size change
        // alike.
        dirty = false;
        layoutDirty = false;
      }
      // put left the position at 8, so the buffers are rewound before GL reads them from their
      // current position.
      texCoords.rewind();
      vertices.rewind();
      gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
      gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0 , texCoords);
      gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
      gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
      texCoords.rewind();
      vertices.rewind();
      gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
    }
  }

  private TextPaint getPaint() {
    return paint;
  }

  private void setPaint(TextPaint paint) {
    this.paint = paint;
  }

  private int getBackgroundColor() {
    return backgroundColor;
  }

  private void setBackgroundColor(int backgroundColor) {
    this.backgroundColor = backgroundColor;
    dirty = true;
  }

  private boolean isVisible() {
    return visible;
  }

  /**
   * Takes effect on the next draw without rebuilding the texture.
   */
  private void setVisible(boolean visible) {
    this.visible = visible;
  }

  /**
   * Offsets are half-open ranges into the text, which includes any appended More line.
   */
  private void setHighlights(int highlightStart, int highlightEnd, int highlight2Start, int highlight2End) {
    this.highlightStart = highlightStart;
    this.highlightEnd = highlightEnd;
    this.highlight2Start = highlight2Start;
    this.highlight2End = highlight2End;
    dirty = true;
  }

  private Layout.Alignment getAlignment() {
    return alignment;
  }

  /**
   * Alignment, paint and showMore do not mark the label dirty, so a change shows only after a
   * rebuild triggered by another setter or a resize.
   */
  private void setAlignment(Layout.Alignment alignment) {
    this.alignment = alignment;
  }

  private boolean isShowMore() {
    return showMore;
  }

  private void setShowMore(boolean showMore) {
    this.showMore = showMore;
  }

  private void setMoreSpan(ClickableSpan moreSpan) {
    this.moreSpan = moreSpan;
  }
}
