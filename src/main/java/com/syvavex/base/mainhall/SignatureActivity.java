/*
 * Lets the user draw a signature in a SignatureView that fills the layout's container. Clear wipes
 * the drawing, and submit renders the view onto a white bitmap and passes it to
 * SignatureUploadTask. startBuyTicketsActivity moves on to BuyTicketsActivity.
 */
package com.syvavex.base.mainhall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;

public class SignatureActivity extends BaseActivity
{
	private SignatureView signatureView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.signatureActivity);
		signatureView = new SignatureView(this, this);
		FrameLayout container = (FrameLayout)findViewById(IdResources.signatureContainer);
		container.addView(signatureView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		signatureView.requestFocus();
	}
	
	public void clearButtonClick(View view)
	{
		signatureView.clear();
	}
	
	public void sumbitButtonClick(View view)
	{
		// The bitmap takes the view's current size, so submit needs a laid-out view; a zero width
		// or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(signatureView.getWidth(), signatureView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// White is painted first, so transparent areas of the drawing come out white instead of
		// clear.
		canvas.drawColor(Color.WHITE);
		signatureView.draw(canvas);
		SignatureUploadTask task = new SignatureUploadTask(this, bitmap);
		task.execute();
	}
	
    void startBuyTicketsActivity()
    {
        Intent intent = new Intent(this, BuyTicketsActivity.class);
        startActivity(intent);
    }
}
