package com.valnelin.lwhourlysea;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen of the wallpaper; it stores into the preferences the engine listens to.
 */
public class LWHourlySeaSettings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the preferences are added, so they load and store in the file the engine
		// reads.
		getPreferenceManager().setSharedPreferencesName("lw_hourlysea_setting");
		addPreferencesFromResource(R.xml.settings);
	}
}
