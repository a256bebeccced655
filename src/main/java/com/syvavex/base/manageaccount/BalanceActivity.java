/*
 * Shows an account statement for a chosen date range. onCreate binds the layout views, builds two
 * date-picker dialogs opened from the from and to fields, then loads the last three days at once.
 * Loading runs in a LoadStatementTask given the two calendars; addBalanceCell and addEmptyState
 * append rows to cellContainer, each after a grey divider. onSubmit reloads using whatever the
 * pickers hold, and onPause cancels the most recent load.
 */
package com.syvavex.base.manageaccount;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.BaseApplication;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.mainhall.MainHallActivity;
import com.zenberel.utils.DIPConvertor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BalanceActivity extends BaseActivity {

    LinearLayout cellContainer;
    TextView dateRangeLabel;
    EditText fromField;
    EditText toField;
    LoadStatementTask loadTask;
    TextView positiveTotalView;
    TextView negativeTotalView;
    DatePicker fromPicker;
    DatePicker toPicker;
    TextView summaryView;
    List cells;

    /**
     * Built once when the class loads, using the app's language code for month names and the
     * device's default time zone.
     */
    static SimpleDateFormat dateFormat;

    static {
    	String lang = BaseApplication.getInstance().getString(ResourceIds2.languageCode);
        dateFormat = new SimpleDateFormat("MMM dd yyyy", new Locale(lang));
        dateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.balanceActivity);
        cells = new ArrayList();
        // bindViews must run after setContentView, since it looks views up in that layout, and
        // before setDefaultDates, which initialises the pickers bindViews creates.
        bindViews();
        setDefaultDates();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // loadTask is set by then, because onCreate's setDefaultDates starts a load; cancel(true)
        // also interrupts a background step that is running.
        loadTask.cancel(true);
    }

    /**
     * Appends a 2dp grey divider, then a BalanceCell inflated without attaching, so it can be
     * bound to entry and given a click listener for that entry before it is added once.
     */
    BalanceCell addBalanceCell(BalanceEntry entry) {
        View singleLine = new View(this);
        singleLine.setBackgroundColor(0xff777777);
     
     
        cellContainer.addView(singleLine, LinearLayout.LayoutParams.MATCH_PARENT, DIPConvertor.dptopx(2));
        LayoutInflater inflater = getLayoutInflater();
    
   
        BalanceCell cell = (BalanceCell) inflater.inflate(LayoutResources.balanceCell, cellContainer, false);
    
        cell.setOnClickListener(new PrizeInfoClickListener(this, entry));
    
       
        cell.bind(entry);
      
        cellContainer.addView(cell);
     
        return cell;
    }

    /**
     * Appends the same divider followed by a centred bold 18dp no-records message, 48dp tall and
     * filling the width.
     */
    void addEmptyState() {
        View singleLine = new View(this);
        singleLine.setBackgroundColor(0xff777777);
        cellContainer.addView(singleLine, LinearLayout.LayoutParams.MATCH_PARENT, DIPConvertor.dptopx(2));
        TextView emptyMessage = new TextView(this);
        emptyMessage.setGravity(Gravity.CENTER);
        emptyMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        emptyMessage.setTypeface(Typeface.DEFAULT_BOLD);
        emptyMessage.setText(ResourceIds2.noRecords);
        cellContainer.addView(emptyMessage, LinearLayout.LayoutParams.MATCH_PARENT, DIPConvertor.dptopx(48));
    }

    private void bindViews() {
        cellContainer = (LinearLayout) findViewById(IdResources.cellContainer);
        dateRangeLabel = (TextView) findViewById(IdResources.dateRangeLabel);
        fromField = (EditText) findViewById(IdResources.fromField);
        toField = (EditText) findViewById(IdResources.toField);
        positiveTotalView = (TextView) findViewById(IdResources.positiveTotal);
        negativeTotalView = (TextView) findViewById(IdResources.negativeTotal);
        summaryView = (TextView) findViewById(IdResources.summary);
        negativeTotalView.setTextColor(0xfff00000);
        positiveTotalView.setTextColor(0xff008000);
        // The pickers are not part of the layout; each lives inside its own alert dialog, and the
        // date fields open those dialogs when clicked.
        fromPicker = new DatePicker(this);
        toPicker = new DatePicker(this);
        
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(fromPicker);
        builder.setTitle(ResourceIds2.startDate);
    
        
        android.app.AlertDialog.Builder builder1 = builder.setPositiveButton(ResourceIds2.ok, new StartDateSetListener(this));
        
        android.app.AlertDialog fromDialog = builder1.setNegativeButton(ResourceIds2.cancel, new StartDismissListener(this)).create();
        android.app.AlertDialog.Builder builder2 = new android.app.AlertDialog.Builder(this);
        builder2.setCancelable(true);
        builder2.setView(toPicker);
        builder2.setTitle(ResourceIds2.endDate);
    
        android.app.AlertDialog.Builder builder3 = builder2.setPositiveButton(ResourceIds2.ok, new EndDateSetListener(this));
        android.app.AlertDialog toDialog = builder3.setNegativeButton(ResourceIds2.cancel, new EndDismissListener(this)).create();
     
        fromField.setOnClickListener(new OpenStartDialogClickListener(this, fromDialog));
        toField.setOnClickListener(new OpenEndDialogClickListener(this, toDialog));
    }

    public void onSubmit(View view) {
        // Builds midnight calendars from the picker values; DatePicker and GregorianCalendar both
        // use zero-based months, so getMonth passes through unchanged.
        Calendar fromCal = new GregorianCalendar(fromPicker.getYear(),
                fromPicker.getMonth(), fromPicker.getDayOfMonth());
        Calendar toCal = new GregorianCalendar(toPicker.getYear(), toPicker
                .getMonth(), toPicker.getDayOfMonth());
        loadBalances(fromCal, toCal);
    }

    private void setDefaultDates() {
        Calendar toDate = new GregorianCalendar();
        Calendar fromDate = new GregorianCalendar();
        // The default range runs from three days ago to now, both keeping the current time of day;
        // calendar arithmetic carries across month ends, so opening on the 2nd starts in the
        // previous month.
        fromDate.add(Calendar.DATE, -3);
        fromPicker.init(fromDate.get(Calendar.YEAR), fromDate
                .get(Calendar.MONTH), fromDate.get(Calendar.DAY_OF_MONTH), null);
        toPicker.init(toDate.get(Calendar.YEAR), toDate.get(Calendar.MONTH),
                toDate.get(Calendar.DAY_OF_MONTH), null);
        loadBalances(fromDate, toDate);
    }

    private void loadBalances(Calendar from, Calendar to) {
        // Each call makes a new task and overwrites loadTask without cancelling the earlier one,
        // so onPause cancels only the latest; the array passes the start before the end.
        loadTask = new LoadStatementTask(this, (byte) 0);
        loadTask.execute(new Calendar[] {from, to});
    }

    /**
     * Delegates to the shared ticket-buying entry point with this activity as context.
     */
    public void buyTickets(View v) {
        MainHallActivity.buyTickets(this);
    }
}
