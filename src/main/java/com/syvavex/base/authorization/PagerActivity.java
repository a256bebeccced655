/*
 * Lists pager messages and challenges passed in as serializable intent extras. The title is
 * singular or plural depending on the message count. Both lists are handed to a PagerListAdapter,
 * and item taps go to a ChallengeClickListener. Two shared date formats are built once, when the
 * class loads.
 */
package com.syvavex.base.authorization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.BaseApplication;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.IdResources;
import com.syvavex.base.ResourceIds;
import com.syvavex.base.support.ContactUsActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class PagerActivity extends BaseActivity
{
	// Pager messages
	public static final String	MESSAGES_EXTRA = "messages";
	public static final String	CHALLENGES_EXTRA = "challenges";
	PagerListAdapter adapter;
	

	static SimpleDateFormat fullDateFormat;
	static SimpleDateFormat shortDateFormat;

	static
	{
		// The full format always uses US month names and New York time, whatever the device
		// settings are.
		fullDateFormat = new SimpleDateFormat("MMM dd yyyy h:mma", Locale.US);
		fullDateFormat.setTimeZone(TimeZone.getTimeZone("America/New_York"));

		// This runs when the class loads, so the application instance must already exist. The
		// short format uses the app's configured language but the device's own time zone.
		String language = BaseApplication.getInstance().getString(ResourceIds.localeLanguage);
		Locale currentLocale = new Locale(language);
		shortDateFormat = new SimpleDateFormat("MMM dd h:mma", currentLocale);
		shortDateFormat.setTimeZone(TimeZone.getDefault());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		messages = (ArrayList) getIntent().getSerializableExtra(MESSAGES_EXTRA);
		challenges = (ArrayList) getIntent().getSerializableExtra(CHALLENGES_EXTRA);

		setContentView(LayoutResources.pagerLayout);

		titleView = (TextView) findViewById(IdResources.headerTextId);
		listView = (ListView) findViewById(IdResources.messageListId);

		// More than one message gives the plural title, and zero or one gives the singular. The
		// messages extra must be present, since its size is read here.
		if (messages.size() > 1)
			titleView.setText(ResourceIds.pagerTitleMany);
		else
			titleView.setText(ResourceIds.pagerTitleOne);

		adapter = new PagerListAdapter(this, this, messages, challenges);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new ChallengeClickListener(this));
	}

	private ArrayList	messages;
	private ArrayList	challenges;
	private TextView	titleView;
	private ListView	listView;

	public void showContactUs(View v)
	{
		startActivity(new Intent(this, ContactUsActivity.class));
	}

	public void close(View v)
	{
		finish();
	}
}
