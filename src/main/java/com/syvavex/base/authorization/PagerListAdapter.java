/*
 * Adapts two lists, messages and then challenges, into one ListView with four row types: a header
 * and an item row for each section. getItem maps a list position to a message, a challenge or null
 * for a header row. getItemViewType turns that result into a type, and getView inflates or reuses
 * the row for that type. Header rows exist only when both sections have items, and getCount counts
 * them. Only challenge rows are enabled.
 */
package com.syvavex.base.authorization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvavex.base.LayoutResources;
import com.syvavex.base.ResourceIds2;

import java.util.ArrayList;
import java.util.List;

final class PagerListAdapter extends BaseAdapter {

	/**
	 * The four view types are 0 to 3 with no gap, matching getViewTypeCount's 4; ListView uses the
	 * type as an index into its recycled views, so a new type needs that count raised too.
	 */
	private static final int VIEW_TYPE_MESSAGES_HEADER = 0;
	private static final int VIEW_TYPE_MESSAGE = 1;
	private static final int VIEW_TYPE_CHALLENGES_HEADER = 2;
	private static final int VIEW_TYPE_CHALLENGE = 3;
	// parent activity
	final PagerActivity activity;
	// context to inflate views
	private Context context;
	// items
	private ArrayList messages;
	private List challenges;

	/**
	 * Constructor
	 */
	public PagerListAdapter(final PagerActivity activity,
			final Context context, final List messages, final List challenges) {
		super();
		this.activity = activity;
		this.context = context;
		// Copies the caller's lists, so later changes to them do not reach the adapter; nothing in
		// this class changes its copies.
		this.messages = new ArrayList(messages);
		this.challenges = new ArrayList(challenges);
	}

	/** {@inheritDoc} */
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		View v = null;

		// ListView only passes back a convertView of the same type, so each case can reuse it with
		// the matching cast.
		final int type = getItemViewType(position);
		switch (type) {
		case VIEW_TYPE_MESSAGES_HEADER:
			v = convertView;
			if (v == null) {
				// The header layout's root must be a TextView for the cast below; both headers
				// share this layout and differ only in their title.
				v = LayoutInflater.from(context).inflate(LayoutResources.pager_section_header,
						parent, false);
			}
			((TextView) v).setText(ResourceIds2.pager_messages_title);
			break;
		case VIEW_TYPE_MESSAGE:
			PagerMessageCell messageCell = (PagerMessageCell) convertView;
			if (messageCell == null) {
				messageCell = (PagerMessageCell) LayoutInflater.from(context)
						.inflate(LayoutResources.pager_message_cell, parent, false);
			}
			messageCell.setMessage((PagerMessage) getItem(position));
			v = messageCell;
			break;
		case VIEW_TYPE_CHALLENGES_HEADER:
			v = convertView;
			if (v == null) {
				v = LayoutInflater.from(context).inflate(LayoutResources.pager_section_header,
						parent, false);
			}
			((TextView) v).setText(ResourceIds2.pager_challenges_title);
			break;
		case VIEW_TYPE_CHALLENGE:
			ChallengeCell challengeCell = (ChallengeCell) convertView;
			if (challengeCell == null) {
				challengeCell = (ChallengeCell) LayoutInflater.from(context)
						.inflate(LayoutResources.challenge_cell, parent, false);
			}
			challengeCell.setChallenge((Challenge) getItem(position));
			v = challengeCell;
			break;
		default:
			throw new RuntimeException("Position " + position + " messages: "
					+ messages.size() + " challenges: " + challenges.size());
		}
		return v;
	}

	/**
	 * Headers appear only when both sections have items; with one section empty, the rows are the
	 * other section's items alone.
	 */
	private boolean hasBothSections() {
		return ((messages.size() > 0) && (challenges.size() > 0));
	}

	/** {@inheritDoc} */
	public final int getCount() {
		// Example: 2 messages and 3 challenges give 3 + 4 = 7 rows; 2 messages and no challenges
		// give 2.
		int count = 0;
		if (hasBothSections()) {
			// two headers
			if (messages.size() > 0) {
				count += messages.size() + 1;
			}
			if (challenges.size() > 0) {
				count += challenges.size() + 1;
			}
		} else {
			// no headers
			count += messages.size();
			count += challenges.size();
		}
		return count;
	}

	/** {@inheritDoc} */
	public final Object getItem(final int position) {
		// Walks the sections in order, stepping past each header and then past the section's
		// items. With 2 messages and 3 challenges, position 0 becomes -1, misses both sections and
		// gives null; position 3 becomes 2, then 0, then -1 at the challenge header, giving null;
		// position 4 becomes 3, then 1, then 0, giving challenges.get(0).
		int localPos = position;
		if (messages.size() > 0) {
			if (hasBothSections()) {
				localPos--;
			}
			if ((localPos >= 0) && (localPos < messages.size())) {
				return messages.get(localPos);
			}
			localPos -= messages.size();
		}
		if (challenges.size() > 0) {
			if (hasBothSections()) {
				localPos--;
			}
			if ((localPos >= 0) && (localPos < challenges.size())) {
				return challenges.get(localPos);
			}
			localPos -= challenges.size();
		}
		// Null stands for a header row; positions past the end also land here.
		return null;
	}

	/** {@inheritDoc} */
	public final long getItemId(final int position) {
		// Every row reports id 0.
		return 0;
	}

	/** {@inheritDoc} */
	public final boolean areAllItemsEnabled() {
		// Makes ListView ask isEnabled for each row.
		return false;
	}

	/** {@inheritDoc} */
	public final int getItemViewType(final int position) {
		final Object item = getItem(position);
		int type;
		// A null item is a header: the messages header sits at position 0 when messages exist, so
		// any other null position is taken as the challenges header.
		if (item == null) {
			type = messages.size() > 0 && position == 0 ? VIEW_TYPE_MESSAGES_HEADER
					: VIEW_TYPE_CHALLENGES_HEADER;
		} else if (item instanceof PagerMessage) {
			type = VIEW_TYPE_MESSAGE;
		} else if (item instanceof Challenge) {
			type = VIEW_TYPE_CHALLENGE;
		} else {
			throw new RuntimeException("Position " + position + " messages: "
					+ messages.size() + " challenges: " + challenges.size());
		}
		return type;
	}

	/** {@inheritDoc} */
	public final int getViewTypeCount() {
		return 4;
	}

	/** {@inheritDoc} */
	public final boolean isEnabled(final int position) {
		// Only challenge rows can be clicked or selected; headers and message rows cannot.
		final Object item = getItem(position);
		return item instanceof Challenge;
	}

}
