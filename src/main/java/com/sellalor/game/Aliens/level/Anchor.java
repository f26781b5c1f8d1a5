/*
 * Holds a RoadScroller owner and an x/y offset that both start at zero.
 */
package com.sellalor.game.Aliens.level;

public class Anchor
{
	final RoadScroller owner;
	int offsetX;
	int offsetY;

	Anchor(RoadScroller ownerScroller)
	{
		owner = ownerScroller;
		offsetX = 0;
		offsetY = 0;
	}
};
