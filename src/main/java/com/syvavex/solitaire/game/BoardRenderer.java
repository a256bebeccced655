/*
 * Draws the solitaire board with OpenGL ES 1.x as the GLSurfaceView renderer. onSurfaceCreated
 * sets fixed GL state and builds three edge strips from a separator texture. onSurfaceChanged sets
 * a pixel projection, has the board's camera lay out the board, creates the sprite batcher at the
 * resulting zoom and places the strips. onDrawFrame applies the camera translation and zoom and
 * flushes the slot backgrounds first. It then queues cards pile by pile, with the dragged group
 * and the cards still moving queued last. Any other thread taking frameLock waits until the
 * current frame has been built and drawn.
 */
package com.syvavex.solitaire.game;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;

import com.zenberel.utils.DIPConvertor;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class BoardRenderer implements GLSurfaceView.Renderer {
    /**
     * Created in onSurfaceChanged with the zoom that layoutBoard has just set, so it is rebuilt
     * whenever the surface size changes.
     */
    private SpriteBatcher batch;
    /**
     * Surface rectangle centred on the origin with top positive; it stays null until the first
     * surface change, and CameraController.isLocked treats null as the camera not being ready.
     */
    RectF viewBounds;
    /**
     * Surface size in pixels, stored in onSurfaceChanged before layoutBoard runs, since the camera
     * reads both viewWidth and viewHeight.
     */
    int viewWidth;
    final GameBoard board;
    /**
     * Fair lock, so waiting threads get it in arrival order; onDrawFrame holds it from its first
     * GL call to its last.
     */
    ReentrantLock frameLock;
    int viewHeight;
    /**
     * Separator strips; rightEdge and leftEdge are drawn only in landscape and bottomEdge only in
     * portrait.
     */
    private TextureSprite rightEdge;
    private TextureSprite leftEdge;
    private TextureSprite bottomEdge;

    public BoardRenderer(GameBoard board) {
        this.board = board;
        this.frameLock = new ReentrantLock(true);
    }

    private static void drawRedPoint(GL10 gl, float x, float y, float size) {
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glPointSize(size);
        gl.glColor4f(1.0F, 0.0F, 0.0F, 1.0F);
        ByteBuffer bytes = ByteBuffer.allocateDirect(64);
        bytes.order(ByteOrder.nativeOrder());
        FloatBuffer vertices = bytes.asFloatBuffer();
        vertices.put(x);
        vertices.put(y);
        vertices.rewind();
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
        gl.glDrawArrays(GL10.GL_POINTS, 0, 1);
        gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glEnable(GL10.GL_TEXTURE_2D);
    }

    private static void drawBluePoint(GL10 gl, float x, float y, float size) {
        gl.glDisable(GL10.GL_TEXTURE_2D);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        gl.glPointSize(size);
        gl.glColor4f(0.0F, 0.0F, 1.0F, 1.0F);
        ByteBuffer bytes = ByteBuffer.allocateDirect(64);
        bytes.order(ByteOrder.nativeOrder());
        FloatBuffer vertices = bytes.asFloatBuffer();
        vertices.put(x);
        vertices.put(y);
        vertices.rewind();
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
        gl.glDrawArrays(GL10.GL_POINTS, 0, 1);
        gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glEnable(GL10.GL_TEXTURE_2D);
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        this.frameLock.lock();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        gl.glPushMatrix();
        // Puts board point (centerX, centerY) at the middle of the surface once the scale below is
        // applied. Example: viewWidth 1080, centerX 100 and zoom 1.2 give a shift of 540 - 120 =
        // 420, and 100 * 1.2 + 420 = 540. viewWidth / 2 is integer division, so an odd width drops
        // half a pixel.
        gl.glTranslatef((float) (this.viewWidth / 2) - this.board.viewport.centerX * this.board.viewport.zoom, (float) (this.viewHeight / 2) - this.board.viewport.centerY * this.board.viewport.zoom, 0.0F);
        // GL applies the later scale to vertices first, so board units are scaled by zoom and then
        // shifted by the translation above.
        gl.glScalef(this.board.viewport.zoom, this.board.viewport.zoom, 1.0F);
        if(this.board.isLandscape()) {
            if(this.rightEdge != null) {
                this.rightEdge.draw(gl);
            }

            if(this.leftEdge != null) {
                this.leftEdge.draw(gl);
            }
        } else {
            // A 90-degree turn about -z turns the frame clockwise, mapping (x, y) to (y, -x), so
            // the vertical bounds built for bottomEdge in onSurfaceChanged come out as a
            // horizontal strip.
            gl.glRotatef(90.0F, 0.0F, 0.0F, -1.0F);
            if(this.bottomEdge != null) {
                this.bottomEdge.draw(gl);
            }

            // Undoes the turn so every card queued below is drawn unrotated.
            gl.glRotatef(-90.0F, 0.0F, 0.0F, -1.0F);
        }

        // Slot backgrounds are flushed on their own by the first batch.draw, before any card is
        // queued, so cards cover them.
        Iterator entries = this.board.slots.iterator();

        while(entries.hasNext()) {
            Pile entry = (Pile) entries.next();
            this.batch.addBone(entry);
        }

        this.batch.draw(gl);
        // Entries that are still moving are collected here and drawn on top of the rest.
        this.board.movingCards.clear();

        entries = this.board.stock.iterator();

        while(entries.hasNext()) {
            Pile entry = (Pile) entries.next();
            // Locked entries are left out of every pile pass; the captured card comes in only
            // through the block after the piles.
            if(!entry.isLocked()) {
                if(entry.hasPending()) {
                    this.board.movingCards.add(entry);
                } else {
                    this.batch.addBone(entry);
                }
            }
        }

        // Each column is walked from its first list entry to its last.
        Iterator stacks = this.board.tableau.iterator();

        while(stacks.hasNext()) {
            LinkedList stack = (LinkedList) stacks.next();
            Iterator stackEntries = stack.iterator();

            while(stackEntries.hasNext()) {
                Pile entry = (Pile) stackEntries.next();
                if(!entry.isLocked()) {
                    if(entry.hasPending()) {
                        this.board.movingCards.add(entry);
                    } else {
                        this.batch.addBone(entry);
                    }
                }
            }
        }

        stacks = this.board.foundations.iterator();

        while(stacks.hasNext()) {
            LinkedList stack = (LinkedList) stacks.next();
            Iterator stackEntries = stack.iterator();

            while(stackEntries.hasNext()) {
                Pile entry = (Pile) stackEntries.next();
                if(!entry.isLocked()) {
                    if(entry.hasPending()) {
                        this.board.movingCards.add(entry);
                    } else {
                        this.batch.addBone(entry);
                    }
                }
            }
        }

        entries = this.board.waste.iterator();

        while(entries.hasNext()) {
            Pile entry = (Pile) entries.next();
            if(!entry.isLocked()) {
                if(entry.hasPending()) {
                    this.board.movingCards.add(entry);
                } else {
                    this.batch.addBone(entry);
                }
            }
        }

        entries = this.board.wasteFan.iterator();

        while(entries.hasNext()) {
            Pile entry = (Pile) entries.next();
            if(!entry.isLocked()) {
                if(entry.hasPending()) {
                    this.board.movingCards.add(entry);
                } else {
                    this.batch.addBone(entry);
                }
            }
        }

        // The captured card and then every dragged card are queued after all piles and before the
        // moving cards, but only while the captured card is non-null and locked; dragged entries
        // are added whatever their own lock state.
        if(this.board.capturedCard != null && this.board.capturedCard.isLocked()) {
            this.batch.addBone(this.board.capturedCard);
            Iterator dragged = this.board.draggedCards.iterator();

            while(dragged.hasNext()) {
                Pile entry = (Pile) dragged.next();
                this.batch.addBone(entry);
            }
        }

        Iterator pending = this.board.movingCards.iterator();

        while(pending.hasNext()) {
            Pile entry = (Pile) pending.next();
            this.batch.addBone(entry);
        }

        // Second flush draws every card queued since the first.
        this.batch.draw(gl);
        // Restores the modelview matrix left by onSurfaceChanged, so the next frame's translation
        // does not stack on this one.
        gl.glPopMatrix();
        this.frameLock.unlock();
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        this.viewWidth = width;
        this.viewHeight = height;
        // Half the surface size each way with top above bottom; width / 2 truncates toward zero,
        // so width 1081 gives -540 and 540.
        this.viewBounds = new RectF((float) (-width / 2), (float) (height / 2), (float) (width / 2), (float) (-height / 2));
        gl.glMatrixMode(GL10.GL_PROJECTION);
        gl.glLoadIdentity();
        // One GL unit per pixel, with the origin at the bottom left and y pointing up.
        gl.glOrthof(0.0F, width, 0.0F, height, -1.0F, 1.0F);
        gl.glMatrixMode(GL10.GL_MODELVIEW);
        gl.glLoadIdentity();
        // Must run after the view size is stored, as it reads it, and before the batcher is
        // created, which takes the zoom it sets.
        this.board.viewport.layoutBoard();
        this.batch = new SpriteBatcher(gl, this.board.viewport.zoom);
        RectF rightBounds = new RectF();
        // Right strip: 12 units wide, its right side one card width past the centre of the first
        // card of column 6, the last of the seven columns layoutBoard places; its top is -4dp and
        // its bottom 4dp less than the board y of screen point (0, viewHeight).
        rightBounds.right = this.board.getTableauCardPosition(6, 0).getCenterX() + Card.CARD_WIDTH;
        rightBounds.left = rightBounds.right - 12.0F;
        rightBounds.top = -DIPConvertor.dptopx(4);
        rightBounds.bottom = this.board.toBoardPoint(new PointF(0.0F, this.board.renderer.viewHeight)).y - DIPConvertor.dptopx(4);
        this.rightEdge.setBounds(rightBounds);
        RectF leftBounds = new RectF();
        leftBounds.top = rightBounds.top;
        leftBounds.bottom = rightBounds.bottom;
        // Left strip mirrors the right one with the same top and bottom, its left side one card
        // width before the centre of column 0's first card.
        leftBounds.left = this.board.getTableauCardPosition(0, 0).getCenterX() - Card.CARD_WIDTH;
        leftBounds.right = leftBounds.left + 12.0F;
        this.leftEdge.setBounds(leftBounds);
        RectF bottomBounds = new RectF();
        // bottomEdge is drawn under the clockwise turn in onDrawFrame, so its top and bottom are
        // board x values, the screen's right and left edges each 4dp inward, and its left is the
        // negated stock bottom; after (x, y) becomes (y, -x), the 12-unit strip covers y from the
        // stock rect's bottom minus 12 to its bottom.
        bottomBounds.top = this.board.toBoardPoint(new PointF(this.board.renderer.viewWidth, 0.0F)).x - DIPConvertor.dptopx(4);
        bottomBounds.bottom = this.board.toBoardPoint(new PointF(0.0F, 0.0F)).x + DIPConvertor.dptopx(4);
        bottomBounds.left = -this.board.getStockRect().bottom;
        bottomBounds.right = bottomBounds.left + 12.0F;
        this.bottomEdge.setBounds(bottomBounds);
        // The layout listener is told only after the camera, batcher and all three strips are in
        // place.
        if(this.board.listener != null) {
            this.board.listener.onLayoutChanged();
        }

        for(Object listener : this.board.listeners) {
        }

    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Background colour that glClear fills in every frame.
        gl.glClearColor(0.23137F, 0.47843F, 0.1686F, 1.0F);
        gl.glEnable(GL10.GL_TEXTURE_2D);
        gl.glEnable(GL10.GL_BLEND);
        // The source colour is added unscaled, so this blend expects textures whose colour is
        // already multiplied by alpha.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        // Vertex, texture coordinate and colour arrays stay enabled for the whole surface
        // lifetime.
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glFrontFace(GL10.GL_CCW);
        // Only counter-clockwise faces are drawn; a quad wound clockwise is culled and does not
        // appear.
        gl.glEnable(GL10.GL_CULL_FACE);
        gl.glCullFace(GL10.GL_BACK);
        Bitmap separator = null;

        try {
            try {
                // If decoding fails, BitmapFactory returns null and separator stays null.
                InputStream stream = this.board.getContext().getAssets().open("textures/separator.png");
                separator = BitmapFactory.decodeStream(stream);
                stream.close();
            } finally {
                // The edge sprites are created even when the texture could not be loaded.
                this.rightEdge = new TextureSprite(gl, separator);
                this.leftEdge = new TextureSprite(gl, separator);
                this.bottomEdge = new TextureSprite(gl, separator);
                this.rightEdge.show();
                this.leftEdge.show();
                this.bottomEdge.show();
            }
        } catch (IOException e) {
            // The exception is reported after the finally block has run, so onSurfaceChanged still
            // finds all three strips non-null.
            e.printStackTrace();
        }

    }
}
