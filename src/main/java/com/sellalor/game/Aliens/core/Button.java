package com.sellalor.game.Aliens.core;

import org.sellalor.game.ha.Aliens.R;

/**
 * Menu button: a tap on it sets GameState.selection to its id for the menu to act on. Even ids
 * show the left arrow and odd ids the right one, as MenuPanel puts them in two columns.
 */
public class Button extends Widget
{
	private final int[][] arrowFrames = {
			{ R.drawable.act_menu0309, R.drawable.act_menu030a },
			{ R.drawable.act_menu030b, R.drawable.act_menu030c } };

	public void init(int id, int x, int y, int touchedInc, int layer)
	{
		setup(id, x, y, touchedInc, layer, (short) 255, arrowFrames[id & 1]);
		active = true;
	}

	/**
	 * state 0 is a pointer down, 2 a move and 1 an up.
	 */
	public void onTouch(int state, int pointer, int touchX, int touchY)
	{
		handleInput(state, pointer, touchX, touchY);
	}

	/**
	 * Grows 0.1 per frame up to 1.3 while held and shrinks 0.2 per frame back to 1.0, as the
	 * control buttons do.
	 */
	public void draw()
	{
		if (pointerId != -1)
		{
			if (scale < 1.3F)
				scale += 0.1F;
			else
				scale = 1.3F;
		}
		else
		{
			if (scale > 1.0F)
				scale -= 0.2F;
			else
				scale = 1.0F;
		}
		update();
	}

	@Override
	public void release()
	{
		GameState.selection = id;
	}
}
