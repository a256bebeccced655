/*
 * Row view for one tournament. After inflation it finds its child views and wires click handlers.
 * bindTournament stores the tournament and fills the fee, seats, prize and pot text according to
 * the tournament's type. A play press checks the current account: a promo account on a progressive
 * table, or an account short of the entry fee, gets a dialog offering tickets, and any other
 * account opens PreGameActivity. bindTournament must run before play is pressed.
 */
package com.syvavex.base.mainhall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvavex.base.DialogBuilder;
import com.syvavex.base.IdResources;
import com.syvavex.base.MessageDispatcher;
import com.syvavex.base.account.Account;
import com.syvavex.base.protocol.InstantTournament;
import com.syvavex.base.protocol.JackpotTournament;
import com.syvavex.base.protocol.Tournament;
import com.syvavex.base.protocol.TournamentType;

public class TournamentsItemView extends LinearLayout
{
    /**
     * Set by bindTournament and read by onPlayClicked; it stays null until a tournament is bound.
     */
    Tournament tournament;

    private Button buyButton;
    private TextView seatsText;
    private TextView prizeText;
    private TextView buyInText;
    private TextView jackpotText;
    private TextView entryFeeText;
    private TextView entryFeeBonusText;
    private ViewGroup detailsLayout;

    public TournamentsItemView(Context context, AttributeSet attrs)
    {
     super(context, attrs);   
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        
        // Not every row layout holds every view: detailsLayout, entryFeeBonusText and jackpotText
        // are null-checked before use, and the other views are assumed to be present.
        buyButton = (Button)findViewById(IdResources.buyButton);
        prizeText = (TextView)findViewById(IdResources.prizeText);
        seatsText = (TextView)findViewById(IdResources.seatsText);
        detailsLayout = (ViewGroup)findViewById(IdResources.detailsLayout);
        entryFeeText = (TextView)findViewById(IdResources.entryFeeText);
        entryFeeBonusText = (TextView)findViewById(IdResources.entryFeeBonusText);
        buyInText = (TextView)findViewById(IdResources.buyInText);
        jackpotText = (TextView)findViewById(IdResources.jackpotText);

        buyButton.setOnClickListener(new PlayClickListener(this));
        TicketsHelpClickListener ticketsHelpListener = new TicketsHelpClickListener(this);
        // The tickets help listener goes on the whole details area when the layout has one, and
        // otherwise only on the entry fee text.
        if (detailsLayout != null)
            detailsLayout.setOnClickListener(ticketsHelpListener);
        else
            entryFeeText.setOnClickListener(ticketsHelpListener);
        if (jackpotText != null)
        	jackpotText.setOnClickListener(new ArcCalendarClickListener(this));
    }

    public void onPlayClicked()
    {
        Account account = Account.getCurrent();
        // Order matters here: a promo account on a progressive table always gets the promo dialog,
        // even if it could pay the fee. The balance is compared only after that check. A current
        // account must be set.
        if (account.isPromo() && tournament.getType() == TournamentType.PROGRESSIVE_TABLE)
        {
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setTitle(getContext().getString(com.syvavex.base.StringResources.buyTickets));
            dialogBuilder.setMessage(getContext().getString(com.syvavex.base.StringResources.promoProgressiveMessage));
            dialogBuilder.addButton(getContext().getString(com.syvavex.base.StringResources.buyTickets), new BuyTicketsClickListener(this));
            dialogBuilder.addButton(getContext().getString(com.syvavex.base.StringResources.ticketsHelp), new TicketsHelpDialogClickListener(this));
            dialogBuilder.setCancelListener(new PromoDialogCancelListener(this));
            MessageDispatcher.getInstance().show(dialogBuilder.build());
        }
        else if (account.getAccountValue().compareTo(tournament.getEntryFee()) < 0)
        {
            DialogBuilder dialog = new DialogBuilder();
            dialog.setTitle(getContext().getString(com.syvavex.base.StringResources.insufficientFundsTitle));
            dialog.setMessage(getContext().getString(com.syvavex.base.StringResources.insufficientFundsMessage));
            dialog.addButton(getContext().getString(com.syvavex.base.StringResources.buyTickets), new InsufficientFundsBuyTicketsListener(this));
            // The cancel button is given a null listener, so it triggers no action of its own.
            dialog.addButton(getContext().getString(com.syvavex.base.StringResources.cancel), null);
            dialog.setCancelListener(new InsufficientFundsCancelListener(this));
            MessageDispatcher.getInstance().show(dialog.build());
        }
        else
        {
	        Intent intent = new Intent(getContext(), PreGameActivity.class);
	        // The tournament travels as an intent extra, so Tournament must be one of the types
	        // putExtra accepts, such as Parcelable or Serializable.
	        intent.putExtra(PreGameActivity.TOURNAMENT_KEY, tournament);
	        getContext().startActivity(intent);
        }
    }

