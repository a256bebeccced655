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

/**
 * Draws one bitmap as an eight-vertex triangle strip in three horizontal bands. The two outer
 * bands take the image from its edges to 4 texel rows either side of its vertical centre, and the
 * middle band stretches those 8 central rows over the rest of the bounds.
 */
public final class TextureSprite{

      /** Texture id. */
      private int textureId;
     
      /** Texture coordinates buffer. */
      private FloatBuffer texCoordBuffer = ByteBuffer.allocateDirect(768).order(ByteOrder.nativeOrder()).asFloatBuffer();
     
      /** Sprite vertex buffer. */
      private FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(768).order(ByteOrder.nativeOrder()).asFloatBuffer();
     
      /** Texture size. */
      private Point size;
     
      /** Whether this sprite is visible. */
      private boolean visible;
      private RectF bounds;
     
      /**
       * Constructor. Generates a texture from bitmap.
       *
       * @param gl GL context.
       * @param bitmap Bitmap to generate texture from.
       */
      public TextureSprite(GL10 gl, Bitmap bitmap) {
            // Set size
            size = new Point(bitmap.getWidth(), bitmap.getHeight());
           
                  // Generate and upload texture to video memory
                  uploadTexture(gl, bitmap);
           
      }

      /**
       * Utility method to generate and upload a texture to GL.
       *
       * @param gl GL context.
       * @param bitmap Bitmap to upload.
       */
      private void uploadTexture(GL10 gl, Bitmap bitmap) {
            // Generate texture
            int[] textures = new int[1];
            // GL calls here need the GL context to be current on the calling thread.
            gl.glGenTextures(1, textures, 0);
            textureId = textures[0];
           
            // Determine width and height
            int width = size.x;
            int height = size.y;
           
            // Determine required texture size (nearest POT)
            int texWidth = 16;
            while (texWidth < width) {
                  texWidth *= 2;
            }
            int texHeight = 16;
            while (texHeight < height) {
                  texHeight *= 2;
            }
           
            // Determine and set texture coordinates
            float a = (float) width / texWidth;
            float b = (float) height / texHeight;
            float bCenter = b/2;

            // For example, height 100 and texHeight 128 give b = 0.78125, bCenter = 0.390625, bUp
            // = 0.421875 and bDown = 0.359375.
            float bUp = bCenter + 4/ (float) texHeight;
            float bDown = bCenter - 4/ (float) texHeight;

            // Row order must match the vertex rows built in setBounds: edge, edge band end, other
            // band start, other edge.
            float[] texCoords = {
                  0,   b,
                  a,   b,
                  0,   bUp,
                  a,   bUp,
                  0,   bDown,
                  a,   bDown,
                  0,   0,
                  a,   0
            };
            // After put the position is 16. draw rewinds before handing the buffer to GL.
            texCoordBuffer.clear();
            texCoordBuffer.put(texCoords);
           
            // Create texture of the power-of-two size
                  Bitmap bitmapTemp = Bitmap.createBitmap(texWidth, texHeight, Bitmap.Config.ARGB_8888);
                 
                  // And fill it with our bitmap
                  Canvas canvasTemp = new Canvas(bitmapTemp);
                  canvasTemp.drawBitmap(bitmap, 0, 0, null);
                 
                         
                  // Use the texture
                  gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

                  // Filter for scaling (required)
                  gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
                  gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
                 
                  // Upload
                  GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmapTemp, 0);
           
                  // texImage2D has already copied the pixels into GL, so the temporary bitmap is
                  // no longer needed.
                  bitmapTemp.recycle();
      }
     
      private RectF getBounds() {
            return bounds;
      }

      /**
       * Until this is called the vertex buffer holds zeros and draw shows nothing. The RectF is
       * kept by reference.
       */
      public final void setBounds(RectF bounds) {
        this.bounds = bounds;
        // The outer band is half the height but at most 14. For example, height 20 gives 10 and
        // height 60 gives 14. abs lets either sign of height work.
        float shadowHeight = Math.min(Math.abs(bounds.height()/2) , 14f);
        float[] vertices = {
              bounds.left,  bounds.bottom,
              bounds.right, bounds.bottom,
              bounds.left,  bounds.bottom + shadowHeight,
              bounds.right, bounds.bottom + shadowHeight,
              bounds.left,  bounds.top - shadowHeight,
              bounds.right, bounds.top - shadowHeight,
              bounds.left,  bounds.top,
              bounds.right, bounds.top
        };         
        vertexBuffer.clear();
        vertexBuffer.put(vertices);     
      }
     
      private boolean isVisible() {
            return visible;
      }

      public final void show() {
            visible = true;
      }
     
      /**
       * Draws the sprite on screen.
       *
       * @param gl GL context.
       */
      public final void draw(GL10 gl) {
            // Only draw if we're visible
            if (!visible)
                  return;
           
            // Rewind the buffers
            texCoordBuffer.rewind();
            vertexBuffer.rewind();
           
          // The colour array is off only for this draw and is always switched back on afterwards,
          // whatever its state was before.
          gl.glDisableClientState(GL10.GL_COLOR_ARRAY);

         
                  // Bind the texture
                  gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
           
                  // Point to our buffers
                  gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
                  gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
                 
            // Draw the sprite
            gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 8);
           
          gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
         
            // Rewind buffers back to beginning
            texCoordBuffer.rewind();
            vertexBuffer.rewind();
      }
     
     
      private int getWidth(){
        return size.x;
      }
     
      private int getHeight(){
        return size.y;
      }
}
