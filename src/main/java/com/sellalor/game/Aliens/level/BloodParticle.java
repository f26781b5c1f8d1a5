/*
 * A pooled blood sprite whose frame set and rotation follow its mode and velocity. Each of its
 * four 32-image arrays is wrapped in a one-row frame set. The constructor starts on the first set
 * with a lifetime of 32, which spawners overwrite. update counts lifetime down and calls remove
 * once it reaches zero. Otherwise it turns the velocity into a rotation value and reselects
 * frameSets from mode, so a mode changed after spawning takes effect on the next update.
 */
package com.sellalor.game.Aliens.level;

import org.sellalor.game.ha.Aliens.R;

public class BloodParticle extends oms.GameEngine.GameObject
{
	public int lifetime;
	public int mode;

	private final int frames0[] = { R.drawable.act_blooda100, R.drawable.act_blooda101, R.drawable.act_blooda102, R.drawable.act_blooda103,
									R.drawable.act_blooda104, R.drawable.act_blooda105, R.drawable.act_blooda106, R.drawable.act_blooda107,
									R.drawable.act_blooda108, R.drawable.act_blooda109, R.drawable.act_blooda10a, R.drawable.act_blooda10b,
									R.drawable.act_blooda10c, R.drawable.act_blooda10d, R.drawable.act_blooda10e, R.drawable.act_blooda10f,
									R.drawable.act_blooda110, R.drawable.act_blooda111, R.drawable.act_blooda112, R.drawable.act_blooda113,
									R.drawable.act_blooda114, R.drawable.act_blooda115, R.drawable.act_blooda116, R.drawable.act_blooda117,
									R.drawable.act_blooda118, R.drawable.act_blooda119, R.drawable.act_blooda11a, R.drawable.act_blooda11b,
									R.drawable.act_blooda11c, R.drawable.act_blooda11d, R.drawable.act_blooda11e, R.drawable.act_blooda11f };
	private final int frameSets0[][] = { frames0 };
	private final int frames1[] = { R.drawable.act_blooda200, R.drawable.act_blooda201, R.drawable.act_blooda202, R.drawable.act_blooda203,
									R.drawable.act_blooda204, R.drawable.act_blooda205, R.drawable.act_blooda206, R.drawable.act_blooda207,
									R.drawable.act_blooda208, R.drawable.act_blooda209, R.drawable.act_blooda20a, R.drawable.act_blooda20b,
									R.drawable.act_blooda20c, R.drawable.act_blooda20d, R.drawable.act_blooda20e, R.drawable.act_blooda20f,
									R.drawable.act_blooda210, R.drawable.act_blooda211, R.drawable.act_blooda212, R.drawable.act_blooda213,
									R.drawable.act_blooda214, R.drawable.act_blooda215, R.drawable.act_blooda216, R.drawable.act_blooda217,
									R.drawable.act_blooda218, R.drawable.act_blooda219, R.drawable.act_blooda21a, R.drawable.act_blooda21b,
									R.drawable.act_blooda21c, R.drawable.act_blooda21d, R.drawable.act_blooda21e, R.drawable.act_blooda21f };
	private final int frameSets1[][] = { frames1 };
	private final int frames2[] = { R.drawable.act_bloode100, R.drawable.act_bloode101, R.drawable.act_bloode102, R.drawable.act_bloode103,
									R.drawable.act_bloode104, R.drawable.act_bloode105, R.drawable.act_bloode106, R.drawable.act_bloode107,
									R.drawable.act_bloode108, R.drawable.act_bloode109, R.drawable.act_bloode10a, R.drawable.act_bloode10b,
									R.drawable.act_bloode10c, R.drawable.act_bloode10d, R.drawable.act_bloode10e, R.drawable.act_bloode10f,
									R.drawable.act_bloode110, R.drawable.act_bloode111, R.drawable.act_bloode112, R.drawable.act_bloode113,
									R.drawable.act_bloode114, R.drawable.act_bloode115, R.drawable.act_bloode116, R.drawable.act_bloode117,
									R.drawable.act_bloode118, R.drawable.act_bloode119, R.drawable.act_bloode11a, R.drawable.act_bloode11b,
									R.drawable.act_bloode11c, R.drawable.act_bloode11d, R.drawable.act_bloode11e, R.drawable.act_bloode11f };
	private final int frameSets2[][] = { frames2 };
	private final int frames3[] = { R.drawable.act_bloode200, R.drawable.act_bloode201, R.drawable.act_bloode202, R.drawable.act_bloode203,
									R.drawable.act_bloode204, R.drawable.act_bloode205, R.drawable.act_bloode206, R.drawable.act_bloode207,
									R.drawable.act_bloode208, R.drawable.act_bloode209, R.drawable.act_bloode20a, R.drawable.act_bloode20b,
									R.drawable.act_bloode20c, R.drawable.act_bloode20d, R.drawable.act_bloode20e, R.drawable.act_bloode20f,
									R.drawable.act_bloode210, R.drawable.act_bloode211, R.drawable.act_bloode212, R.drawable.act_bloode213,
									R.drawable.act_bloode214, R.drawable.act_bloode215, R.drawable.act_bloode216, R.drawable.act_bloode217,
									R.drawable.act_bloode218, R.drawable.act_bloode219, R.drawable.act_bloode21a, R.drawable.act_bloode21b,
									R.drawable.act_bloode21c, R.drawable.act_bloode21d, R.drawable.act_bloode21e, R.drawable.act_bloode21f };
	private final int frameSets3[][] = { frames3 };
	private final int layout[][] = { { 0, 0, 0, 0, 0x12000, 0, 4, 1 } };

	public BloodParticle()
	{
		super();

		sprite.frameSets = frameSets0;
		sprite.timings = layout;
		lifetime = 32;
	}

	@Override
	public void update()
	{
		// These flags are OR-ed in on every update, before the lifetime test.
		sprite.flags |= 4224;
		// The decrement comes before the test, so with a lifetime of 32 the 32nd call removes the
		// particle, and a lifetime already at zero or below removes it on the next call.
		if(--lifetime <= 0)
		{
			remove();
			return;
		}

		// pick one of 32 rotation frames from the movement direction
		float deg = -(float)(Math.atan2(sprite.velocityX >> 16, sprite.velocityY >> 16) / Math.PI * 180);
		sprite.rotation = (int)deg;
		// Shifting right by 4 divides by 16, rounding toward negative infinity: a velocity toward
		// -X gives atan2(-15, 0) = -pi/2, so deg is 90 and rotation is 5.
		sprite.rotation >>= 4;
		// Negative angles are wrapped by adding 31: velocityX 0 with velocityY -15 << 16 gives
		// atan2(0, -15) = pi, so deg is -180, -180 >> 4 = -12, and rotation is 19. A velocity
		// toward +X gives deg -90, then -6, then 25.
		if(deg < 0.0f) sprite.rotation += 31;

		// A mode outside 0 to 3 leaves frameSets as they were.
		switch(mode)
		{
		case 0:
			sprite.frameSets = frameSets0;
			break;
		case 1:
			sprite.frameSets = frameSets1;
			break;
		case 2:
			sprite.frameSets = frameSets2;
			break;
		case 3:
			sprite.frameSets = frameSets3;
			break;
		}
	}
};