    private Tournament getTournament()
    {
    	return tournament;
    }
    
    public final void bindTournament(Tournament tournament)
    {
        this.tournament = tournament;
        // The bonus variant of either table kind sets isBonusTable, and the fee formatting methods
        // receive that flag.
        boolean isBonusTable = tournament.getType() == TournamentType.LIMITED_ENTRY_BONUS_TABLE || tournament.getType() == TournamentType.PROGRESSIVE_BONUS_TABLE;
        // A layout without a bonus field shows the full fee string in one view. A layout with one
        // splits the fee into the plain amount and a blue, underlined bonus string.
        if (entryFeeBonusText == null)
            entryFeeText.setText(tournament.getEntryFee().toFullString(isBonusTable));
        else
        {
            entryFeeText.setText(tournament.getEntryFee().toString());
            SpannableStringBuilder builder = new SpannableStringBuilder(tournament.getEntryFee().toBonusString(isBonusTable));
            // Both spans run from 0 to the end of the bonus text, and EXCLUSIVE_EXCLUSIVE means
            // text later inserted at either edge does not pick up the style.
            builder.setSpan(new ForegroundColorSpan(Color.BLUE), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new UnderlineSpan(), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            entryFeeBonusText.setText(builder);
        }
        switch (tournament.getType())
        {
        case LIMITED_ENTRY_TABLE:
        case LIMITED_ENTRY_BONUS_TABLE:
            // The cast assumes that limited-entry types are InstantTournament objects; any other
            // class throws ClassCastException here.
            InstantTournament instantTournament = (InstantTournament)tournament;
            seatsText.setText(Integer.toString(instantTournament.getMaxRivals()));
            // The buy-in column shows the prizes value, prefixed with a dollar sign and set in
            // bold type.
            buyInText.setText("$" + instantTournament.getPrizes().toString());
            buyInText.setTypeface(Typeface.DEFAULT_BOLD);
            break;
        case PROGRESSIVE_TABLE:
        case PROGRESSIVE_BONUS_TABLE:
            // The same assumption holds for progressive types and JackpotTournament; for these
            // rows the prize column shows the finish date.
            JackpotTournament jackpotTournament = (JackpotTournament)tournament;
            prizeText.setText(jackpotTournament.formatFinishDate());
            
            buyInText.setText("$" + jackpotTournament.getCurrentPot().toString());

            // The label keeps its inflated text and is styled from the first "jackpot" to the end:
            // for "View jackpot calendar" the span covers characters 5 to 21. If the word is
            // missing, indexOf returns -1 and setSpan throws.
            String jackpotLabel = jackpotText.getText().toString();
            SpannableStringBuilder jackpotBuilder = new SpannableStringBuilder(jackpotLabel);
            int startIndex = jackpotLabel.indexOf("jackpot");
            jackpotBuilder.setSpan(new ForegroundColorSpan(Color.BLUE), startIndex, jackpotLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            jackpotBuilder.setSpan(new UnderlineSpan(), startIndex, jackpotLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            jackpotText.setText(jackpotBuilder);
            
            break;
        default:
            break;
        }
    }
}
