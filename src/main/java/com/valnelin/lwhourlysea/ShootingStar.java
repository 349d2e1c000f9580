package com.valnelin.lwhourlysea;

/**
 * Shooting star that falls left and down from above the top limit, fading once past the offset.
 */
public final class ShootingStar extends Sprite
{
	private static final float leftLimit = 85 * scale;
	private static final float yOffset = 74 * scale;
	private static final float unitOffset = 1 * scale;
	
	private float speed;
	public int alpha;
			
	public ShootingStar() 
	{
		reset();
	} // End of ShootingStar
	
	private void reset() 
	{
		posX = 240 * scale + LWHourlySeaWallPaper.random.nextInt(240) * scale;
		posY = minY - yOffset;		
	    speed = 20;
	    speed += LWHourlySeaWallPaper.random.nextInt(20);
	    speed *= scale;
	    alpha = 255;
	} // End of reset
	
	public final void update()
	{
	     //move the star
	    posX -= speed;
	    // Moves 0.87 down per unit left, a slope of about 41 degrees.
	    posY += speed * 0.87058824f;
	    
	    //to left and down
	    //check if it's left the screen, then go back to the top
	    if (posX < -leftLimit || posY > LWHourlySeaWallPaper.screenHeight+yOffset)
	    {
	        reset();
	    }
	    
	    //fade out once below the top offset
	    if(posY > yOffset) 
	    {
	        alpha -= 2 * speed;
	        if(alpha < 0) 
	        {
	            alpha = 0;
	            // Only a fast star that has faded is slowed to 3–10 scaled units, so this happens
	            // once per pass until reset restores speed.
	            if (speed >= 20 * scale)
	            {
	            	speed = (3 + LWHourlySeaWallPaper.random.nextInt(8)) * scale;
	            }
	        }
	    }
	} // End of update
}
