package com.sellalor.game.Aliens.core;

import com.sellalor.game.Aliens.GameController;

/**
 * Touch widget drawn from an image pair (0 untouched, 1 held) centred on a screen point. One
 * pointer at a time holds it: press when a pointer comes down on it (or slides onto it), hold on
 * each frame it stays held, release when the pointer lifts on it, reset when the pointer leaves
 * it or lifts outside and on each frame no pointer holds it. Subclasses act in these four.
 */
public class Widget
{
	public int id;
	public int x;
	public int y;
	public boolean active;
	/** Id of the pointer holding the widget, -1 when free */
	public int pointerId = -1;
	/** Drawing scale; the owner grows it while held */
	public float scale = 1.0F;
	/** Frames held by the current pointer */
	public int holdTime;

	/** Pixels added to each side of the image when testing a touch */
	private int touchedInc;
	private int layer;
	private int[] frames;

	/**
	 * alpha is the opacity (255 opaque); widgets are drawn opaque.
	 */
	public void setup(int id, int x, int y, int touchedInc, int layer, short alpha, int[] frames)
	{
		this.id = id;
		this.x = x;
		this.y = y;
		this.touchedInc = touchedInc;
		this.layer = layer;
		this.frames = frames;
		pointerId = -1;
		scale = 1.0F;
		holdTime = 0;
	}

	private boolean isHit(int touchX, int touchY)
	{
		return GameController.gameEngine.renderer.hitTest(touchX, touchY, touchedInc, touchedInc,
				touchedInc, touchedInc, frames[0], x, y);
	}

	/**
	 * kind 0 is a pointer down, 2 a move and 1 an up.
	 */
	public void handleInput(int kind, int pointer, int touchX, int touchY)
	{
		if (!active)
			return;
		switch (kind)
		{
		case 0:
			if (pointerId == -1 && isHit(touchX, touchY))
			{
				pointerId = pointer;
				holdTime = 0;
				press();
			}
			break;
		case 2:
			if (pointerId == pointer)
			{
				if (!isHit(touchX, touchY))
				{
					pointerId = -1;
					reset();
				}
			}
			else if (pointerId == -1 && isHit(touchX, touchY))
			{
				// A pointer sliding onto a free widget takes it, so a thumb can roll from one
				// button to the next.
				pointerId = pointer;
				holdTime = 0;
				press();
			}
			break;
		case 1:
			if (pointerId == pointer)
			{
				pointerId = -1;
				if (isHit(touchX, touchY))
					release();
				else
					reset();
			}
			break;
		}
	}

	/**
	 * Once per frame after the touches: holds a held widget and resets a free one, then draws it.
	 * So a widget whose pointer id its owner dropped (GameFlow does on pause and at a level
	 * start) lets go.
	 */
	public void update()
	{
		if (!active)
			return;
		if (pointerId != -1)
		{
			holdTime++;
			hold();
		}
		else
			reset();
		GameController.gameEngine.renderer.drawScaled(frames[pointerId != -1 ? 1 : 0], x, y, layer,
				0.0F, scale);
	}

	public void press()
	{
	}

	public void hold()
	{
	}

	public void release()
	{
	}

	public void reset()
	{
	}
}
