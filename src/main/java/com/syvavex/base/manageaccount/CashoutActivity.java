/*
 * Screen for requesting a cash-out and for viewing or cancelling a pending one. onCreate binds
 * views and adds one bulleted HTML info line per entry in the cashout info string array. Each
 * onResume registers with the current account to keep the balance label current, hides the form,
 * pending panel and progress bar, and starts a CashoutListTask; onPause unregisters. sendRequest
 * parses the typed amount into dollars and cents before starting a submit task, and cancelRequest
 * hands the stored pending request to a cancel task.
 */
package com.syvavex.base.manageaccount;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.DrawableIds;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.StringArrayIds;
import com.syvavex.base.ColorIds;
import com.syvavex.base.account.Account;
import com.syvavex.base.account.AccountListener;
import com.syvavex.base.protocol.Money;
import com.zenberel.utils.DIPConvertor;
import com.zenberel.utils.MessageBox;

public class CashoutActivity extends BaseActivity implements AccountListener {

    ProgressBar progressBar;
    ViewGroup requestForm;
    private EditText amountField;
    ViewGroup pendingPanel;
    TextView requestAmountView;
    TextView requestTimeView;
    Account account;
    CashoutDetails pendingRequest;
    private TextView balanceLabel;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutResources.cashoutActivity);
        progressBar = (ProgressBar) findViewById(IdResources.progressBar);
        balanceLabel = (TextView) findViewById(IdResources.balanceLabel);
        requestForm = (ViewGroup) findViewById(IdResources.requestForm);
        amountField = (EditText) findViewById(IdResources.amountField);
        pendingPanel = (ViewGroup) findViewById(IdResources.pendingPanel);
        requestAmountView = (TextView) findViewById(IdResources.requestAmount);
        requestTimeView = (TextView) findViewById(IdResources.requestTime);
        LinearLayout linearlayout = (LinearLayout) findViewById(IdResources.infoLines);
        String messageLines[] = getResources().getStringArray(
                StringArrayIds.cashoutInfo);
        int length = messageLines.length;

        for (int i = 0; i < length; i++) {
            Spanned spanned = Html.fromHtml(messageLines[i]);
            TextView line = new TextView(this);
            line.setTextColor(getResources().getColor(ColorIds.cashoutInfoText));
            line.setCompoundDrawablesWithIntrinsicBounds(
                    DrawableIds.bullet, 0, 0, 0);
            line.setCompoundDrawablePadding(DIPConvertor.dptopx(8));
            line.setText(spanned);
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = DIPConvertor.dptopx(4);
            linearlayout.addView(line, params);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The account is fetched again on each resume, and the listener is registered only when
        // one exists, matching the removal in onPause.
        account = Account.getCurrent();
        if (account != null) {
            account.addListener(this);
            updateBalanceText();
        }
        requestForm.setVisibility(View.GONE);
        pendingPanel.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        CashoutListTask task = new CashoutListTask(this, (byte) 0);
        task.execute(new Void[0]);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (account != null) {
            account.removeListener(this);
            account = null;
        }
    }

    @Override
    public final void onChanged() {

    }

    @Override
    public final void onLoaded() {
        updateBalanceText();
    }

    /**
     * Needs a non-null account. onResume only calls it when an account exists.
     */
    final void updateBalanceText() {
        balanceLabel.setText(String.format(getString(ResourceIds2.balanceFormat),
                new Object[] {
                    account.getAccountValue().toStyledString(
                            account.isPromo())
                }));
    }

    @Override
    public final void startLoginActivity() {

    }

    void showRequest(CashoutDetails details) {
        // pendingRequest is the value cancelRequest later hands to its cancel task.
        pendingRequest = details;
        if (details != null) {
            // A null details value keeps the old text but clears pendingRequest.
            requestAmountView.setText(details.amount);
            requestTimeView.setText(details.time);
        }
    }

    public void sendRequest(View v) {
        // A dot is looked for before a comma, so "12.5" and "12,5" both split into dollars and
        // cents. Only exactly two parts give cents: "12." splits to one part and means 12 dollars,
        // while "12.3.4" has three parts and keeps cents at 0.
        String amountText = amountField.getText().toString();
        int cents = 0;
        String parts[];
        if (amountText.contains(".")) {
            parts = amountText.split("\\.");
        } else if (amountText.contains(",")) {
            parts = amountText.split(",");
        } else {
            parts = (new String[] {
                amountText
            });
        }
        int dollars;
        try {
            dollars = Integer.parseInt(parts[0]);
            if (parts.length == 2) {
                String centsText = parts[1];
                // Cents are right-padded or truncated to two digits, never rounded: "5" becomes 50
                // and "345" becomes 34.
                if (centsText.length() == 1) {
                    centsText += "0";
                } else if (centsText.length() > 2) {
                    centsText = centsText.substring(0, 2);
                }
                cents = Integer.parseInt(centsText);
            }
        } catch (NumberFormatException e) {
            // Empty or non-numeric text, or no whole dollars before the separator, is refused
            // with the minimum-amount message below.
            dollars = 0;
        }
        // A bad cents part also lands in the catch and resets dollars to 0, so "12.ab" is refused
        // as below the minimum; amounts under 2 whole dollars, such as "1.99", are refused too.
        if (dollars < 2) {
            MessageBox.show(this, ResourceIds2.error, ResourceIds2.cashoutMinimumAmount);
        } else {
            // Money is built from the parsed whole dollars and two-digit cents, so "12,5" gives 12
            // and 50.
            Money cash = new Money(dollars, cents);
            CashoutSubmitTask task = new CashoutSubmitTask(this, cash);
            task.execute(new Void[0]);
        }
    }

    public void cancelRequest(View v) {
        // Sends whatever showRequest last stored, which is null before any call or after
        // showRequest(null).
        CashoutCancelTask task = new CashoutCancelTask(this, pendingRequest);
        task.execute(new Void[0]);
    }
}
