/*
 * A Button that draws a bold title at its left edge while its own text sits right-aligned. The
 * constructor measures the title and widens the left padding by that width, so the regular text
 * stays clear of it. onDraw then paints the title into that reserved strip, vertically centred.
 */
package com.zenberel.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.syvavex.base.ResourceIds;

public class LabeledButton extends Button {

	private String title;
	
	private TextPaint titlePaint;
	private int		  titleWidth;
	private StaticLayout titleLayout;
	
	public LabeledButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The title comes from the first attribute in ResourceIds.TITLE_ATTRS, empty when it is
		// not set. The layout editor gets a placeholder instead.
		TypedArray ta = getContext().obtainStyledAttributes(attrs, ResourceIds.TITLE_ATTRS);
		title = ta.getString(0);
		ta.recycle();
		if (title == null)
			title = "";
		
		if (isInEditMode())
			title = "Edit mode";
		
		titlePaint = new TextPaint();
		titlePaint.setAntiAlias(true);
		// Size and color are copied from the button's text only once, so later text color or state
		// changes do not reach the title.
		titlePaint.setTextSize(getTextSize());
		titlePaint.setFakeBoldText(true);
		titlePaint.setColor(getCurrentTextColor());
		// Width of the title plus an 8dp gap. It serves both as the layout width and as the extra
		// left padding.
		titleWidth = (int) titlePaint.measureText(title) + DIPConvertor.dptopx(8);
		titleLayout = new StaticLayout(title, titlePaint, titleWidth, Layout.Alignment.ALIGN_NORMAL, 1.f, 0.f, false);
		
		setPadding(getPaddingLeft() + titleWidth, getPaddingTop(), getPaddingRight(), getPaddingBottom());
		
		setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		int selfHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		int titleHeight = titleLayout.getHeight();
		
		// x equals the original left padding, since titleWidth was added to it in the constructor.
		// Example: a height of 100 with padding 10 top and bottom leaves 80 px, so a 40 px title
		// is drawn at y = (80 - 40) / 2 + 10 = 30.
		canvas.translate(getPaddingLeft() - titleWidth, (selfHeight - titleHeight)/2 + getPaddingTop());
		titleLayout.draw(canvas);
		
		canvas.restore();
		
	}

	
	
}
