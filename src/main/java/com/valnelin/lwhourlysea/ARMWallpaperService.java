/*
 * Paints a centred text notice in place of the wallpaper when a license check has marked the
 * service unlicensed. It keeps a cached license result in shared preferences and starts a check at
 * creation only when that cache does not already hold a success. The subclass supplies the engine,
 * whose frame drawing calls drawMessage first and draws the scene only when it returns true. The
 * callback writes message and licensed directly, so those two fields are state shared between the
 * service, the callback and the engine.
 */
package com.valnelin.lwhourlysea;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;

import com.android.vending.licensing.b;
import com.android.vending.licensing.o;
import com.android.vending.licensing.s;
import com.android.vending.licensing.v;

import java.util.StringTokenizer;

public class ARMWallpaperService extends WallpaperService {
	/**
	 * Static values written by the subclass's screen measurement, where screenWidth is always the
	 * shorter display side.
	 */
	public static int screenWidth, screenHeight;
	public static int screenRotation;
	public SharedPreferences prefs;
	String message = "";
    boolean licensed = true;
    
	private s licenseCallback;
	private b licenseChecker;
	private static final byte[] SALT = new byte[] {
        0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19
    };
	
	/**
	 * Always stores true under the given name; this helper cannot store false.
	 */
	public static void saveBoolean(SharedPreferences prefs, String name)
	{
		SharedPreferences.Editor editor = prefs.edit();		
		editor.putBoolean(name, true);
		editor.commit();
	}
	
	public static void saveString(SharedPreferences prefs, String name, String value)
	{
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(name, value);
		editor.commit();
	}
	
	/**
	 * When unlicensed, draws each line of message and cancels the pending redraw so the animation
	 * loop stops. It returns licensed so the caller knows whether to go on and draw the wallpaper.
	 */
	protected final boolean drawMessage(SurfaceHolder holder, Handler handler, Runnable runnable)
	{
		if (licensed == false)
		{
			Canvas c = holder.lockCanvas();
			// If the surface cannot be locked, the redraw is still cancelled and the unlicensed
			// state is reported.
			if (c == null) {
				handler.removeCallbacks(runnable);
				return licensed;
			}
			c.drawColor(Color.BLACK);
			Paint paint = new Paint();
			paint.setAntiAlias(true);
		    paint.setColor(Color.LTGRAY);
		    paint.setTextAlign(Paint.Align.LEFT);
		    		    
		    // Text scales with width against a 480-pixel base: at width 720 the size is 720*25/480
		    // = 37 and the line spacing is 47.
		    int textSize = screenWidth * 25 / 480;
		    int textSpace = textSize + 10;
			paint.setTextSize(textSize);
			
			StringTokenizer st = new StringTokenizer(message,"\n");
			int Y = screenHeight / 2;
			if (st.countTokens() > 1)
			{
				// Moves the first line up by half the block height so the text centres vertically;
				// three lines with spacing 47 start 47 above the middle.
				Y -= ((st.countTokens()-1) * textSpace)/2;
			}

			while (st.hasMoreTokens())
			{
				c.drawText(st.nextToken(), textSize,Y,paint);
				Y += textSpace;
			}
			
			holder.unlockCanvasAndPost(c);
			handler.removeCallbacks(runnable);
		}
		return licensed;
	}


    @Override
    public void onCreate() {
    	
    	super.onCreate();
    	
    	prefs = this.getSharedPreferences("lw_hourlysea_setting", 0);
		// A stored "1" from an earlier successful check skips the license check entirely.
		if ("1".equals(prefs.getString("lw_hourlysea_result", ""))) {
			licensed = true;
		} else {        
	        licenseCallback = new LicenseCallback(this);
	        String deviceId = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getDeviceId();
	        licenseChecker = new b(this, new v(this, new o(SALT, getPackageName(), deviceId)), "REPLACE_WITH_BASE64_PUBLIC_KEY");
	        licenseChecker.a(licenseCallback);
		}
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
		// Returns null here; the subclass overrides this to supply the real engine.
		return null;
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
        // The checker exists only when onCreate started a check, hence the null guard.
        if (licenseChecker != null)
            licenseChecker.a();    
    }
}
