package com.valnelin.lwhourlysea;

import com.android.vending.licensing.j;
import com.android.vending.licensing.s;

/**
 * Receives license-check outcomes and sets the service's licensed flag and message. Only the
 * success path stores the result, which lets later starts skip the check.
 */
final class LicenseCallback implements s {

	private ARMWallpaperService service;
	
	LicenseCallback(ARMWallpaperService service) {
		this.service = service;
	}
	
	@Override
	public final void a() {
		ARMWallpaperService.saveString(service.prefs, "lw_hourlysea_result", "1");
    	service.message = "";
    	service.licensed = true;
    }
	
	@Override
    public final void b() {
    	service.message = service.getString(R.string.unlicensed_message);
    	service.licensed = false;
    }

	@Override
    public final void a(j errorCode) {
    	// The error code is formatted into the error string resource.
    	service.message = String.format(service.getString(R.string.application_error), errorCode);
    	service.licensed = false;        	
    }
}
