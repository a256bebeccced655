/*
 * Lists tournaments between a start date and an end date chosen through two dialogs, each wrapping
 * its own DatePicker and opened by tapping the matching date field. With a current account,
 * onCreate defaults the range to the last three days and loads at once. onSubmit reloads from the
 * pickers' values, and loadTournaments hands each range to a new TournamentsListTask.
 * addTournamentRow and addEmptyView append entries to resultsLayout, each after a grey divider.
 */
package com.syvavex.base.info;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.BaseApplication;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.Account;
import com.zenberel.utils.DIPConvertor;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class TournamentsListActivity extends BaseActivity {
	/**
	 * The pickers hold the chosen range and are read directly by onSubmit, while the two text
	 * fields only display dates.
	 */
	DatePicker startDatePicker;
	DatePicker endDatePicker;
	LinearLayout resultsLayout;
	EditText startDateField;
	EditText endDateField;
	
	/**
	 * Shared formatter for the date field text, using the device time zone and the language from
	 * the localeLanguage resource, both set when the class first loads.
	 */
	static SimpleDateFormat DATE_FORMAT; 

	
	static {
		String locale = BaseApplication.getInstance().getString(ResourceIds2.localeLanguage);
		DATE_FORMAT = new SimpleDateFormat("MMM dd yyyy", new Locale(locale));
		DATE_FORMAT.setTimeZone(TimeZone.getDefault());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(LayoutResources.tournamentsListActivity);
		

		resultsLayout = (LinearLayout)findViewById(IdResources.tournamentRows);	
		
		
		startDateField = (EditText)findViewById(IdResources.startDateField);
		endDateField = (EditText)findViewById(IdResources.endDateField);
		
		// The pickers are created in code and placed inside the dialogs below, not taken from the
		// layout.
		startDatePicker = new DatePicker(this);
		endDatePicker = new DatePicker(this);
		
		AlertDialog.Builder startDateBuilder = new AlertDialog.Builder(this);
		startDateBuilder.setCancelable(true);
		startDateBuilder.setView(startDatePicker);
		startDateBuilder.setTitle(ResourceIds2.startDateTitle);
		AlertDialog startDateDialog = 
			startDateBuilder.setPositiveButton(
					 ResourceIds2.setDateButton,
					 new StartDateSetListener(this))
			.setNegativeButton(
						ResourceIds2.cancelLabel,
					    new TournamentsDismissListener(this))
				
			.create();
		
		AlertDialog.Builder endDateBuilder = new AlertDialog.Builder(this);
		endDateBuilder.setCancelable(true);
		endDateBuilder.setView(endDatePicker);
		endDateBuilder.setTitle(ResourceIds2.endDateTitle);
		AlertDialog endDateDialog = 
			endDateBuilder.setPositiveButton(
					 ResourceIds2.setDateButton,
					 new EndDateSetListener(this))
			.setNegativeButton(
						ResourceIds2.cancelLabel,
					    new TournamentsCloseListener(this))
				
			.create();
		
		startDateField.setOnClickListener(new  ReopenDialogListener(this, startDateDialog));
		endDateField.setOnClickListener(new  ReopenDialogClickListener(this, endDateDialog));
		
		if (Account.getCurrent() != null) {
			Calendar end = new GregorianCalendar();
			Calendar start = new GregorianCalendar();
			// The start is three calendar days before now and keeps the current time of day. Only
			// year, month and day reach the pickers, and Calendar.MONTH and DatePicker both count
			// months from 0, so the value passes through unchanged.
			start.add(Calendar.DATE, -3);
			startDatePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), null);
			endDatePicker.init(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH), null);
			
			startDateField.setText(DATE_FORMAT.format(start.getTime()));
			endDateField.setText(DATE_FORMAT.format(end.getTime()));
			loadTournaments(start, end);
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	

	public void onSubmit(View v) {
		// A GregorianCalendar built from year, month and day is set to local midnight, unlike the
		// default range, which keeps the current time of day.
		loadTournaments(new GregorianCalendar( startDatePicker.getYear(), startDatePicker.getMonth(), startDatePicker.getDayOfMonth()),
				new GregorianCalendar( endDatePicker.getYear(), endDatePicker.getMonth(), endDatePicker.getDayOfMonth()));
	}
	
	/**
	 * Repeats onCreate's default setup: a three-day range, both fields updated and a load started,
	 * all only when an account is current.
	 */
	private void resetDefaultDates() {
		if (Account.getCurrent() != null) {
			Calendar end = new GregorianCalendar();
			Calendar start = new GregorianCalendar();
			start.add(Calendar.DATE, -3);
			startDatePicker.init(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH), null);
			endDatePicker.init(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH), null);
			
			
			startDateField.setText(DATE_FORMAT.format(start.getTime()));			
			endDateField.setText(DATE_FORMAT.format(end.getTime()));			
			loadTournaments(start, end);
		}
	}
	
	/**
	 * Each call starts a new task; tasks started earlier are not cancelled here.
	 */
	private void loadTournaments(Calendar start, Calendar end) {
		TournamentsListTask task = new TournamentsListTask(this);
		task.execute(start, end);
	}
	
	
	void addTournamentRow(TournamentSummary summary) {
		View v = new View(this);
		// Divider: a 2dp line of opaque grey that fills the parent's width, added before every
		// row.
		v.setBackgroundColor(0xff777777);
		
		resultsLayout.addView(v, LayoutParams.FILL_PARENT, DIPConvertor.dptopx(2));
		
		// Inflated with resultsLayout for its layout params but not attached, then added
		// explicitly after binding and setting the listener.
		InfoCell cell = (InfoCell)LayoutInflater.from(this).inflate(LayoutResources.infoCell, resultsLayout, false);
		cell.bindData(summary);
		// Each row gets its own listener carrying that row's summary.
		cell.setOnClickListener(new TournamentClickListener(this, summary));	
		
		resultsLayout.addView(cell);
	}
	
	/**
	 * Appends a divider and a centered, bold, 18dp "no tournaments" message 48dp tall; rows
	 * already in resultsLayout are not cleared.
	 */
	void addEmptyView() {
		View v = new View(this);
		v.setBackgroundColor(0xff777777);
		resultsLayout.addView(v, LayoutParams.FILL_PARENT, DIPConvertor.dptopx(2));

		
		TextView tv = new TextView(this);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		tv.setTypeface(Typeface.DEFAULT_BOLD);
		tv.setText(ResourceIds2.noTournamentsFound);
		
		
		resultsLayout.addView(tv, LayoutParams.FILL_PARENT, DIPConvertor.dptopx(48));
	}
	
	
}
