package com.sellalor.game.Aliens.level;

import org.sellalor.game.ha.Aliens.R;

public class MoundStage extends oms.GameEngine.l
{

	/**
	 * Each table pairs the five-frame strip with a strip holding only the last frame. The
	 * constructor installs leftTable only.
	 */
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
    
	/**
	 * The GameWorld argument is not used.
	 */
	public MoundStage(GameWorld paramGameWorld) {
		i.F = leftTable;
		i.B = timings;
	}
	
	public void fire(int paramInt1, int paramInt2, int paramInt3)
    {
        b(paramInt1, paramInt2, 0);
        i.r = 0x3000 | i.r;
        i.q = 4;
    }
	/**
	 * Phase 0 moves to phase 1 once j() is true. Phase 1 then calls k() the next time j() is true.
	 */
	@Override
	public void a()
    {
        switch (i.a)
        {
            case 0:
                if (j())
                    a(1, 0);
                break;

            case 1:
                if (j())
                    k();
                break;
        }
    }
}
