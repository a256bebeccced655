/*
 * Supplies MoreGamesCell rows for a list of MoreGame entries. The adapter starts empty and is
 * filled by its callers.
 */
package com.syvavex.base.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.syvavex.base.LayoutResources;

final class MoreGamesAdapter extends ArrayAdapter<MoreGame> {
	public MoreGamesAdapter(Context context) {
		super(context, 0);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so setGame must overwrite everything the previous
		// game left in the cell. A new row is inflated only when none is passed in.
		MoreGamesCell view = (MoreGamesCell) convertView;
		if (view == null) {
			view = (MoreGamesCell) LayoutInflater.from(getContext()).inflate(LayoutResources.moreGamesCell, parent, false);
		}
		MoreGame game = getItem(position);
		view.setGame(game);
		return view;
	}
}
