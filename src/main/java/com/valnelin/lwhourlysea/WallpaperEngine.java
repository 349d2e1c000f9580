/*
 * Animates the wallpaper. Each drawFrame decodes the next numbered wave image, draws the chosen or
 * hour-based overlay, then draws and advances one sprite group picked by that overlay, and reposts
 * itself on the handler while visible. Preferences are read at construction and again through the
 * change listener into fields on the service, which drawFrame reads on every frame. Drawing is
 * started by visibility, surface and offset changes, and the license gate in drawMessage can stop
 * the loop.
 */
package com.valnelin.lwhourlysea;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Calendar;

public final class WallpaperEngine extends WallpaperService.Engine
                    implements SharedPreferences.OnSharedPreferenceChangeListener {
    
    /**
     * Handler on the thread that builds the engine; drawFrame schedules itself here.
     */
    private final Handler handler = new Handler();
    private final Runnable drawRunnable = new RedrawTask(this);
    private boolean visible;
    private Paint paint = new Paint();
    private LWHourlySeaWallPaper service;

    /**
     * Wave frames are named by this prefix plus a two-digit number from 01 to frameCount.
     */
    private String prefix = "wave";
    private int frame = 0;
    private int frameStep = 1;
    private int frameCount = 76;
    private ArrayList<Seagull> seagulls = new ArrayList<Seagull>();
    private ArrayList<Cloud> clouds = new ArrayList<Cloud>();
    private ArrayList<Yacht> yachts = new ArrayList<Yacht>();
    private ArrayList<Star> stars = new ArrayList<Star>();
    private ArrayList<ShootingStar> shootingStars = new ArrayList<ShootingStar>();
    private Bitmap background; 
    /**
     * Index of the overlay now held in background; it is compared with the hour-based choice to
     * avoid decoding the overlay on every frame.
     */
    private int currentBackground;
    
    public WallpaperEngine(LWHourlySeaWallPaper service)
    {
    	// A qualified super call is needed because Engine is an inner class of WallpaperService.
    	service.super();
    	this.service = service;
    	// Must run before any sprite is built, because Sprite fixes its scale from screenWidth
    	// when that class first loads.
    	service.updateScreenSize();
    	
    	service.prefs = service.getSharedPreferences("lw_hourlysea_setting", 0);
    	// An empty background setting marks the first run, so defaults are written once: the
    	// hour-based overlay with sprites shown.
    	if (service.prefs.getString("lw_hourlysea_background_image", "").equals(""))
    	{
    		service.saveString(service.prefs, "lw_hourlysea_background_image", "1");
    		service.saveBoolean(service.prefs, "lw_hourlysea_items");
    	}
    	
    	if (service.prefs.getString("lw_hourlysea_ani_speed", "").equals(""))
    	{
    		service.saveString(service.prefs, "lw_hourlysea_ani_speed", "1.0");
    	}
    
    	// Registered here and unregistered in onDestroy.
    	service.prefs.registerOnSharedPreferenceChangeListener(this);
    	loadBackgroundPref(service.prefs);  
    	loadItemsPref(service.prefs);
		loadSpeedPref(service.prefs);
		
    	
		// Coordinates are on the 480-wide base; the constructors scale them.
		seagulls.add(new Seagull(114,79, 
				service.getResources().getIdentifier("seagull01", "drawable", service.getPackageName())));
		seagulls.add(new Seagull(188,116, 
				service.getResources().getIdentifier("seagull02", "drawable", service.getPackageName())));
		seagulls.add(new Seagull(230,162, 
				service.getResources().getIdentifier("seagull03", "drawable", service.getPackageName())));
		seagulls.add(new Seagull(114,194, 
				service.getResources().getIdentifier("seagull04", "drawable", service.getPackageName())));
		
		clouds.add(new Cloud(588, 1, 60, service.getResources().getIdentifier("cloud01", "drawable", service.getPackageName())));
		clouds.add(new Cloud(497, -1, 135, service.getResources().getIdentifier("cloud02", "drawable", service.getPackageName())));
		
		yachts.add(new Yacht(service.getResources().getIdentifier("yacht", "drawable", service.getPackageName())));
		
    	for(int i = 0; i < 30; i++) {
    	    stars.add(new Star());
    	}
    	
    	shootingStars.add(new ShootingStar());
    	
    }
    
    /**
     * Records the index as current before decoding. Any index other than 2, 3 or 4 falls through
     * to the night overlay, so both 5 and 1 load it.
     */
    private Bitmap loadBackground(int backgroundImage) {
    	currentBackground = backgroundImage;
        String background_name;
		switch (backgroundImage) {
		case 2:
			background_name = "bg_5am_8am_overlay";
			break;
		case 3:
			background_name = "bg_8am_12pm_overlay";
			break;
		case 4:
			background_name = "bg_12pm_7pm_overlay";
			break;
		default:
			background_name = "bg_7pm_5am_overlay";
			break;
		}
		return BitmapFactory.decodeResource(service.getResources(), 
	    		service.getResources().getIdentifier(background_name, "drawable", service.getPackageName()));
    }
    
    /**
     * Releases the bitmap's pixels and clears the field, so later null checks trigger a reload.
     */
    private void recycleBackground() {
    	if (background != null) {
    		background.recycle();
    		background = null;
    	}
    }
    
    /**
     * Fixed choices 2 to 5 load at once, while 1 (hour-based) leaves background null so drawFrame
     * picks and loads it. A non-numeric value makes Integer.valueOf throw.
     */
    private void loadBackgroundPref(SharedPreferences prefs) {
    	String backgroundImage = prefs.getString("lw_hourlysea_background_image", "1");
		service.backgroundImage = Integer.valueOf(backgroundImage);
		recycleBackground();
		switch (service.backgroundImage) {
		case 2:
		case 3:
		case 4:
		case 5:
			background = loadBackground(service.backgroundImage);
			break;
		default:
			background = null;
			break;
		}
    }
    
    final void drawFrame() {
        final SurfaceHolder holder = getSurfaceHolder();       
        if (!service.drawMessage(holder, handler, drawRunnable)) {
        	return;
        } else {
        	final long start = SystemClock.uptimeMillis();
	        // The interval is 66 ms times the speed factor, so a larger factor slows the
	        // animation: 1.0 gives 66 ms (about 15 frames per second) and 2.0 gives 132 ms.
	        final long step = (long)(66 * service.aniSpeed);
        
	        Canvas c = holder.lockCanvas();
	        // Returning here schedules no redraw, so the loop waits for the next visibility,
	        // surface or offset event.
	        if (c == null) {
	        	return;
	        }
	        // In landscape the canvas turns -90 degrees about the portrait centre and is then
	        // shifted so the portrait scene is centred on the wider display.
	        if (service.screenRotation == -90)
	    	{
	    		Matrix m = new Matrix();
	    		m.postRotate(service.screenRotation, service.screenWidth / 2, service.screenHeight / 2);
	    		m.postTranslate((service.screenHeight - service.screenWidth)/2,(service.screenWidth - service.screenHeight)/2);
		        c.setMatrix(m);
	    	}

	        // After frame 76 comes 1; the lower guard keeps a zero or negative step from producing
	        // frame 0 or below.
	        frame += frameStep;
	        if (frame > frameCount) {
	        	frame = 1;
	        }
	        if (frame <= 0) {
	        	frame = 1;
	        }
	        String frameStr = prefix;
	        // Pads to two digits: frame 7 gives "wave07" and frame 12 gives "wave12".
	        if (frame < 10) {
	        	frameStr += "0";
	        }
	        frameStr += frame;
		    	
	        // Each wave bitmap is decoded and recycled within the frame, so only one is held at a
	        // time; a missing name yields 0 and that frame is skipped.
	        int resId = service.getResources().getIdentifier(frameStr, "drawable", service.getPackageName());
		    if (resId != 0) {
			    Bitmap wavebitmap = BitmapFactory.decodeResource(service.getResources(), resId);
			    if (wavebitmap != null) {
			    	c.drawBitmap(wavebitmap, 0, 0, null);
			    	wavebitmap.recycle();
			    }
		    }
		    
		    // "1" means the overlay follows the hour of the day
		    int imageId = service.backgroundImage;
		    if (imageId == 1) {
		    	// Hours 5-7 map to 2, 8-11 to 3, 12-18 to 4 and the rest to 5; at 19:00 the night
		    	// overlay (5) is used.
		    	int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		    	switch (hourOfDay) {
		    	case 5:
		    	case 6:
		    	case 7:
		    		imageId = 2;
		    		break;
		    	case 8:
		    	case 9:
		    	case 10:
		    	case 11:
		    		imageId = 3;
		    		break;
		    	case 12:
		    	case 13:
		    	case 14:
		    	case 15:
		    	case 16:
		    	case 17:
		    	case 18:
		    		imageId = 4;
		    		break;
		    	default:
		    		imageId = 5;
		    		break;
		    	}
		    	// Reloads only when the hour band changes or after the bitmap has been dropped.
		    	if (background == null || imageId != currentBackground) {
		    		recycleBackground();
		    		background = loadBackground(imageId);
		    	}
		    }
		    
		    if (background != null) {
		    	c.drawBitmap(background, 0, 0, null);
		    }
		    
		    // imageId picks the one sprite group drawn: 2 seagulls, 3 clouds, 4 the yacht, 5 stars
		    // and shooting stars.
		    if (service.showItems == true)
		    {
		    	switch (imageId)
		    	{
		    	case 2:
		    		for(Seagull s: seagulls)
			        {
		    			Bitmap bmp = BitmapFactory.decodeResource(service.getResources(), s.resourceId);
				        if (bmp != null) {
				        	Matrix matrix = new Matrix();
							matrix.postRotate(s.angle, bmp.getWidth()/2, bmp.getHeight()/2);
							matrix.postTranslate((int)s.posX-bmp.getWidth()/2, (int)s.posY-bmp.getHeight()/2);
				    		    
				    		c.drawBitmap(bmp, matrix, null);
				    		
			            	// Each sprite is drawn before it is updated, so the frame shows its
			            	// previous position; a seagull needs the bitmap width to clamp itself.
			            	s.update(bmp.getWidth());
			            	
				    		bmp.recycle();
				        } 
				    }
				    break;
		    	case 3:
		    		for(Cloud o: clouds)
				    {
				    	 Bitmap bmp = BitmapFactory.decodeResource(service.getResources(), o.resourceId);
				            if (bmp != null) {
				            	
				            	c.drawBitmap(bmp, o.posX, o.posY, null);
				            	  
				            	o.update();
				            	
				            	bmp.recycle();
				            }
				    }
				    break;
		    	case 4:
		    		for(Yacht y: yachts)
			        {
		    			Bitmap bmp = BitmapFactory.decodeResource(service.getResources(), y.resourceId);
				        if (bmp != null) {
				        	Matrix matrix = new Matrix();
							matrix.postRotate(y.angle, bmp.getWidth()/2, bmp.getHeight()/2);
							matrix.postTranslate((int)y.posX-bmp.getWidth()/2, (int)y.posY-bmp.getHeight()/2);
				    		    
				    		c.drawBitmap(bmp, matrix, null);

				    		y.update();
				    		
				    		bmp.recycle();
				        } 
				    }
		    		break;
		    	case 5:
		    		// One shared bitmap is drawn for every star, with that star's alpha set on the
		    		// shared paint.
		    		Bitmap bmp = BitmapFactory.decodeResource(service.getResources(), R.drawable.stars);
			        if (bmp != null) {
			            for(Star s: stars) {
			            	paint.setAlpha(s.alpha);
			               
			            	c.drawBitmap(bmp, s.posX, s.posY, paint);
			            	
			                //make the star twinkle
			                s.update();
			            
			            }
			            bmp.recycle();
			        }
		    
			        bmp = BitmapFactory.decodeResource(service.getResources(), R.drawable.shootingstar);
			        if (bmp != null) {		            
			            for(ShootingStar s: shootingStars) {		               
			                // Fully faded shooting stars are not drawn but still updated, so they
			                // keep moving and can reset.
			                if(s.alpha > 0) {
			                	paint.setAlpha(s.alpha);		                    
								
			                	c.drawBitmap(bmp, s.posX, s.posY, paint);
			                }
			                //make the star fall
			                s.update();
			            }
			            
			            bmp.recycle();
			        }
		    		
			        break;
		    	}
		    }
	        holder.unlockCanvasAndPost(c);
	            
	        // Clears any queued redraw before posting, so this path leaves at most one pending.
	        handler.removeCallbacks(drawRunnable);
	               
	        final long diff = SystemClock.uptimeMillis() - start;
	        // The delay subtracts the drawing time, with a floor of 5 ms: step 66 and a 20 ms draw
	        // give 46; a 70 ms draw gives 5.
	        final long delay = 5 < step - diff ? step - diff : 5;
	        
	        // When not visible nothing is posted, and onVisibilityChanged restarts the loop.
	        if (visible) {
	            handler.postDelayed(drawRunnable, delay);
	        }
        }
    }
    
	@Override
	public final void onCreate(SurfaceHolder surfaceHolder) {
		super.onCreate(surfaceHolder);
    }

    @Override
    public final void onDestroy() {
		super.onDestroy();
        recycleBackground();    
        // Must unregister, because the listener reaches into this engine's state.
        service.prefs.unregisterOnSharedPreferenceChangeListener(this);
        handler.removeCallbacks(drawRunnable);
    }
    

    
	@Override
	public final void onOffsetsChanged(float xOffset, float yOffset,
			float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
		
		// Redraws at once when the home screen scrolls, and that frame reposts the loop as usual.
		drawFrame();
	}

	@Override
	public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Any other key is ignored.
		if (key.equals("lw_hourlysea_background_image")) {
			loadBackgroundPref(prefs);
		} else if (key.equals("lw_hourlysea_items")) {
			loadItemsPref(prefs);
		} else if (key.equals("lw_hourlysea_ani_speed")) {
			loadSpeedPref(prefs);
		}
	}
	
	private void loadItemsPref(SharedPreferences prefs) {
		// Defaults to false when the key is absent.
		boolean items = prefs.getBoolean("lw_hourlysea_items", false);
		service.showItems = items;
	}

	private void loadSpeedPref(SharedPreferences prefs) {
		String speed = prefs.getString("lw_hourlysea_ani_speed", "1.0");
		// Float.valueOf throws if the stored text is not a number.
		service.aniSpeed = Float.valueOf(speed);
	}
    
	@Override
	public final void onSurfaceChanged(SurfaceHolder holder, int format,
			int width, int height) {
		super.onSurfaceChanged(holder, format, width, height);

		drawFrame();
	}

	@Override
	public final void onSurfaceCreated(SurfaceHolder holder) {
		super.onSurfaceCreated(holder);
	}

	@Override
	public final void onSurfaceDestroyed(SurfaceHolder holder) {
		super.onSurfaceDestroyed(holder);
		// Clearing visible stops a drawFrame already running from reposting.
		this.visible = false;
        handler.removeCallbacks(drawRunnable);
	}

	@Override
	public final void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
        this.visible = visible;
        // Becoming visible restarts the loop with an immediate frame.
        if (visible) {
            drawFrame();
        } else {
            handler.removeCallbacks(drawRunnable);
        }
	}
}
