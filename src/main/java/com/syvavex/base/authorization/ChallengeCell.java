/*
 * A text view that shows one Challenge as a line built from a format string resource, a label
 * resource and the challenge's issuer name.
 */
package com.syvavex.base.authorization;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syvavex.base.ResourceIds;

public class ChallengeCell extends TextView
{
	public ChallengeCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	private Challenge challenge;

	private Challenge getChallenge()
	{
		return challenge;
	}

	public final void setChallenge(Challenge value)
	{
		challenge = value;
		// The format gets two arguments in this order: the label first, then the issuer name.
		String	source =  getContext().getString(ResourceIds.challengeFormat);
		String	prefix = getContext().getString(ResourceIds.challengeLabel);
		setText(String.format(source, prefix, value.getIssuerName()));
	}
}
