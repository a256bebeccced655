/*
 * A list cell layout that shows one string in a white label. The label is looked up in
 * onFinishInflate, so the cell must be inflated from a layout holding the stringListCellLabel id
 * before setText is called.
 */
package com.syvavex.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavex.base.IdResources;

public class StringListCell extends RelativeLayout {

	String      text;
	TextView label;
	
	public StringListCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private String getText() {
		return text;
	}

	/**
	 * Keeps the string in the text field and shows it in the label; label is null until inflation
	 * has finished.
	 */
	public final void setText(String text) {
		this.text = text;
		label.setText(text);
	}

	private TextView getLabel() {
		return label;
	}

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        label = (TextView) findViewById(IdResources.stringListCellLabel);
        // All four channels are 0xff, so the label text is opaque white.
        label.setTextColor(Color.argb(0xff, 0xff, 0xff, 0xff));
    }

}
