/*
 * Promotion screen filled from HTML string resources: a title, an end date put into a date
 * template, terms, links and a footer. Click listeners are set on the terms, the footer, the
 * buy-tickets button and the continue button. The banner runs only while the screen is in the
 * foreground: it starts in onResume and stops in onPause. The back key is ignored.
 */
package com.syvavex.base.authorization;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.ResourceIds;
import com.syvavex.base.mainhall.SyvaVexBanner;

public class PromotionActivity extends Activity
{
	public static final String END_DATE_EXTRA = "end_date";

    private TextView titleView;
    private TextView dateView;
    private TextView termsView;
    private TextView linksView;
    private SyvaVexBanner bannerView;
    private ImageButton buyTicketsButton;
    private TextView footerView;
    private Button continueButton;
    
	@Override
	public void onBackPressed() {
	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Sets a 32-bit RGBA window format before the layout is inflated.
		getWindow().setFormat(PixelFormat.RGBA_8888);

		setContentView(LayoutResources.promotionLayout);

        titleView = (TextView) findViewById(IdResources.promoTitleId);
        dateView = (TextView) findViewById(IdResources.promoDateId);
        termsView = (TextView) findViewById(IdResources.termsId);
        linksView = (TextView) findViewById(IdResources.linksId);
        bannerView = (SyvaVexBanner) findViewById(IdResources.bannerId);
        // The buy-tickets button is the view with the close id.
        buyTicketsButton = (ImageButton) findViewById(IdResources.closeId);
        footerView = (TextView) findViewById(IdResources.footerId);
        continueButton = (Button) findViewById(IdResources.actionId);

        Spanned htmlTitle = Html.fromHtml(getString(ResourceIds.titleHtml));
        titleView.setText(htmlTitle);
        
        String endDate = getIntent().getStringExtra(END_DATE_EXTRA);
        // The end date from the intent replaces the ##DATE## marker before the HTML is parsed. The
        // extra must be present, since String.replace rejects a null replacement.
        String dateString = getString(ResourceIds.dateHtml).replace("##DATE##", endDate);
        Spanned htmlDate = Html.fromHtml(dateString);
        dateView.setText(htmlDate);

        Spanned htmlTerms = Html.fromHtml(getString(ResourceIds.termsHtml));
        termsView.setText(htmlTerms);
        termsView.setOnClickListener(new TicketsHelpClickListener(this));
        
        setupLinks();

        Spanned htmlFooter = Html.fromHtml(getString(ResourceIds.footerHtml));
        
        footerView.setText(htmlFooter);
       	footerView.setOnClickListener(new TicketsInfoClickListener(this));
               
        buyTicketsButton.setOnClickListener(new BuyTicketsClickListener(this));
        continueButton.setOnClickListener(new FinishClickListener(this));
	}

	private void setupLinks() {
		Spanned htmlLinks = Html.fromHtml(getString(ResourceIds.linksHtml));
		// Copies the parsed text into a plain builder, then re-applies every character style span
		// with its original start, end and flags; the text is the same, so the offsets line up.
		// URL spans are swapped for SafeUrlSpan with the same URL, and other styles are reused as
		// they are.
		SpannableStringBuilder links = new SpannableStringBuilder(htmlLinks.toString());
		CharacterStyle[] spans = htmlLinks.getSpans(0, htmlLinks.length(), CharacterStyle.class);
		for (int i = 0; i < spans.length; i++)
		{
			CharacterStyle span = spans[i];
			CharacterStyle replacement = span;
			if (span instanceof URLSpan)
			{
				replacement = new SafeUrlSpan(((URLSpan) span).getURL());
			}
			links.setSpan(replacement, htmlLinks.getSpanStart(span), htmlLinks.getSpanEnd(span), htmlLinks.getSpanFlags(span));
		}
		linksView.setText(links);
		// LinkMovementMethod makes the re-applied link spans respond to taps.
		linksView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onPause() {
		super.onPause();
		bannerView.stop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		bannerView.start();
		// The links are rebuilt on every resume, as well as in onCreate.
		setupLinks();
	}
}
