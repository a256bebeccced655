package com.syvavex.base.manageaccount;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;

/**
 * Edits the secret question and its answer. The question comes in as an id that is looked up in
 * QUESTION_IDS.
 */
public class ChangeQuestionActivity extends BaseActivity {

	Button questionButton;
	EditText answerField;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( LayoutResources.change_question );
		questionButton = ( Button ) findViewById( IdResources.question_button );
		answerField = ( EditText ) findViewById( IdResources.answer_field );
		Bundle extra = getIntent().getExtras();
		// A missing EXTRA_QUESTION reads as 0 and then goes through the lookup like any other id.
		int question = extra.getInt( ManageAccountActivity.EXTRA_QUESTION );
		// an unknown question id falls back to the first question
		int selector = 0;
		// The index of the match in QUESTION_IDS is used as an index into SECRET_QUESTIONS, so both
		// arrays must list the questions in the same order.
		for( int j = 0; j < ManageAccountActivity.QUESTION_IDS.length; j++ ) {
			if( ManageAccountActivity.QUESTION_IDS[ j ] == question ) {
				selector = j;
				break;
			}
		}
		answerField.setText( extra.getString( ManageAccountActivity.EXTRA_ANSWER ) );
		questionButton.setText( ManageAccountActivity.SECRET_QUESTIONS[ selector ] );
		AlertDialog.Builder questionBuilder = new AlertDialog.Builder( this );
		AlertDialog questionDialog = questionBuilder.setSingleChoiceItems( ManageAccountActivity.SECRET_QUESTIONS, selector, new SecretQuestionClickListener( this ) ).create();
		// The dialog is built once, and every tap on the button shows that same instance.
		questionButton.setOnClickListener( new ShowDialogClickListener( this, questionDialog ) );
	}

	private void createQuestionDialog()
	{
		AlertDialog.Builder questionBuilder = new AlertDialog.Builder( this );
		AlertDialog questionDialog = questionBuilder.setSingleChoiceItems( ManageAccountActivity.SECRET_QUESTIONS, android.R.layout.select_dialog_singlechoice, new SecretQuestionClickListener( this ) ).create();
		questionButton.setOnClickListener( new ShowDialogClickListener( this, questionDialog ) );
	}

	public void sumbitButtonClick( View v )
	{
		new ChangeQuestionTask( this ).execute();
	}
}
