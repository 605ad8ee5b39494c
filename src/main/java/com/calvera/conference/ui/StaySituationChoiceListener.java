/*
 * Stores the option tapped in the stay dialog into the activity's staySituation, indexing the same
 * array that the dialog shows as its items.
 */
package com.calvera.conference.ui;

import android.content.DialogInterface;

/**
 * on choice situation listener.
 */
final class StaySituationChoiceListener implements DialogInterface.OnClickListener {

	final CommonSignInfoActivity activity;
	final String[] options;

	StaySituationChoiceListener(CommonSignInfoActivity activity, String[] options)
	{
		this.activity = activity;
		this.options = options;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.staySituation = options[which];
	}
}
