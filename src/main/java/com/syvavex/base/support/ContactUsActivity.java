/*
 * Runs the contact form. onCreate binds the fields and click handlers, and onResume starts
 * ContactInfoTask until the categories have loaded. That task fills the shared category list, the
 * key, and the name and email fields. The category is picked in a dialog whose listeners read and
 * write selectedCategory directly and restore the earlier value on cancel. Submitting checks the
 * fields in order and starts ContactUsTask only when all of them pass.
 */
package com.syvavex.base.support;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.BaseApplication;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.StringResources;
import com.syvavex.base.account.Account;
import com.zenberel.utils.CenteredListView;
import com.zenberel.utils.DIPConvertor;
import com.zenberel.utils.MessageBox;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactUsActivity extends BaseActivity {

	private EditText loginField;
	EditText messageField;
	Button categoryButton;
	private Button categoryHint;
	EditText subjectField;
	EditText emailField;
	EditText nameField;
	
	private Button sendButton;
	
	/**
	 * Set by ContactInfoTask after a full successful load; while it is false, every onResume
	 * starts another load.
	 */
	boolean categoriesLoaded;
	/**
	 * Key returned by the server together with the categories.
	 */
	String contactKey;
	
	/**
	 * Index into categories, or -1 while no category has been picked or confirmed.
	 */
	int selectedCategory = -1;
	/**
	 * Filled by ContactInfoTask in server order; positions match the rows of the picker dialog.
	 */
	List<Category> categories = new LinkedList<Category>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.contactUs);
		
		sendButton = (Button)findViewById(IdResources.sendButton);
		sendButton.setOnClickListener(new SubmitClickListener(this));
		
		nameField = (EditText)findViewById(IdResources.nameField);
		loginField = (EditText)findViewById(IdResources.loginField);
		emailField = (EditText)findViewById(IdResources.emailField);
		subjectField = (EditText)findViewById(IdResources.subjectField);
		categoryHint = (Button)findViewById(IdResources.categoryHint);
		categoryButton = (Button)findViewById(IdResources.categoryButton);
		messageField = (EditText)findViewById(IdResources.messageField);
		
		Account account = Account.getCurrent();
		// Without a signed-in user name the login row is hidden. Otherwise it shows the name, and
		// the four calls together make it read-only and untouchable.
		if (account == null || TextUtils.isEmpty(account.getUserName())) {
			loginField.setVisibility(View.GONE);
		} else {
			loginField.setText(account.getUserName());
			loginField.setFocusable(false);
	        loginField.setFocusableInTouchMode(false);
	        loginField.setClickable(false);
			loginField.setEnabled(false);
		}
		
	    // The hint is a Button used only as a label, so its focus and click handling are turned
	    // off.
	    categoryHint.setText(BaseApplication.getInstance().getString(StringResources.categoryHint));
        categoryHint.setFocusable(false);
        categoryHint.setFocusableInTouchMode(false);
        categoryHint.setClickable(false);
        categoryButton.setOnClickListener(new CategoryClickListener(this));

		TextView terms = (TextView)findViewById(IdResources.termsText);
		terms.setText(Html.fromHtml(getString(StringResources.termsLink)));
		terms.setOnClickListener(new TermsClickListener(this));
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if (!categoriesLoaded) {
			new ContactInfoTask(this).execute();
		}
	}
	
	static final Pattern emailPattern = Pattern.compile("(\\w+)@([\\w-]+)\\.(\\w+)");
	
	void showCategoryDialog() {
		// Captured before the list listener can change selectedCategory, so cancel and the
		// negative button can put it back.
		final int previousSelectedCategory = selectedCategory;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(LayoutResources.categoryDialog, null);

        CenteredListView categoriesListView = (CenteredListView)layout.findViewById(IdResources.categoriesList);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, LayoutResources.categoryItem);
        for (Category category: categories) {
        	adapter.add(category.name);
        }
        categoriesListView.setAdapter(adapter);
        // Rows are 48 dp tall, converted to pixels for this screen.
        categoriesListView.setCellHeight(DIPConvertor.dptopx(48));
        // With nothing chosen yet the list starts on the first row, and the positive button treats
        // that row as the choice if the user never scrolls.
        categoriesListView.setSelectedIndex(selectedCategory == -1 ? 0 : selectedCategory);
        categoriesListView.setInfinite(false);
        
        builder.setCancelable(true);
		builder.setView(layout);
        builder.setTitle(getString(StringResources.selectCategory));
        builder.setPositiveButton(StringResources.ok, new CategoryPositiveListener(this));
        builder.setNegativeButton(StringResources.cancel, new CategoryNegativeListener(this,
				previousSelectedCategory));
        builder.setOnCancelListener(new CategoryCancelListener(this,
				previousSelectedCategory));
        
        categoriesListView.setOnItemSelectedListener(new CategorySelectedListener(this));
        
        AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Checks run in a fixed order, and the first failure shows its message and returns, so only
	 * one error is reported per tap. The category check relies on -1 meaning nothing was picked.
	 */
	void submitForm() {
		if (TextUtils.isEmpty(nameField.getText())) {
			MessageBox.show(this, StringResources.errorTitle, StringResources.emptyName);
			return;
		}
		
		if (TextUtils.isEmpty(emailField.getText())) {
			MessageBox.show(this, StringResources.errorTitle, StringResources.emptyEmail);
			return;
		}
		
		Matcher emailMatcher = emailPattern.matcher(emailField.getText());
		if (!emailMatcher.find()) {
			MessageBox.show(this, StringResources.errorTitle, StringResources.invalidEmail);
			return;
		}
		
		if (selectedCategory == -1) {
			MessageBox.show(this, StringResources.errorTitle, StringResources.noCategory);
			return;
		}
		
		if (TextUtils.isEmpty(messageField.getText())) {
			MessageBox.show(this, StringResources.errorTitle, StringResources.emptyMessage);
			return;
		}
		
		new ContactUsTask(this).execute();
	}

}
