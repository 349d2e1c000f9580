/*
 * Gives every sprite a position, a drawable id and shared scale values.
 */
package com.valnelin.lwhourlysea;

public class Sprite 
{
	/**
	 * Computed once when the class loads, so screenWidth must be measured first; a width of 720
	 * gives 1.5, and minY and maxY then become 60 and 375.
	 */
	protected final static float scale = LWHourlySeaWallPaper.screenWidth / 480f;
	protected final static float minY = 40 * scale;
	protected final static float maxY = 250 * scale;
	
	public float posX;
	public float posY;
	public int resourceId;
}
