/*
 * Receives icon download results for a MoreGamesCell and shows a bitmap only if it still belongs
 * to the cell's current game.
 */
package com.syvavex.base.support;

import android.graphics.Bitmap;

import com.zenberel.utils.ImagesCache;

final class MoreGamesCellImageListener implements ImagesCache.OnImageLoadedListener {
	final MoreGamesCell cell;

	MoreGamesCellImageListener(MoreGamesCell cell) {
		this.cell = cell;
	}

	@Override
	public void imageError(String url) {
	}

	@Override
	public void imageLoaded(String url, Bitmap bitmap, boolean fromCache) {
		// Cells are recycled, so a late download for a previous game's URL is dropped instead of
		// replacing the new game's icon.
		if (url.equals(cell.game.getIconUrl())) {
			cell.icon.setImageBitmap(bitmap);
		}
	}
}
