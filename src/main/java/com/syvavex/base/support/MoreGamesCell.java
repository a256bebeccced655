/*
 * Grid cell that shows one game. After inflation it looks up its icon and name views, and setGame
 * fills them, clearing the old icon before asking the image cache for the game's icon.
 */
package com.syvavex.base.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvavex.base.IdResources;
import com.zenberel.utils.ImagesCache;

public class MoreGamesCell extends RelativeLayout {

	public MoreGamesCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		icon = (ImageView)findViewById(IdResources.gameIcon);
		nameView = (TextView)findViewById(IdResources.gameName);
	}
	
	ImageView icon;
	private TextView nameView;
	
	MoreGame game;
	
	private MoreGame getGame() {
		return game;
	}

	public final void setGame(MoreGame game) {
		this.game = game;
		
		String name = game.getName();
		// Each space becomes a line break, so a name such as Big Game shows as Big above Game.
		if (name.contains(" ")) {
			name = name.replace(" ", "\n");
		}
		nameView.setText(name);
		
		// Clearing first keeps a reused cell from showing the previous game's icon while the new
		// one loads.
		icon.setImageBitmap(null);
		ImagesCache.getInstance().loadImage(game.getIconUrl(), true, false,
				new MoreGamesCellImageListener(this));
	}
	

}
