/*
 * Row view for one pager message. After inflation it looks up its header, date and body views.
 * setMessage fills them with a greeting for the current account's user, the message's formatted
 * time and its HTML body with tappable links.
 */
package com.syvavex.base.authorization;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvavex.base.IdResources;
import com.syvavex.base.ResourceIds;
import com.syvavex.base.account.Account;

public class PagerMessageCell extends LinearLayout
{
	public PagerMessageCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();

		headerView = (TextView) findViewById(IdResources.headerTextId);
		dateView = (TextView) findViewById(IdResources.dateId);
		bodyView = (TextView) findViewById(IdResources.bodyId);
	}

	private PagerMessage	message;

	private TextView		headerView;
	private TextView		dateView;
	private TextView		bodyView;

	private PagerMessage getMessage()
	{
		return message;
	}

	/**
	 * Must be called after onFinishInflate, since it writes to the child views found there.
	 */
	public final void setMessage(PagerMessage value)
	{
		message = value;

		String userName = Account.getCurrent().getUserName();

		String format = getContext().getString(ResourceIds.greetingFormat);
		headerView.setText(String.format(format, userName));
		dateView.setText(value.getFormattedTime());
		// LinkMovementMethod makes links in the HTML body respond to taps.
		bodyView.setMovementMethod(LinkMovementMethod.getInstance());
		bodyView.setText(Html.fromHtml(value.getMessage()));
	}
}
