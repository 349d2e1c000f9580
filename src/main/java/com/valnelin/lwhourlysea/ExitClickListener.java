/*
 * Finishes the given activity when the dialog button it is attached to is pressed.
 */
package com.valnelin.lwhourlysea;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
	
	private LWHourlySea activity;
	
	ExitClickListener(LWHourlySea activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}

}
