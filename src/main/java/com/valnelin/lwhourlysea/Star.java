package com.valnelin.lwhourlysea;

/**
 * Twinkling star whose alpha rises and falls; it moves somewhere new each time it fades fully out.
 */
public final class Star extends Sprite
{
	private float speed;
	private int direction;
	public int alpha;
	
	public Star() 
	{
		direction = 1;
		alpha = LWHourlySeaWallPaper.random.nextInt(255);
		reset();
	} // End of Star	
	
	private void reset() 
	{
		posX = LWHourlySeaWallPaper.random.nextInt(480) * scale;
		posY = minY + LWHourlySeaWallPaper.random.nextInt(50) * scale;
	    speed = 5;
	    // Alpha step per frame ranges from 5 to 54.
	    speed += LWHourlySeaWallPaper.random.nextInt(50);		
	} // End of reset
	
	public final void update()
	{
	    //play with the alpha
	    alpha += speed * direction;
	    if(alpha > 255) 
	    {
	        alpha = 255;
	        direction *= -1;
	    }
	    if(alpha < 0) 
	    {
	        alpha = 0;
	        direction *= -1;
	    
	        //move to a new place and speed
	        reset();
	    }
	} // End of update
}
