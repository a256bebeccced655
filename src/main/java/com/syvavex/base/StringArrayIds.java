/*
 * Holds five fixed int constants that together fill 2131099648 through 2131099652, each used once.
 * Beside them are two aliases of R.array entries; cashoutInfo reads R.array.cashout_notes.
 */
package com.syvavex.base;

import com.syvavex.solitaire.R;

public final class StringArrayIds {
  
  // Resource ID constants.

	public static final int STRING_A			  	= 2131099652;
	public static final int STRING_B			  	= 2131099649;
	public static final int STRING_C			  	= 2131099648;
	public static final int STRING_D			  	= 2131099650;
	public static final int STRING_E			  	= 2131099651;

    // Named resources, as aapt generates them.
    public static final int cashoutInfo = R.array.cashout_notes;
    public static final int secret_questions = R.array.secret_questions;
}
