/*
 * Draws a fixed title inside the left edge of an editable text field. The constructor reads the
 * title from the first entry of TITLE_ATTRS and lays it out once as 16dp black text. It then
 * widens the left padding by the title's width so typed text starts after the title. onDraw paints
 * the normal field first and then the title over it, centred vertically.
 */
package com.zenberel.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.EditText;

import com.syvavex.base.ResourceIds;

public class LabeledEditText extends EditText {
    private String title;
    private int titleWidth;
    private StaticLayout titleLayout;
    private TextPaint titlePaint;

    private Matrix identityMatrix = new Matrix();

    private int coordinates[] = new int[2];
    
    public LabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.TITLE_ATTRS);
        title = a.getString(0);

        a.recycle();

        if (isInEditMode())
            title = "Edit mode";

        titlePaint = new TextPaint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(DIPConvertor.dptopx(16));
        titlePaint.setColor(getResources().getColor(android.R.color.black));
        // The title width is the measured text plus an 8dp gap, and the same value sets both the
        // layout width and the extra padding. For example, 100px of text with dptopx(8) returning
        // 16 gives 116px.
        titleWidth = (int)titlePaint.measureText(title) + DIPConvertor.dptopx(8);
        titleLayout = new StaticLayout(title, titlePaint, titleWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);

        setPadding(getPaddingLeft() + titleWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();

        getLocationInWindow(coordinates);
        // The identity matrix drops any transform already on the canvas, so the window coordinates
        // from getLocationInWindow place the title. save and restore then bring back the earlier
        // matrix.
        canvas.setMatrix(identityMatrix);
        // The vertical offset centres the title: a 120px view with a 40px layout puts it 40px
        // below the view's top.
        canvas.translate(coordinates[0] + getPaddingRight(), coordinates[1] + ((getHeight() - titleLayout.getHeight()) / 2));
        titleLayout.draw(canvas);

        canvas.restore();
    }
}
