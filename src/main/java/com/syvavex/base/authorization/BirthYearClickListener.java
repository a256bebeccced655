package com.syvavex.base.authorization;

import android.content.DialogInterface;

/**
 * Handler that puts the year selected in the year chooser on the birth year button.
 */
final class BirthYearClickListener implements android.content.DialogInterface.OnClickListener
{
    private final SignupActivity activity;

    BirthYearClickListener(SignupActivity activity)
    {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Writes the year at the adapter's selected position. Non-empty button text is what
        // signupButtonClick treats as a chosen birth year.
        activity.birthYearButton.setText((
                (Integer)activity.yearAdapter.getItem(activity.yearAdapter.getSelectedPosition())).toString());
    }
}
