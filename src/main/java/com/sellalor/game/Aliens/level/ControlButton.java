/*
 * An on-screen button that maps each of four state IDs to a two-image frame pair and to one
 * GameState input bit: state 0 to bit 1, 1 to 2, 2 to 4 and 3 to 16. draw records the state and
 * sets up the widget. press sets the bit in both keysHeld and keysPressed, hold sets it only in
 * keysHeld, and release and reset clear it from both. States 0 and 1 exclude each other: neither
 * sets its bit while the other's bit is held.
 */
package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.core.GameState;
import com.sellalor.game.Aliens.core.Widget;

import org.sellalor.game.ha.Aliens.R;

public class ControlButton extends Widget
{
	public int state = 0;

	private final int stateFrames0[] = { R.drawable.act_ctrlbtn00, R.drawable.act_ctrlbtn01 };
	private final int stateFrames1[] = { R.drawable.act_ctrlbtn02, R.drawable.act_ctrlbtn03 };
	private final int stateFrames2[] = { R.drawable.act_ctrlbtn04, R.drawable.act_ctrlbtn05 };
	private final int stateFrames3[] = { R.drawable.act_ctrlbtn06, R.drawable.act_ctrlbtn07 };

	/**
	 * A stateID outside 0 to 3 skips setup but still stores the state and marks the button active;
	 * the touch handlers then change no bits.
	 */
	public void draw(int stateID, int x, int y, int touchedInc)
	{
		state = stateID;
		switch(stateID)
		{
		case 0:
			super.setup(stateID, x, y, touchedInc, 5, (short)255, stateFrames0);
			break;
		case 1:
			super.setup(stateID, x, y, touchedInc, 5, (short)255, stateFrames1);
			break;
		case 2:
			super.setup(stateID, x, y, touchedInc, 5, (short)255, stateFrames2);
			break;
		case 3:
			super.setup(stateID, x, y, touchedInc, 5, (short)255, stateFrames3);
			break;
		}
		active = true;
	}

	@Override
	public void press()
	{
		switch(state)
		{
		case 0:
			// This test keeps a press from adding bit 1 while bit 2 is already held.
			if((GameState.keysHeld & 2) == 0)
			{
				GameState.keysHeld |= 1;
				GameState.keysPressed |= 1;
			}
			break;
		case 1:
			if((GameState.keysHeld & 1) == 0)
			{
				GameState.keysHeld |= 2;
				GameState.keysPressed |= 2;
			}
			break;
		case 2:
			GameState.keysHeld |= 4;
			GameState.keysPressed |= 4;
			break;
		case 3:
			GameState.keysHeld |= 16;
			GameState.keysPressed |= 16;
			break;
		}
	}

	@Override
	public void hold()
	{
		switch(state)
		{
		case 0:
			if((GameState.keysHeld & 2) == 0)  GameState.keysHeld |= 1;
			break;
		case 1:
			if((GameState.keysHeld & 1) == 0)  GameState.keysHeld |= 2;
			break;
		case 2:
			GameState.keysHeld |= 4;
			break;
		case 3:
			GameState.keysHeld |= 16;
			break;
		}
	}

	@Override
	public void release()
	{
		switch(state)
		{
		case 0:
			// -1 - n equals ~n, so this clears only bit 1: for example, keysHeld 7 becomes 6.
			GameState.keysHeld &= (-1 - 1);
			GameState.keysPressed &= (-1 - 1);
			break;
		case 1:
			GameState.keysHeld &= (-1 - 2);
			GameState.keysPressed &= (-1 - 2);
			break;
		case 2:
			GameState.keysHeld &= (-1 - 4);
			GameState.keysPressed &= (-1 - 4);
			break;
		case 3:
			GameState.keysHeld &= (-1 - 16);
			GameState.keysPressed &= (-1 - 16);
			break;
		}
	}

	@Override
	public void reset()
	{
		// Clears the same bits as release for the current state, so the button leaves no input set
		// behind.
		switch(state)
		{
		case 0:
			GameState.keysHeld &= (-1 - 1);
			GameState.keysPressed &= (-1 - 1);
			break;
		case 1:
			GameState.keysHeld &= (-1 - 2);
			GameState.keysPressed &= (-1 - 2);
			break;
		case 2:
			GameState.keysHeld &= (-1 - 4);
			GameState.keysPressed &= (-1 - 4);
			break;
		case 3:
			GameState.keysHeld &= (-1 - 16);
			GameState.keysPressed &= (-1 - 16);
			break;
		}
	}
};
