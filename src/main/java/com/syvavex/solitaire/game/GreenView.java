/*
 * A view that draws text as digit images on a rounded black panel over a filled background. The
 * constructor loads one drawable per digit plus colon and dash glyphs. Measuring and drawing both
 * size the panel for five digit cells with two margins on each side. setText stores the string and
 * triggers a redraw. Only digits, ':' and '-' have glyphs.
 */
package com.syvavex.solitaire.game;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.syvavex.solitaire.R;
import com.zenberel.utils.DIPConvertor;

import java.util.Locale;

public class GreenView extends View {

	/**
	 * Indexed by digit value; digit 0's intrinsic size sets the cell size used everywhere.
	 */
	private Drawable digitDrawables[] = new Drawable[10];
	private Drawable colonDrawable;
	private Drawable dashDrawable;
	private Paint backgroundPaint;
	private String  text;
		
	/**
	 * Both margins apply on every side, so each dimension gets 2 * outer + 2 * inner on top of the
	 * glyph size.
	 */
	private static final int outer = DIPConvertor.dptopx(2);
	private static final int inner = DIPConvertor.dptopx(2);

	/**
	 * In the layout editor every slot uses digits_8 and the sample text "88:88". At run time
	 * digits_0 to digits_9 are looked up by resource name in this package.
	 */
	public GreenView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

        if (isInEditMode()) { 
            setText("88:88");
            for (int i = 0; i < 10; ++i) {
                digitDrawables[i] = getResources().getDrawable(R.drawable.digits_8);
            }
        } else {
            for (int i = 0; i < 10; ++i) {
                    int drawableId = getResources().getIdentifier(String.format(Locale.US, "digits_%d", i), "drawable", getContext().getPackageName());
                    digitDrawables[i] = getResources().getDrawable(drawableId);
            }
        }
        
        colonDrawable = getResources().getDrawable(R.drawable.digits_colon);
        dashDrawable  = getResources().getDrawable(R.drawable.digits_dash);
                
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.BLACK);
	}
	
	/**
	 * Always sized for five cells whatever the text. For example, a 20 px digit and 4 px margins
	 * give 100 + 8 + 8 = 116 px.
	 */
	private int measureWidth()
	{
		return (digitDrawables[0].getIntrinsicWidth() * 5) + outer * 2 + inner * 2;
	}

	private int measureHeight()
	{
		return digitDrawables[0].getIntrinsicHeight() + outer * 2 + inner * 2;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The panel uses the measured size, not the view's actual bounds.
		final int width  = measureWidth();
		final int height = measureHeight();
		
		canvas.drawColor(0xffba9741);
		
        // The rounded rect is inset by the outer margin on every side.
        canvas.drawRoundRect(
        		new RectF(
        				outer, 
        				outer, 
        				width - outer, 
        				height - outer), DIPConvertor.dptopx(4), DIPConvertor.dptopx(4), backgroundPaint);		
		
        // With no text, only the background and the empty panel are drawn.
        if (text == null) {
        	return;
        }
		
		final int dw = digitDrawables[0].getIntrinsicWidth();
		final int dh = digitDrawables[0].getIntrinsicHeight();
		
		for (int i = 0; i < text.length(); ++i) {
			int ch = text.charAt(i);
			Drawable d;
			// A colon is centred inside its digit cell. With outer plus inner equal to 8 px, dw =
			// 20, dc = 8 and i = 2, its bounds run from 54 to 62.
			if (ch == ':') {
				d = colonDrawable;
				int dc = colonDrawable.getIntrinsicWidth();
				d.setBounds(outer + inner + dw * i + (dw - dc) / 2, outer + inner, 
						outer + inner + dw * i + dw - (dw - dc) / 2, 
						outer + inner + dh);
			} else if (ch == '-') {
				d = dashDrawable;
				int dc = dashDrawable.getIntrinsicWidth();
				d.setBounds(outer + inner + dw * i + (dw - dc) / 2, outer + inner, 
						outer + inner + dw * i + dw - (dw - dc) / 2, 
						outer + inner + dh);
			} else {
				// Any character other than a digit, ':' or '-' gives an index outside 0 to 9.
				// Characters past the fifth are drawn beyond the panel.
				d = digitDrawables[ch - '0'];
				d.setBounds(outer + inner + dw * i, outer + inner, outer + inner + dw * i + dw, outer + inner + dh);
			}
			
			d.draw(canvas);
		}
	}

	/**
	 * EXACTLY takes the given size, AT_MOST caps the desired size at the given size, and
	 * UNSPECIFIED takes the desired size, for each axis separately.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSpecSize =  MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize =  MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        
        if (widthSpecMode == MeasureSpec.EXACTLY) {
        	// Width set to a specific size
        	width = widthSpecSize;
        } else {
        	// width not set specifically
        	int desired = measureWidth();
        	
        	if (widthSpecMode == MeasureSpec.AT_MOST) {
        		// Can't be bigger than...
        		width = Math.min(desired, widthSpecSize);
        	} else {
        		// be whatever you want
        		width = desired;
        	}
        }
        
        if (heightSpecMode == MeasureSpec.EXACTLY) {
        	// Height set to a specific size
        	height = heightSpecSize;
        } else {
        	// height not set specifically
        	int desired = measureHeight();
        	
        	if (heightSpecMode == MeasureSpec.AT_MOST) {
        		// Can't be bigger than...
        		height = Math.min(desired, heightSpecSize);
        	} else {
        		// be whatever you want
        		height = desired;
        	}
        }
        
        setMeasuredDimension(width, height);
	}

	private String getText() {
		return text;
	}

	/**
	 * Invalidating makes the new text appear on the next draw.
	 */
	public final void setText(String text) {
		this.text = text;
		invalidate();
	}

	
}
