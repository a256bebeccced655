/*
 * A TextView that reads its text as HTML and replaces each link span with a span that runs the
 * Runnable registered for that URL through addAction, instead of opening the URL. Other character
 * spans are copied over unchanged, and LinkMovementMethod makes the replacement spans clickable.
 */
package com.zenberel.utils;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.HashMap;

public class TextViewWithLinks extends TextView {
	HashMap<String, Runnable> actions = new HashMap<String, Runnable>();
	public TextViewWithLinks(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setMovementMethod(LinkMovementMethod.getInstance());
	}
	
	@Override
	public void setText(CharSequence text, BufferType type) {
		// In the layout editor the text is shown as given, without HTML parsing.
		if (isInEditMode()) {
			super.setText(text, type);
		}
		else {
			Spanned parsedText;
			// NORMAL text is parsed as HTML. SPANNABLE text is taken as it is when it is a Spanned,
			// and parsed as HTML otherwise (setText(CharSequence) passes SPANNABLE once the view
			// has shown text). Any other type throws.
			if (type == BufferType.NORMAL)
				parsedText = Html.fromHtml(text.toString());
			else if (type == BufferType.SPANNABLE)
				parsedText = text instanceof Spanned ? (Spanned) text : Html.fromHtml(text.toString());
			else
				throw new UnsupportedOperationException();
			
			// Rebuilds from plain text so each span can be copied or swapped while keeping its
			// original start, end and flags.
			SpannableStringBuilder ssb = new SpannableStringBuilder(parsedText.toString());
			CharacterStyle spans[] = parsedText.getSpans(0, parsedText.length(), CharacterStyle.class);		
			
			for (int i=0; i<spans.length; i++) {			
				CharacterStyle cs = spans[i];
				
				if (cs instanceof URLSpan) {
					URLSpan us = (URLSpan)cs;
					String url = us.getURL();
					cs = new MyURLSpan(this, url);
				} 			
			
				ssb.setSpan(cs, parsedText.getSpanStart(spans[i]), parsedText.getSpanEnd(spans[i]), parsedText.getSpanFlags(spans[i]));
			}
			super.setText(ssb, BufferType.SPANNABLE);
		}
	}
	
	/**
	 * A later call with the same action string replaces the earlier Runnable. Links with no
	 * registered action do nothing when clicked.
	 */
	public void addAction(String action, Runnable runnable) {
		actions.put(action, runnable);
	}

}
