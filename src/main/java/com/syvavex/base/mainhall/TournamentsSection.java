/*
 * Section of the tournaments screen with a title, four column labels, a note and a list of
 * tournament rows. bindTableType sets the headings for the limited-entry or progressive family.
 * bindTournaments rebuilds the list, inflating one TournamentsItemView per tournament with a
 * layout chosen by its type, and gives the rows alternating background colours.
 */
package com.syvavex.base.mainhall;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvavex.base.ColorResources;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.StringResources;
import com.syvavex.base.protocol.Tournament;
import com.syvavex.base.protocol.TournamentType;

import java.util.ArrayList;

public class TournamentsSection extends LinearLayout
{
    private TextView titleText;
	private TextView firstLabel;
	private TextView secondLabel;
	private LinearLayout tournamentList;
    private TextView thirdLabel;
    private TextView fourthLabel;
    private TextView noteText;

    public TournamentsSection(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // These lookups run once after inflation, and the bind methods assume that each of these
        // views exists.
        titleText = (TextView)findViewById(IdResources.sectionTitle);
        firstLabel = (TextView)findViewById(IdResources.firstLabel);
        secondLabel = (TextView)findViewById(IdResources.secondLabel);
        thirdLabel = (TextView)findViewById(IdResources.thirdLabel);
        fourthLabel = (TextView)findViewById(IdResources.fourthLabel);
        tournamentList = (LinearLayout)findViewById(IdResources.tournamentList);
        noteText = (TextView)findViewById(IdResources.noteText);
    }

    public final void bindTableType(TournamentType type)
    {
        // The regular and bonus variants share their column labels and differ only in the title.
        // Limited tables show the note; progressive tables set it to GONE, so it takes no space.
        switch (type)
        {
        case LIMITED_ENTRY_TABLE:
        case LIMITED_ENTRY_BONUS_TABLE:
        	if (type == TournamentType.LIMITED_ENTRY_BONUS_TABLE)
        		titleText.setText(StringResources.limitedBonusTablesTitle);
        	else
        		titleText.setText(StringResources.limitedTablesTitle);
            firstLabel.setText(StringResources.firstColumnLabel);
            secondLabel.setText(StringResources.limitedSecondColumnLabel);
            thirdLabel.setText(StringResources.thirdColumnLabel);
            fourthLabel.setText(StringResources.limitedFourthColumnLabel);
            noteText.setVisibility(View.VISIBLE);
            noteText.setText(StringResources.limitedTablesNote);
            break;
        case PROGRESSIVE_TABLE:
        case PROGRESSIVE_BONUS_TABLE:
        	if (type == TournamentType.PROGRESSIVE_BONUS_TABLE)
        		titleText.setText(StringResources.progressiveBonusTablesTitle);
        	else
        		titleText.setText(StringResources.progressiveTablesTitle);
            firstLabel.setText(StringResources.firstColumnLabel);
            secondLabel.setText(StringResources.progressiveSecondColumnLabel);
            thirdLabel.setText(StringResources.thirdColumnLabel);
            fourthLabel.setText(StringResources.progressiveFourthColumnLabel);
            noteText.setVisibility(View.GONE);
            break;
        // Any other type leaves the title, labels and note unchanged.
        default:
            break;
        }
    }

    private TournamentsItemView createItemView(Tournament tournament)
    {
        // Only the two limited-entry types get the limited item layout; every other type gets the
        // progressive layout.
        int layoutId = tournament.getType() == TournamentType.LIMITED_ENTRY_BONUS_TABLE || tournament.getType() == TournamentType.LIMITED_ENTRY_TABLE
                ? LayoutResources.limitedTournamentItem
                : LayoutResources.progressiveTournamentItem;
        // Passing the list as parent with attachToRoot false gives the row the list's layout
        // params without adding it to the list.
        TournamentsItemView itemView = (TournamentsItemView)LayoutInflater.from(getContext()).inflate(layoutId, tournamentList, false);
        itemView.bindTournament(tournament);
        return itemView;
    }

    /**
     * Takes a raw ArrayList and casts it without a check, so an element that is not a Tournament
     * throws ClassCastException when the loop reaches it.
     */
    public final void bindTournaments(ArrayList tournaments)
    {
        // Clearing the old rows first means repeated calls replace the list instead of adding to
        // it, and an empty list leaves the section with no rows.
        tournamentList.removeAllViews();

        int rowNumber = 0;
        for (Tournament tournament : (ArrayList<Tournament>) tournaments)
        {
            int layoutId = tournament.getType() == TournamentType.LIMITED_ENTRY_BONUS_TABLE || tournament.getType() == TournamentType.LIMITED_ENTRY_TABLE
                    ? LayoutResources.limitedTournamentItem
                    : LayoutResources.progressiveTournamentItem;
            TournamentsItemView itemView = (TournamentsItemView)LayoutInflater.from(getContext()).inflate(layoutId, tournamentList, false);
            itemView.bindTournament(tournament);
            rowNumber++;
            // rowNumber is incremented before this test, so counting starts at 1: row 1 gets the
            // odd colour, row 2 the even colour, and row 3 the odd colour again.
            if (rowNumber % 2 == 1)
                itemView.setBackgroundColor(getResources().getColor(ColorResources.oddRowBackground));
            else
                itemView.setBackgroundColor(getResources().getColor(ColorResources.evenRowBackground));
            tournamentList.addView(itemView);
        }
    }
}
