/*
 * Click span for one link: on click it looks up the link in its owner's action map and runs any
 * Runnable stored there.
 */
package com.zenberel.utils;

import android.text.style.ClickableSpan;
import android.view.View;

class MyURLSpan extends ClickableSpan {
	private String link;

	public MyURLSpan(TextViewWithLinks owner, String link) {
		this.owner = owner;
		this.link = link;			
	}

	@Override
	public void onClick(View widget) {		
		Runnable runnable = this.owner.actions.get(link);
		if (runnable!=null)
			runnable.run();			
	}

	final TextViewWithLinks owner;
};
