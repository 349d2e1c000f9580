/*
 * Measures the display, creates the engine and holds the settings the engine reads on each frame:
 * whether sprites are shown, which overlay is chosen and the speed factor. The engine writes these
 * fields from preferences.
 */
package com.valnelin.lwhourlysea;

import android.content.res.Configuration;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.WindowManager;

import java.util.Random;

public class LWHourlySeaWallPaper extends ARMWallpaperService {
	
	public static final Random random = new Random();
	private WallpaperEngine engine;
	private static float scale = 1;

	boolean showItems;
	int backgroundImage = 1;
	float aniSpeed;
	
	final void updateScreenSize ()
	{
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // In landscape the sides are swapped and the rotation is set to -90, so the scene is
        // always laid out for portrait and the engine rotates the canvas instead.
        if (display.getWidth() > display.getHeight())
        {
        	screenWidth = display.getHeight();
        	screenHeight = display.getWidth();
        	screenRotation = -90;
        }
        else
        {
        	screenWidth = display.getWidth();
        	screenHeight = display.getHeight();
        	screenRotation = 0;
        }	
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		
		// Measured again before the superclass handles the change, so the next frame uses the
		// current rotation.
		updateScreenSize();
				 
		super.onConfigurationChanged(newConfig);
	}


    @Override
    public void onCreate() {
    	
    	super.onCreate();
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {

    	// Each call builds a new engine and keeps a reference to the latest one.
    	engine = new WallpaperEngine(this);   
    
        return engine;
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    }
}
