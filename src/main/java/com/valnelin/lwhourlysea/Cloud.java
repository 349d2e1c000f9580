/*
 * Moves a cloud horizontally at a fixed speed; once it has fully crossed the screen, it restarts
 * from its entry side at a new random height and speed.
 */
package com.valnelin.lwhourlysea;

public final class Cloud extends Sprite
{
	private float velocity;
	
	private int direction;
	private int baseY;
	/**
	 * Scaled off-screen distance, used as the start offset for rightward clouds and as the exit
	 * limit for leftward ones.
	 */
	private float range;
	
	public Cloud(float range, int direction, int baseY, int resourceId)
	{
		this.range = scale * range;
		this.direction = direction;
		this.baseY = baseY;
		this.resourceId = resourceId;		
		reset(0.5f);
	} // End of Cloud
	
	private void reset(float randomness)
	{
		posX = 0;
		if (direction > 0)
		{
			posX -= range;
		}
		else
		{
			posX += LWHourlySeaWallPaper.screenWidth;
		}
		// The constructor passes 0.5, so the first start sits halfway toward the off-screen edge;
		// later restarts pass 1.0.
		posX *= randomness;
		
		posY = (LWHourlySeaWallPaper.random.nextInt(20) + baseY) * scale;
		velocity = 1 * scale;
		velocity += LWHourlySeaWallPaper.random.nextInt(2) * scale;
		velocity *= direction;
		// The base speed is 1 or 2 scaled units, halved here, so each frame moves 0.5 or 1.0
		// scaled pixels.
		velocity *= 0.5f;
	} // End of reset
	
	public final void update()
	{
		posX += velocity;
		if (direction > 0)
		{
			if (posX >LWHourlySeaWallPaper.screenWidth)
			{
				reset(1.0f);
			}
		}
		else
		{
			if (posX <-range)
			{
				reset(1.0f);
			}
		}
	}
}
