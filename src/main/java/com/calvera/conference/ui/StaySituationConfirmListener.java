/*
 * Handles the stay dialog's submit button: it copies a non-empty staySituation into the activity's
 * hotelText and then closes the dialog, while an empty choice leaves the text unchanged.
 */
package com.calvera.conference.ui;

import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Stay situation confirm listener.
 */

final class StaySituationConfirmListener implements DialogInterface.OnClickListener {
	final CommonSignInfoActivity activity;

	StaySituationConfirmListener(CommonSignInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (!TextUtils.isEmpty(activity.staySituation)) {
			activity.hotelText.setText(activity.staySituation);
		}
		dialog.dismiss();
	}
}
