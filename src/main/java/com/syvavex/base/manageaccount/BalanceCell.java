/*
 * One statement row whose child text views are looked up after inflation and then filled from a
 * BalanceEntry by bind.
 */
package com.syvavex.base.manageaccount;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavex.base.IdResources;

class BalanceCell extends RelativeLayout {

    private TextView descriptionView;
    private TextView dateView;
    private TextView amountView;
    private TextView balanceView;
    BalanceEntry entry = null;

    private BalanceEntry getEntry() {
        return entry;
    }

    /**
     * Needs onFinishInflate to have found the views, so the cell must come from an inflated
     * layout. The amount is red when its text holds a minus sign anywhere and green otherwise:
     * "-5.00" is red, "5.00" green.
     */
    public final void bind(BalanceEntry entry) {
        this.entry = entry;
        String amount = entry.getAmount();
        amountView.setText(amount);

        if (amount.contains("-")) {
            amountView.setTextColor(0xfff00000);
        } else {
            amountView.setTextColor(0xff008000);
        }
        descriptionView.setText(entry.getDescription());
        balanceView.setText(entry.getBalance());
        dateView.setText(entry.getDate());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // A view of the wrong type raises ClassCastException, which is printed and leaves that
        // field and any later ones null.
        try {
            descriptionView = (TextView) findViewById(IdResources.description);
            dateView = (TextView) findViewById(IdResources.date);
            amountView = (TextView) findViewById(IdResources.amount);
            balanceView = (TextView) findViewById(IdResources.balance);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public BalanceCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
