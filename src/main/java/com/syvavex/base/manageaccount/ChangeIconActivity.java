/*
 * Lets the user choose an avatar among 30 slots: slot 0 is the default view from the layout, which
 * also shows a picture from the device gallery, and slots 1 to 29 are built-in faces in rows sized
 * to the screen width. avatarId is the shared selection state: 0 or -1 mean slot 0, a positive
 * value names a face. Every slot gets an IconSelectClickListener, and a gallery pick returns
 * through onActivityResult, which scales the picture and sets avatarId to -1. Submit runs
 * UploadAvatarTask for slot 0 and ChangeIconTask for a face.
 */
package com.syvavex.base.manageaccount;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.DrawableIds;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.StringResources;
import com.syvavex.base.account.Account;
import com.syvavex.base.protocol.AvatarImages;
import com.syvavex.base.protocol.AvatarSize;
import com.zenberel.utils.DIPConvertor;
import com.zenberel.utils.MessageBox;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class ChangeIconActivity extends BaseActivity {

	private static final int ICON_SIZE = 31;
	/**
	 * Slot count: index 0 is the default view from the layout, indexes 1 to 29 are built-in faces.
	 */
	static final int AVATAR_COUNT = 30;

	Bitmap selectedBitmap = null;

	private final int gridStep = 1;

	/**
	 * Current choice: 0 or -1 select slot 0, any other value is the index of a face in
	 * avatarViews.
	 */
	int avatarId = 0;

	ImageView defaultAvatarView;

	ImageView avatarViews[] = new ImageView[AVATAR_COUNT];

	private TableLayout avatarTable;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( LayoutResources.change_icon );
		Bundle extra = getIntent().getExtras();
		// Bundle.getInt returns 0 for a missing "avatar_id" key, so an absent value selects the
		// default slot.
		avatarId = extra.getInt( "avatar_id" );
		avatarTable = ( TableLayout ) findViewById( IdResources.avatar_table );
		int iconSize = DIPConvertor.dptopx( 48 );
		int screenWidth = getResources().getDisplayMetrics().widthPixels;					
		// Number of 48 dp cells that fit across the screen less 20 dp; if dptopx(48) is 48 and
		// dptopx(20) is 20, a 480 px screen gives (480 - 20) / 48 = 9.
		int iconCount = ( screenWidth - DIPConvertor.dptopx( 20 ) ) / iconSize;

		int i = 1;
		int cur = 0, count = 0;
		LinearLayout currentRow = null;
		while( i <= AVATAR_COUNT - 1 ) {
			if( count == 0 ) {
				currentRow = new LinearLayout( this );
				currentRow.setOrientation( LinearLayout.HORIZONTAL );
				currentRow.setGravity( Gravity.LEFT );
				TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams( android.view.ViewGroup.LayoutParams.FILL_PARENT,
																				   android.view.ViewGroup.LayoutParams.WRAP_CONTENT );
				// Index cur + 1 puts each new row after the rows added so far and behind the
				// table's first child, so the table must already hold at least one child from the
				// layout.
				avatarTable.addView( currentRow, cur + 1, rowParams );
			}
			ImageView iv = new ImageView( this );
			iv.setScaleType( ScaleType.CENTER_INSIDE );
			TableRow.LayoutParams imageParams = new TableRow.LayoutParams();
			imageParams.width = DIPConvertor.dptopx( 40 );
			imageParams.height = DIPConvertor.dptopx( 40 );
			int offset = DIPConvertor.dptopx( 4 );
			imageParams.topMargin = offset;
			imageParams.bottomMargin = offset;
			imageParams.leftMargin = offset;
			imageParams.rightMargin = offset;
			currentRow.addView( iv, imageParams );
			avatarViews[ i ] = iv;
			i++;
			count++;
			// A row closes after iconCount - 1 icons, so with iconCount 9 the 29 faces fill rows
			// of 8, 8, 8 and 5; with iconCount 1 or less the count never returns to 0 and every
			// face goes into one row.
			if( count == iconCount - 1 ) {
				count = 0;
				cur++;
			}
		}

		defaultAvatarView = ( ImageView ) findViewById( IdResources.default_avatar );
		avatarViews[ 0 ] = defaultAvatarView;
		if( avatarId == -1 || avatarId == 0 ) {
			defaultAvatarView.setImageBitmap( selectedBitmap );
			defaultAvatarView.setBackgroundDrawable( getResources().getDrawable( DrawableIds.selected_avatar_background ) );
		}
		i = 0;
		// Slots 1 to 29 get their faces from AvatarImages at medium size; only the slot equal to
		// avatarId is highlighted, so -1 highlights nothing here and relies on the branch above.
		while( i < AVATAR_COUNT ) {
			if( i > 0 ) {
				avatarViews[ i ].setImageBitmap( AvatarImages.getFace( AvatarSize.MEDIUM, i ) );
			}
			if( i == avatarId ) {
				avatarViews[ i ].setBackgroundDrawable( getResources().getDrawable( DrawableIds.selected_avatar_background ) );
			}
			avatarViews[ i ].setOnClickListener( new IconSelectClickListener( this ) );
			i++;
		}
	}

	/**
	 * Builds the same face grid and highlight as onCreate; avatarId and the content view must be
	 * set before it runs, since it reads both.
	 */
	private void buildAvatarGrid()
	{
		avatarTable = ( TableLayout ) findViewById( IdResources.avatar_table );
		int iconSize = DIPConvertor.dptopx( 48 );
		int screenWidth = getResources().getDisplayMetrics().widthPixels;					
		int iconCount = ( screenWidth - DIPConvertor.dptopx( 20 ) ) / iconSize;

		int i = 1;
		int cur = 0, count = 0;
		LinearLayout currentRow = null;
		while( i <= AVATAR_COUNT - 1 ) {
			if( count == 0 ) {
				currentRow = new LinearLayout( this );
				currentRow.setOrientation( LinearLayout.HORIZONTAL );
				currentRow.setGravity( Gravity.LEFT );
				TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams( android.view.ViewGroup.LayoutParams.FILL_PARENT,
																				   android.view.ViewGroup.LayoutParams.WRAP_CONTENT );
				avatarTable.addView( currentRow, cur + 1, rowParams );
			}
			ImageView iv = new ImageView( this );
			iv.setScaleType( ScaleType.CENTER_INSIDE );
			TableRow.LayoutParams imageParams = new TableRow.LayoutParams();
			imageParams.width = DIPConvertor.dptopx( 40 );
			imageParams.height = DIPConvertor.dptopx( 40 );
			int offset = DIPConvertor.dptopx( 4 );
			imageParams.topMargin = offset;
			imageParams.bottomMargin = offset;
			imageParams.leftMargin = offset;
			imageParams.rightMargin = offset;
			currentRow.addView( iv, imageParams );
			avatarViews[ i ] = iv;
			i++;
			count++;
			if( count == iconCount - 1 ) {
				count = 0;
				cur++;
			}
		}

		defaultAvatarView = ( ImageView ) findViewById( IdResources.default_avatar );
		avatarViews[ 0 ] = defaultAvatarView;
		if( avatarId == -1 || avatarId == 0 ) {
			defaultAvatarView.setImageBitmap( selectedBitmap );
			defaultAvatarView.setBackgroundDrawable( getResources().getDrawable( DrawableIds.selected_avatar_background ) );
		}
		i = 0;
		while( i < AVATAR_COUNT ) {
			if( i > 0 ) {
				avatarViews[ i ].setImageBitmap( AvatarImages.getFace( AvatarSize.MEDIUM, i ) );
			}
			if( i == avatarId ) {
				avatarViews[ i ].setBackgroundDrawable( getResources().getDrawable( DrawableIds.selected_avatar_background ) );
			}
			avatarViews[ i ].setOnClickListener( new IconSelectClickListener( this ) );
			i++;
		}
	}

	/**
	 * Marks the chosen slot: slot 0 for the default or gallery picture, else the built-in face.
	 */
	static void highlightSelectedAvatar( ChangeIconActivity activity )
	{
		// avatarId -1 or 0 maps to slot 0 and, say, 7 to slot 7; the value must stay below
		// AVATAR_COUNT, and other slots keep their backgrounds.
		activity.avatarViews[ activity.avatarId <= 0 ? 0 : activity.avatarId ].setBackgroundDrawable( activity.getResources().getDrawable( DrawableIds.selected_avatar_background ) );
	}

	/**
	 * A user whose e-mail is not verified first sees a confirmation dialog. A verified user goes straight to the
	 * gallery picker.
	 */
	public void choosePictureClick( View v )
	{
		if( !Account.getCurrent().isEmailVerified() ) {
			AlertDialog.Builder ab = new AlertDialog.Builder( this );
			ab.setTitle( StringResources.picture_dialog_title );
			ab.setMessage( StringResources.picture_dialog_message );
			ab.setPositiveButton( StringResources.picture_dialog_positive, new SignupConfirmClickListener( this, this ) );
			ab.setNegativeButton( StringResources.picture_dialog_negative, null );
			AlertDialog ad = ab.create();
			ad.show();
		} else {
			// Request code 1 is the one onActivityResult handles; a verified e-mail is the only
			// condition checked before the picker opens.
			startActivityForResult( new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI ), 1 );
		}
	}

	public void sumbitButtonClick( View v )
	{
		AsyncTask< Void, ? , ? > changeTask = new ChangeIconTask( this );
		AsyncTask< Void, ? , ? > uploadTask = new UploadAvatarTask( this );
		// avatarId -1 or 0 means the default or gallery picture, so UploadAvatarTask runs; a face
		// index runs ChangeIconTask instead.
		if( avatarId == -1 || avatarId == 0 ) {
			uploadTask.execute();
		} else {
			changeTask.execute();
		}
	}

	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		switch( requestCode ) {
			case 1:
				// Only data is checked, not resultCode; with no data the current picture and
				// avatarId stay as they were.
				if( data != null ) {
					Uri selectedImage = Uri.parse( data.getDataString() );
					ContentResolver cr = getContentResolver();
						InputStream in;
						try {
							in = cr.openInputStream( selectedImage );
							BitmapFactory.Options options = new BitmapFactory.Options();
							// A sample size of 8 decodes one eighth of each side, so 2048 x 1536
							// arrives as 256 x 192; the scaling below then forces ICON_SIZE on
							// both sides, giving 31 x 31 without keeping the aspect ratio.
							options.inSampleSize = 8;
							selectedBitmap = BitmapFactory.decodeStream( in, null, options );
							in.close();
							if( selectedBitmap != null ) {
								selectedBitmap = Bitmap.createScaledBitmap( selectedBitmap, ICON_SIZE, ICON_SIZE, false );
								defaultAvatarView.setImageBitmap( selectedBitmap );
								defaultAvatarView.setBackgroundDrawable( getResources().getDrawable( DrawableIds.selected_avatar_background ) );
								// The gallery picture now holds the highlight, so the faces lose
								// theirs; slot 0 was highlighted just above.
								for( int i = 1; i < AVATAR_COUNT; i++ ) {
									avatarViews[ i ].setBackgroundDrawable( null );
								}
								avatarId = -1;
							} else {
								// A failed decode becomes an exception so the single catch below
								// reports it like a stream error.
								throw new FileNotFoundException( "File not found or has wrong extension!" );
							}
						} catch( IOException e ) {
							MessageBox.show( this, StringResources.error_title, e.getMessage() );
						}
				}
				break;
			default:
				break;
		}
	}
}
