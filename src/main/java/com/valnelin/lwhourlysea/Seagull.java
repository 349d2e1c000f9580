/*
 * Nudges a seagull's position at random within the screen width and the shared vertical band. It
 * also rocks the tilt angle back and forth between -15 and 15 degrees.
 */
package com.valnelin.lwhourlysea;

public final class Seagull extends Sprite
{
	private int direction;
	public float angle;
	
	public Seagull(float x, float y, int resourceId)
	{
		direction = 1;
		posX = x * scale;
		posY = y * scale;
		this.resourceId = resourceId;
		angle = 0;
		if (LWHourlySeaWallPaper.random.nextInt(2) == 0)
		{
			direction = 1;
		}
		else
		{
			direction = -1;
		}
	} // End of Seagull
	
	private static float randomOffset()
	{
		// Returns -2 to 2 scaled units.
		return (LWHourlySeaWallPaper.random.nextInt(5)-2)*scale;
	}
	
	/**
	 * width is the bitmap width, so posX stays between 0 and screenWidth minus width. Position
	 * jitter happens on about one frame in five and tilting on about one in three.
	 */
	public final void update (int width)
	{
		if (LWHourlySeaWallPaper.random.nextInt(5) == 0)
		{
			posX += randomOffset();
			if (posX < 0)
			{
				posX = 0;
			}
			if (posX > LWHourlySeaWallPaper.screenWidth - width)
			{
				posX = LWHourlySeaWallPaper.screenWidth - width;	
			}
			posY += randomOffset();
			if (posY < minY)
			{
				posY = minY;
			}
			if (posY > maxY)
			{
				posY = maxY;
			}
		}
		if (LWHourlySeaWallPaper.random.nextInt(3) == 0)
		{
			angle += 1 * direction;
			// Reaching either limit clamps the angle and reverses the swing.
			if (angle < -15)
			{
				angle = -15;
				direction = 1;
			}
			if (angle > 15)
			{
				angle = 15;
				direction = -1;
			}
		}
	} // End of update
}
