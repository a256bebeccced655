/*
 * Row view for one tournament summary. onFinishInflate caches the five child TextViews, and
 * bindData fills them from a TournamentSummary, using styleLabel to color and bold the value part
 * of each "label: value" line.
 */
package com.syvavex.base.info;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvavex.base.IdResources;
import com.syvavex.base.ResourceIds2;

public class InfoCell extends LinearLayout
{
	/**
	 * Opaque ARGB color for normal values; COLOR_ALERT marks a missing place and the prize.
	 */
	private static final int COLOR_INFO = 0xff4e5f2c;
	private static final int COLOR_ALERT = Color.RED;

	private TextView titleView;
	private TextView startTimeView;	
	private TextView entryFeeView;
	private TextView placeView;
	private TextView prizeView;
	
	public InfoCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		this.titleView = (TextView) this.findViewById(IdResources.info_title);
		this.startTimeView = (TextView) this.findViewById(IdResources.info_start_time);
		this.entryFeeView = (TextView) this.findViewById(IdResources.info_entry_fee);
		this.placeView = (TextView) this.findViewById(IdResources.info_place);
		this.prizeView = (TextView) this.findViewById(IdResources.info_prize);
	}
	
	/**
	 * Styles from two characters past the last ": " to the end. For "Fee: 100" the ": " is at
	 * index 3, so span 5 to 8 covers "100". If the value itself contains ": ", only the part after
	 * it is styled.
	 */
	private static SpannableStringBuilder styleLabel(final String text, final int color)
	{
		final int startPos = text.lastIndexOf(": ") + 2;
		final SpannableStringBuilder result = new SpannableStringBuilder(text);
		result.setSpan(new ForegroundColorSpan(color), startPos, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		result.setSpan(new StyleSpan(Typeface.BOLD), startPos, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return result;
	}

	/**
	 * Must run after inflation, since it writes to the views cached in onFinishInflate.
	 */
	public final void bindData(TournamentSummary summary)
	{
		this.titleView.setText(summary.type + " " + summary.gameName + " " + this.getContext().getString(ResourceIds2.label_tournament) + " #" + summary.tourneyId);

		this.startTimeView.setText(summary.startTime);

		this.entryFeeView.setText(styleLabel(this.getContext().getString(ResourceIds2.label_entry_fee) + ": " + summary.entryFee, COLOR_INFO));

		// A place of 0 shows the no-place text in the alert color.
		if (summary.place == 0)
		{
			this.placeView.setText(styleLabel(this.getContext().getString(ResourceIds2.label_place) + ": " + this.getContext().getString(ResourceIds2.label_no_place), COLOR_ALERT));
		}
		else
		{
			try
			{
				// With a numeric rival count the place reads like 3/12; a non-numeric or null
				// count throws NumberFormatException, and then only the place is shown.
				final int rivals = Integer.parseInt(summary.rivalCount);
				this.placeView.setText(styleLabel(this.getContext().getString(ResourceIds2.label_place) + ": " + summary.place + "/" + rivals, COLOR_INFO));
			}
			catch (NumberFormatException e)
			{
				this.placeView.setText(styleLabel(this.getContext().getString(ResourceIds2.label_place) + ": " + summary.place, COLOR_INFO));
			}
		}
		// A null or empty prize hides the line; the else sets VISIBLE again so that a rebound cell
		// which hid it earlier shows it.
		if (TextUtils.isEmpty(summary.prize))
		{
			this.prizeView.setVisibility(View.GONE);
		}
		else
		{
			this.prizeView.setVisibility(View.VISIBLE);
			this.prizeView.setText(styleLabel(this.getContext().getString(ResourceIds2.label_prize) + ": " + summary.prize, COLOR_ALERT));
		}
	}
}
