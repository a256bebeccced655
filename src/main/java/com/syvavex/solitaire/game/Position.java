/*
 * Models a rotated rectangle by its center, size and angle in degrees, and caches its four corner
 * points. The constructor, placeAt, translate and setAll each end by calling updateCorners, which
 * rotates the unrotated corners about the center. The corners feed bounding-box math here
 * (getBounds, containsPoint) and vertex data in the sprite batcher. The package-private fields let
 * animations write center, size and angle directly, so updateCorners must be called afterward or
 * the corners keep old values. A static color-blend helper used by the animation classes is also
 * kept here.
 */
package com.syvavex.solitaire.game;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.FloatMath;

public class Position {
    float centerX;
    float centerY;
    float width;
    float height;
    /**
     * In degrees. The corners treat larger y as lower, so positive values turn clockwise on
     * screen.
     */
    float angle;
    /**
     * updateCorners replaces these with new PointF objects rather than changing them, so a PointF
     * fetched earlier keeps its old values.
     */
    private PointF bottomLeft;
    private PointF bottomRight;
    private PointF topLeft;
    private PointF topRight;

    public Position(final float centerX, final float centerY, final float width, final float height, final float angle) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.width = width;
        this.height = height;
        this.angle = angle;
        updateCorners();
    }

    public final float getCenterX() {
        return centerX;
    }

    public final float getCenterY() {
        return centerY;
    }

    private float getWidth() {
        return width;
    }

    private float getHeight() {
        return height;
    }

    private float getAngle() {
        return angle;
    }

    private void translate(final float dx, final float dy) {
        this.centerX += dx;
        this.centerY += dy;

        updateCorners();
    }

    /**
     * Resets rotation to 0 but leaves width and height unchanged.
     */
    public final void placeAt(final float x, final float y) {
        this.centerX = x;
        this.centerY = y;
        this.angle = 0;

        updateCorners();
    }

    private void setAll(final float x, final float y, final float angle, final float width, final float height) {
        this.centerX = x;
        this.centerY = y;
        this.angle = angle;
        this.width = width;
        this.height = height;

        updateCorners();
    }

    /**
     * Brings the angle into [0, 360), e.g. -30 becomes 330 and 725 becomes 5. Corners are not
     * recomputed, and they need not be: a whole-turn change leaves sin and cos the same apart from
     * rounding.
     */
    public final void normalizeAngle() {
        while (angle < 0) {
            angle += 360;
        }

        while (angle >= 360) {
            angle -= 360;
        }
    }

    /**
     * Builds each corner unrotated, shifts it so the center is the origin, applies x' = x cos - y
     * sin, y' = x sin + y cos, and shifts it back. Example: center (0,0), width 2, height 4 and
     * angle 90 take bottom-left (-1, 2) to (-2, -1).
     */
    final void updateCorners() {
        float sin = FloatMath.sin((float) Math.toRadians(angle));
        float cos = FloatMath.cos((float) Math.toRadians(angle));

        final PointF origin = new PointF(centerX, centerY);

        // The bottom corners use centerY + height / 2, so y grows downward.
        final PointF bl = new PointF(centerX - width / 2, centerY + height / 2);
        final PointF tl = new PointF(centerX - width / 2, centerY - height / 2);
        final PointF tr = new PointF(centerX + width / 2, centerY - height / 2);
        final PointF br = new PointF(centerX + width / 2, centerY + height / 2);

        bl.offset(-origin.x, -origin.y);
        tl.offset(-origin.x, -origin.y);
        tr.offset(-origin.x, -origin.y);
        br.offset(-origin.x, -origin.y);

        bottomLeft = new PointF(bl.x * cos - bl.y * sin + origin.x, bl.x * sin + bl.y * cos + origin.y);
        topLeft = new PointF(tl.x * cos - tl.y * sin + origin.x, tl.x * sin + tl.y * cos + origin.y);
        topRight = new PointF(tr.x * cos - tr.y * sin + origin.x, tr.x * sin + tr.y * cos + origin.y);
        bottomRight = new PointF(br.x * cos - br.y * sin + origin.x, br.x * sin + br.y * cos + origin.y);
    }

    public final PointF getBottomLeft() {
        return bottomLeft;
    }

    public final PointF getBottomRight() {
        return bottomRight;
    }

    public final PointF getTopLeft() {
        return topLeft;
    }

    public final PointF getTopRight() {
        return topRight;
    }


    /**
     * Starts from Float.MAX_VALUE so any finite input replaces it. NaN entries are skipped because
     * comparisons with NaN are false. Empty input throws instead of returning the start value.
     */
    private static float min(final float... numbers) {
        if (numbers.length == 0) throw new IllegalArgumentException();
        float min = Float.MAX_VALUE;
        for (int i = 0; i < numbers.length; i++) {
            if (numbers[i] < min) min = numbers[i];
        }
        return min;
    }

    private static float max(final float... numbers) {
        if (numbers.length == 0) throw new IllegalArgumentException();
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < numbers.length; i++) {
            if (numbers[i] > max) max = numbers[i];
        }
        return max;
    }


    /**
     * Tests the axis-aligned box around the corners, not the rotated rectangle, so for a tilted
     * card some points just outside its edges near a corner still count. Points exactly on the box
     * edge fail the strict comparisons.
     */
    private boolean containsPoint(final float x, final float y) {
        return x > min(bottomLeft.x, bottomRight.x, topLeft.x, topRight.x) &&
                x < max(bottomLeft.x, bottomRight.x, topLeft.x, topRight.x) &&
                y < max(bottomLeft.y, bottomRight.y, topLeft.y, topRight.y) &&
                y > min(bottomLeft.y, bottomRight.y, topLeft.y, topRight.y);
    }

    /**
     * Axis-aligned box around the rotated corners, widened by 5 on each side horizontally and by
     * 10 vertically. top takes the largest y and bottom the smallest. Example: center (0,0),
     * 20×30, angle 0 gives left -15, right 15, top 25, bottom -25.
     */
    public final RectF getBounds() {
        RectF result = new RectF();

        result.left = min(bottomLeft.x, bottomRight.x, topLeft.x, topRight.x);
        result.right = max(bottomLeft.x, bottomRight.x, topLeft.x, topRight.x);
        result.top = max(bottomLeft.y, bottomRight.y, topLeft.y, topRight.y);
        result.bottom = min(bottomLeft.y, bottomRight.y, topLeft.y, topRight.y);

        result.top = result.top + 10;
        result.bottom = result.bottom - 10;
        result.left = result.left - 5;
        result.right = result.right + 5;

        return result;
    }

    @Override
    public String toString() {
        return "Position [x=" + centerX + ", y=" + centerY + ", w=" + width + ", h=" + height + ", angle=" + angle +
                ", bl=" + bottomLeft.x + ", " + bottomLeft.y + ", br=" + bottomRight.x + ", " + bottomRight.y +
                ", tl=" + topLeft.x + ", " + topLeft.y + ", tr=" + topRight.x + ", " + topRight.y + "]";
    }

    /**
     * Keeps a channel within 0..255. This is needed when the ratio lies outside 0..1 and the blend
     * extrapolates.
     */
    private static int clampChannel(int channel) {
        if (channel > 255) {
            channel = 255;
        }
        if (channel < 0) {
            channel = 0;
        }
        return channel;
    }

    /**
     * Mixes each channel linearly: ratio 0 returns from and 1 returns to. The cast truncates, e.g.
     * alpha 255 to 0 at ratio 0.25 gives 191.25, then 191. A color of -1 is 0xFFFFFFFF, opaque
     * white.
     */
    static int blendColors(final int from, final int to, final float ratio) {
        final int a = (int) (Color.alpha(from) * (1 - ratio) + Color.alpha(to) * ratio);
        final int r = (int) (Color.red(from) * (1 - ratio) + Color.red(to) * ratio);
        final int g = (int) (Color.green(from) * (1 - ratio) + Color.green(to) * ratio);
        final int b = (int) (Color.blue(from) * (1 - ratio) + Color.blue(to) * ratio);

        return Color.argb(clampChannel(a), clampChannel(r), clampChannel(g), clampChannel(b));
    }
}
