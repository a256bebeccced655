/*
 * A list cell layout that shows one year in a white label. The label is looked up in
 * onFinishInflate, so the cell must be inflated from a layout holding the yearListCellLabel id
 * before setYear is called.
 */
package com.syvavex.base.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavex.base.IdResources;

public class YearListCell extends RelativeLayout {

    Integer year;
    TextView label;

    public YearListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Integer getYear() {
        return year;
    }

    /**
     * The year must be non-null, because Integer.toString unboxes it; 2015 is shown as "2015".
     */
    public final void setYear(Integer year) {
        this.year = year;
        label.setText(Integer.toString(this.year));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Runs after the child views exist, which is why the label lookup happens here rather than
        // in the constructor.
        label = (TextView) findViewById(IdResources.yearListCellLabel);
        label.setTextColor(Color.argb(0xff, 0xff, 0xff, 0xff));
    }

}
