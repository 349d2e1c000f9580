/*
 * Sails a yacht left to right at a random speed and restarts it just off the left edge, while
 * tilting it between -5 and 0 degrees.
 */
package com.valnelin.lwhourlysea;

public final class Yacht extends Sprite
{
	private float velocity;
	private int direction;
	public float angle;
	private final float amplitude = 5.0f;
	
	public Yacht(int resourceId)
	{
		direction = 1;
		// reset sets the speed, but the start x it sets is then replaced by 0, so only the first
		// pass begins at the left edge.
		reset();
		posX = 0;
		posY = 240 * scale;
		this.resourceId = resourceId;
		angle = 0;
		direction = 1;

	} // End of Yacht
	
	private void reset()
	{
		// Later passes start 104 scaled pixels off the left edge.
		posX = -104 * scale;
		velocity = 1 * scale;
		velocity += LWHourlySeaWallPaper.random.nextInt(2) * scale;
		velocity *= 0.5f;
	
	} // End of reset
	
	public final void update()
	{
		posX += velocity;
		if (posX > LWHourlySeaWallPaper.screenWidth)
		{
			reset();
		}


		if (LWHourlySeaWallPaper.random.nextInt(3) == 0)
		{
			angle += 1 * direction;
			if (angle < -amplitude)
			{
				angle = -amplitude;
				direction = 1;
			}
			// The upper limit is 0, so the boat only leans one way before swinging back.
			if (angle > 0)
			{
				angle = 0;
				direction = -1;
			}
		}
	}
}
