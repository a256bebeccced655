/*
 * Asks the player to accept the terms before joining the tournament passed in the intent under
 * TOURNAMENT_KEY. onCreate sets a progressive or plain title, the entry fee (formatted as bonus
 * for the two bonus types), the terms line and the matching agreement. It leaves Play disabled,
 * with a listener on the agreement checkbox. Play returns to the lobby, records the tournament as
 * last played, hands it to TcpClient, connects and opens the game screen; Cancel just closes.
 */
package com.syvavex.base.mainhall;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.Account;
import com.syvavex.base.game.ModelFactory;
import com.syvavex.base.protocol.Tournament;
import com.syvavex.base.protocol.TournamentType;
import com.syvavex.base.protocol.TcpClient;
import com.syvavex.base.support.WebViewActivity;
import com.zenberel.utils.TextViewWithLinks;

public class PreGameActivity extends BaseActivity {
	public static final String TOURNAMENT_KEY = "tournament";

	private TextView titleView, infoView, termsView;
	private TextViewWithLinks agreementText;
	private CheckBox agreeCheckBox;

	Button playButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResources.pre_game);

		titleView = (TextView) findViewById(IdResources.title);

		infoView = (TextView) findViewById(IdResources.info);
		termsView = (TextView) findViewById(IdResources.terms);
		agreementText = (TextViewWithLinks) findViewById(IdResources.agreement);
		agreeCheckBox = (CheckBox) findViewById(IdResources.agree_checkbox);

		playButton = (Button) findViewById(IdResources.play_button);

		Intent intent = getIntent();

		// The caller must put a Tournament here; without it the next line throws
		// NullPointerException.
		Tournament tournament = (Tournament) intent.getSerializableExtra(TOURNAMENT_KEY);

		boolean isBonus = tournament.getType() == TournamentType.LIMITED_ENTRY_BONUS_TABLE
				|| tournament.getType() == TournamentType.PROGRESSIVE_BONUS_TABLE;

		if (tournament.getType() == TournamentType.PROGRESSIVE_TABLE
				|| tournament.getType() == TournamentType.PROGRESSIVE_BONUS_TABLE) {
			titleView.setText(ResourceIds2.progressive_tournament_title);
		} else {
			titleView.setText(ResourceIds2.tournament_title);
		}

		infoView.setText(String.format(getString(ResourceIds2.entry_fee_format), tournament.getEntryFee().format(isBonus)));

		String termsOfService = getString(ResourceIds2.terms_of_service);

		String privacyPolicy = getString(ResourceIds2.privacy_policy);

		termsView.setText(String.format(getString(ResourceIds2.terms_format), termsOfService, privacyPolicy));

		// Bonus tournaments get their own agreement text, chosen by the same isBonus test as the
		// fee.
		agreementText.setText(getString(isBonus ? ResourceIds2.bonus_agreement : ResourceIds2.agreement), TextView.BufferType.NORMAL);

		playButton.setEnabled(false);

		agreeCheckBox.setOnCheckedChangeListener(new PreGameCheckedChangeListener(this));
	}

	public void onPlayClicked(View view) {
		//Go Back to the lobby
		Intent intent = new Intent(this, MainHallActivity.class);
		// Clears everything above an existing lobby, this screen included, so the game screen
		// started below opens on top of the lobby.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

		Tournament tournament = (Tournament) getIntent().getSerializableExtra(TOURNAMENT_KEY);

		// 5 * 60 * 1000 is 300,000 ms, passed together with the current user's name.
		Tournament.saveLastPlayed(Account.getCurrent().getUserName(), tournament, 5 * 60 * 1000);
		
		TcpClient.getInstance().setTournament(tournament);
		TcpClient.getInstance().connect();
		
		// The game activity class comes from ModelFactory, so this screen never names it.
		Intent gameIntent = new Intent(this, ModelFactory.getInstance().getGameActivityClass());
		startActivity(gameIntent);
	}

	public void onCancelClicked(View view) {
		finish();
	}

	public void onTermsClicked(View view) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra(WebViewActivity.TERMS_URL, true);

		startActivity(intent);
	}

}
