/*
 * A one-shot mound sprite: fire places it, update waits in state 0 until the animation finishes,
 * switches to action 1, and removes the object once that finishes too.
 */
package com.sellalor.game.Aliens.level;

import org.sellalor.game.ha.Aliens.R;

public class MoundStage extends oms.GameEngine.GameObject
{

	private final int leftFrames[] = {
        R.drawable.act_mound00, R.drawable.act_mound01, R.drawable.act_mound02, R.drawable.act_mound03, R.drawable.act_mound04
    };
    private final int rightFrames[] = {
        R.drawable.act_mound00, R.drawable.act_mound01, R.drawable.act_mound02, R.drawable.act_mound03, R.drawable.act_mound04
    };
    private final int leftFramesAlt[] = {
        R.drawable.act_mound04
    };
    private final int rightFramesAlt[] = {
        R.drawable.act_mound04
    };
    /**
     * Both tables have two rows, matching the two states update handles; row 1 holds only the last
     * mound frame.
     */
    private final int leftTable[][] = {
        leftFrames, leftFramesAlt
    };
    private final int rightTable[][] = {
        rightFrames, rightFramesAlt
    };

    private final int timings[][] = {
    	new int[] {
            0, 0, 0, 0, 0, 0, 3, 5
        }, new int[] {
            0, 0, 0, 0, 0, 0, 96, 1
        }
    };
    
	public MoundStage(GameWorld paramGameWorld) {
		sprite.frameSets = leftTable;
		sprite.timings = timings;
	}
	
	public void fire(int x, int y, int side)
    {
        setPosition(x, y, 0);
        // The OR keeps existing flag bits and adds 0x3000; z was set to 0 above.
        sprite.flags = 0x3000 | sprite.flags;
        sprite.layer = 4;
    }
	/**
	 * Phase 0 moves to phase 1 once isAnimationFinished() is true. Phase 1 then calls remove() the
	 * next time it is true.
	 */
	@Override
	public void update()
    {
        switch (sprite.state)
        {
            case 0:
                if (isAnimationFinished())
                    setAction(1, 0);
                break;

            case 1:
                if (isAnimationFinished())
                    remove();
                break;
        }
    }
}
