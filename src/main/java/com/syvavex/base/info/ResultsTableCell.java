/*
 * Table row for one result. onFinishInflate caches the rank, name and score views, and bindRow
 * fills them from a ResultRow.
 */
package com.syvavex.base.info;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TableRow;
import android.widget.TextView;

import com.syvavex.base.IdResources;
import com.syvavex.base.ResourceIds2;

public class ResultsTableCell extends TableRow
{
	private TextView rankView;
	private TextView playerNameView;
	private TextView scoreView;
	
	public ResultsTableCell(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		this.rankView = (TextView) this.findViewById(IdResources.result_rank);
		this.playerNameView = (TextView) this.findViewById(IdResources.result_player_name);
		this.scoreView = (TextView) this.findViewById(IdResources.result_score);
	}
	
	/**
	 * Call only after inflation, since it writes to the cached views.
	 */
	public final void bindRow(final ResultRow row)
	{
		// A null row shows as a placeholder line, with *** for rank and score and the empty-row
		// message as the name.
		if (row == null)
		{
			this.rankView.setText("***");
			this.playerNameView.setText(this.getContext().getString(ResourceIds2.results_empty_row));
			this.scoreView.setText("***");
		}
		else
		{
			this.rankView.setText(row.rank);
			this.playerNameView.setText(row.playerName);
			this.scoreView.setText(row.score);
		}
	}
}
