/*
 * Once the first layout pass has given the image view its size, places the background image with a
 * translation matrix and then unregisters itself, so it runs only once. In portrait the image goes
 * to the bottom right corner. In landscape it goes to the left edge, lifted by the logo's height.
 * Example: a 720×1280 view with a 500×400 drawable in portrait gives a shift of (220, 880).
 */
package com.syvavex.base.authorization;

import android.content.res.Configuration;
import android.graphics.Matrix;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

final class BackgroundLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final LoginActivity activity;
	final ImageView imageView;
	
	BackgroundLayoutListener (LoginActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}
	
	@Override
	public final void onGlobalLayout() {
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		Matrix matrix = new Matrix();
		
		// Portrait: align to the bottom right corner; landscape: align to the bottom, above the logo
		if( activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )
			matrix.setTranslate( imageView.getWidth() - imageView.getDrawable().getIntrinsicWidth(),
				imageView.getHeight() - imageView.getDrawable().getIntrinsicHeight() );
		else
			matrix.setTranslate( 0, imageView.getHeight() - imageView.getDrawable().getIntrinsicHeight() - activity.logoImage.getHeight() );
		
		imageView.setImageMatrix(matrix);		 
		imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
