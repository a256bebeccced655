/*
 * Draws cards as textured, tinted quads from one atlas texture in a single draw call. The
 * constructor chooses a low- or high-resolution atlas from the zoom and the heap limit, checks
 * that it is power-of-two sized, and uploads it with mipmaps. Each addBone appends one pile's quad
 * (two triangles, six vertices) to three direct float buffers as positions, atlas coordinates and
 * an RGBA tint. draw hands those buffers to GL, issues one glDrawArrays and resets the count.
 * addBone may run at most MAX_BONES times between draws.
 */
package com.syvavex.solitaire.game;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.opengl.GLUtils;

import com.syvavex.base.BaseApplication;
import com.syvavex.solitaire.game.session.Card;
import com.zenberel.utils.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class SpriteBatcher {

    /**
     * Two triangles per quad, with no shared vertices.
     */
    private static final int VERTICES_PER_BONE = 6;
    /**
     * Per-draw cap. The buffers below hold far more: 6144 floats of positions against 64 × 12 =
     * 768 needed.
     */
    private static final int MAX_BONES = 64;

    /**
     * Picks LOW_RES when the scaled zoom is below 0.5 or the VM heap limit is under 30 MiB, then
     * loads that size's atlas.
     */
    private static CardTextureSize chooseResolution(float zoom) {
        final CardTextureSize c;
        Log.i("INIT ZOOM", String.valueOf(zoom));

        if (Dimens.scaleFloat(zoom) < 0.5f || (Runtime.getRuntime().maxMemory() / (1024 * 1024)) < 30) {
            Log.d("Loading small");
            c = CardTextureSize.LOW_RES;
        } else {
            Log.d("Loading big");
            c = CardTextureSize.HI_RES;
        }
        c.loadAtlas();
        return c;
    }

    /**
     * Static scratch arrays shared by every instance. The 12 floats (6 vertices × 2 coordinates)
     * are reused for positions and then texture coordinates. The 24 floats are 6 vertices × RGBA.
     */
    private static float[] quadVertices = new float[12];
    private static float[] quadColors = new float[24];
    private static Offset tempUv = new Offset();
    /**
     * Direct, native-order buffers as GL requires: 24576 bytes is 6144 floats, and 49152 bytes is
     * 12288.
     */
    private FloatBuffer texCoordBuffer = ByteBuffer.allocateDirect(24576).order(ByteOrder.nativeOrder()).asFloatBuffer();
    private FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(24576).order(ByteOrder.nativeOrder()).asFloatBuffer();
    private FloatBuffer colorBuffer = ByteBuffer.allocateDirect(49152).order(ByteOrder.nativeOrder()).asFloatBuffer();
    private int textureId;
    private int boneCount;
    /**
     * The fraction of the atlas one card cell spans, e.g. a card 100 px wide on a 1024 px texture
     * gives 0.09765625.
     */
    private float uScale;
    private float vScale;
    private int textureWidth;
    private int textureHeight;
    private CardTextureSize resolution;



    public SpriteBatcher(final GL10 gl, final float zoom) {
        try {
            BaseApplication.getInstance().getResources();

            Log.i("INIT ZOOM", String.valueOf(zoom));

            final CardTextureSize size;
            // Same rule as chooseResolution. For example, a 64 MiB heap limit passes the memory
            // test, so HI_RES is used unless the scaled zoom is under 0.5.
            if (Dimens.scaleFloat(zoom) < 0.5f || (Runtime.getRuntime().maxMemory() / (1024 * 1024)) < 30) {
                Log.d("Loading small");
                size = CardTextureSize.LOW_RES;
            } else {
                Log.d("Loading big");
                size = CardTextureSize.HI_RES;
            }
            size.loadAtlas();
            resolution = size;
            Bitmap atlas = resolution.atlas;
            textureWidth = atlas.getWidth();
            textureHeight = atlas.getHeight();
            uScale = (float) resolution.cardWidth / textureWidth;
            vScale = (float) resolution.cardHeight / textureHeight;

            // n & (n - 1) is 0 only for powers of two: 1024 & 1023 is 0, but 1000 & 999 is 992, so
            // a 1000 px side fails. Zero is checked separately because 0 & -1 is also 0.
            if (textureWidth == 0 || textureHeight == 0 || (textureWidth & (textureWidth - 1)) != 0 || (textureHeight & (textureHeight - 1)) != 0) {
                throw new RuntimeException("Texture size must be a power of 2");
            }

            textureId = genTexture(gl);

            gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
            // Mipmapped minification needs a full mip chain. GL11 contexts get it from
            // GL_GENERATE_MIPMAP, set before the level-0 upload; other contexts build each level
            // in uploadMipmaps.
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR_MIPMAP_LINEAR);
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
            if (gl instanceof GL11) {
                gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL11.GL_GENERATE_MIPMAP, 1f);
                GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, atlas, 0);
            } else {
                // This recycles the atlas bitmap held by resolution.
                uploadMipmaps(atlas);
            }
        } catch (Exception e) {
            // resolution is still null here if the failure happened before it was assigned.
            throw new RuntimeException("Cannot load texture: " + resolution, e);
        }
    }

    private void allocateBuffers() {
        texCoordBuffer = ByteBuffer.allocateDirect(24576).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer = ByteBuffer.allocateDirect(24576).order(ByteOrder.nativeOrder()).asFloatBuffer();
        colorBuffer = ByteBuffer.allocateDirect(49152).order(ByteOrder.nativeOrder()).asFloatBuffer();
    }

    private static int genTexture(final GL10 gl) {
        int[] texture = new int[1];

        gl.glGenTextures(1, texture, 0);

        return texture[0];
    }

    // Atlas cells are laid out 13 per row with a 2px gap; values up to 4 sit in the first row.
    private Offset computeUv(final Offset uv, int value) {
        float x, y;
        // Example: value 7 becomes 2 and lands in column 2 of the second row, x = 2 + 2·(cardWidth
        // + 2), y = 2 + (cardHeight + 2). Value 3 stays in the first row at column 3.
        if (value > 4) {
            value -= 5;
            x = 2 + ((resolution.cardWidth + 2) * (value % 13));
            y = 2 + ((resolution.cardHeight + 2) * (1 + value / 13));
        } else {
            x = 2 + ((resolution.cardWidth + 2) * (value % 13));
            y = 2;
        }

        // Pixel offsets become 0..1 texture coordinates.
        uv.x = x / textureWidth;
        uv.y = y / textureHeight;

        return uv;
    }


    /**
     * Uploads level 0, then halves both sides and uploads each smaller copy until either side
     * reaches 1, e.g. 1024×512 ends at level 9 with 2×1. Each bitmap, the caller's included, is
     * recycled once its half-size copy exists, so the caller must not use it afterward.
     */
    private static void uploadMipmaps(Bitmap image) {
        int level = 0;
        int height = image.getHeight();
        int width = image.getWidth();
        while (height > 0 || width > 0) {
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, level, image, 0);
            if (height == 1 || width == 1) {
                break;
            }

            level++;
            height /= 2;
            width /= 2;
            Bitmap bitmap2 = Bitmap.createScaledBitmap(image, width, height, true);
            image.recycle();
            image = bitmap2;
        }
    }

    /**
     * Rebuilds the texture size, cell scale and a new texture id from another bitmap, with the
     * same checks and mipmap handling as the constructor.
     */
    private void uploadTexture(final GL10 gl, final Bitmap image) {
        textureWidth = image.getWidth();
        textureHeight = image.getHeight();
        uScale = (float) resolution.cardWidth / textureWidth;
        vScale = (float) resolution.cardHeight / textureHeight;

        if (textureWidth == 0 || textureHeight == 0 || (textureWidth & (textureWidth - 1)) != 0 || (textureHeight & (textureHeight - 1)) != 0) {
            throw new RuntimeException("Texture size must be a power of 2");
        }

        textureId = genTexture(gl);

        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR_MIPMAP_LINEAR);
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
        if (gl instanceof GL11) {
            gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL11.GL_GENERATE_MIPMAP, 1f);
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, image, 0);
        } else {
            uploadMipmaps(image);
        }
    }

    /**
     * Copies source into the start of target. target must be at least as long, and any part beyond
     * source.length keeps its old values.
     */
    private static void copyFloats(final float[] target, final float... source) {
        for (int i = 0; i < source.length; i++) {
            target[i] = source[i];
        }
    }

    public final void addBone(final Pile pile) {
        // The count rises before the check, so the 65th call throws.
        if (++boneCount > MAX_BONES) {
            throw new RuntimeException("You can't add more than 64 bones per render. Change MAX_BONES field in " + SpriteBatcher.class.getSimpleName() + " class.");
        }

        Position position = pile.popPosition();
        // Triangles BL-TL-TR and BL-TR-BR. The texture coordinates below follow the same
        // six-vertex order.
        copyFloats(quadVertices, position.getBottomLeft().x, position.getBottomLeft().y, position.getTopLeft().x, position.getTopLeft().y,
                position.getTopRight().x, position.getTopRight().y, position.getBottomLeft().x, position.getBottomLeft().y,
                position.getTopRight().x, position.getTopRight().y, position.getBottomRight().x, position.getBottomRight().y);
        vertexBuffer.put(quadVertices);

        Card card = pile.getCard();
        // An empty card draws atlas cell 0.
        computeUv(tempUv, card.isEmpty() ? 0 : card.getValue());
        float x = tempUv.x;
        float y = tempUv.y;
        // Vertex i gets texture point i: BL at the cell origin (x, y), TL at (x, y + vScale), TR
        // at (x + uScale, y + vScale) and BR at (x + uScale, y).
        copyFloats(quadVertices, x, y, x, y + vScale, x + uScale, y + vScale,
                x, y, x + uScale, y + vScale, x + uScale, y);
        texCoordBuffer.put(quadVertices);

        // The color is unpacked as ARGB; e.g. 0x80FF0000 gives alpha 128/255, about
        // 0.5, and red 1.
        int color = pile.popColor();
        float alpha = Color.alpha(color) / 255f;
        float red = Color.red(color) / 255f;
        float green = Color.green(color) / 255f;
        float blue = Color.blue(color) / 255f;
        // The same tint goes on all six vertices, so the whole quad is tinted evenly.
        for (int i = 0; i < VERTICES_PER_BONE; i++) {
            quadColors[i * 4 + 0] = red;
            quadColors[i * 4 + 1] = green;
            quadColors[i * 4 + 2] = blue;
            quadColors[i * 4 + 3] = alpha;
        }
        colorBuffer.put(quadColors);
    }

    public final void draw(final GL10 gl) {
        // Nothing is queued. The buffers are already at position 0, either from allocation or from
        // the last draw.
        if (boneCount == 0) {
            return;
        }

        gl.glBindTexture(GL10.GL_TEXTURE_2D, textureId);

        // GL reads from each buffer's current position, which addBone left at the end of the data.
        texCoordBuffer.rewind();
        vertexBuffer.rewind();
        colorBuffer.rewind();

        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorBuffer);
        // E.g. 10 bones give 60 vertices, which is 20 triangles.
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, boneCount * VERTICES_PER_BONE);

        // This lets the next frame's addBone calls write from the start again.
        texCoordBuffer.rewind();
        vertexBuffer.rewind();
        colorBuffer.rewind();

        boneCount = 0;
    }
}
