/*
 * Checks that launching the LWHourlySea activity shows a dialog whose first child text is the
 * manual string. It also checks that the dialog's negative button is labelled Close and that
 * clicking it leaves the activity finishing.
 */
package com.valnelin.lwhourlysea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LWHourlySeaTest {

	@Test
	public void showsTheManualAndCloseFinishes() {
		LWHourlySea activity = Robolectric.buildActivity(LWHourlySea.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		LinearLayout manual = (LinearLayout) shadowOf(dialog).getView();
		assertEquals(activity.getString(R.string.manual_text), ((TextView) manual.getChildAt(0)).getText().toString());

		Button close = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Close", close.getText().toString());
		close.performClick();
		// Runs what the click posted to the main looper before checking that the activity is
		// finishing.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}
}
