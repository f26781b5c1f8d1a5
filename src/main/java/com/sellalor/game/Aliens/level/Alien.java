/*
 * Runs a key- and touch-controlled character as a state machine over sprite.state. Each tick,
 * update draws the weapon overlay, calls the handler for the current state (0 to 14), then always
 * runs the fire-cooldown timers, the exit-range check and the health bar. Handlers read
 * GameState.keysHeld and keysPressed and change state through setAction. takeDamage, engage and
 * reset are called from outside and force the hurt, death, vehicle and walk-in states.
 * setDirection is the only place frameSets is chosen from GameState.weapon, so the frame tables
 * follow a weapon change on the next setDirection call.
 */
package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.animation.AnimTables;
import com.sellalor.game.Aliens.core.Effects;
import com.sellalor.game.Aliens.core.GameState;
import com.sellalor.game.Aliens.ui.Bounds;

import org.sellalor.game.ha.Aliens.R;

/**
 * facing is set by setDirection (1 left, 2 right), and health is out of 100;
 * both are read that way throughout this class.
 */
public class Alien extends Bullet {
    //actor actions list
    static private final int[] walkFrames = {
            R.drawable.act_main_l_0000,
            R.drawable.act_main_l_0001,
            R.drawable.act_main_l_0002,
            R.drawable.act_main_l_0003,
            R.drawable.act_main_l_0002,
            R.drawable.act_main_l_0001
    };

    static private final int[] idleFrames = {
            R.drawable.act_main_l_0100,
            R.drawable.act_main_l_0101,
            R.drawable.act_main_l_0101
    };
    static private final int[] pistolFrames =
            {R.drawable.act_main_pistol_l00, R.drawable.act_main_pistol_l01, R.drawable.act_main_pistol_l02};

    static private final int[] hurtFrames = {
            R.drawable.act_main_l_0200,
            R.drawable.act_main_l_0201,
            R.drawable.act_main_l_0202,
            R.drawable.act_main_l_0203,
            R.drawable.act_main_l_0204,
            R.drawable.act_main_l_0205
    };

    static public final int[] runFrames = {
            R.drawable.act_main_l_0200,
            R.drawable.act_main_l_0201,
            R.drawable.act_main_l_0202,
            R.drawable.act_main_l_0203,
            R.drawable.act_main_l_0204,
            R.drawable.act_main_l_0205
    };

    static private final int[] attackFrames = {
            R.drawable.act_main_l_0300,
            R.drawable.act_main_l_0301,
            R.drawable.act_main_l_0302,
            R.drawable.act_main_l_0303,
            R.drawable.act_main_l_0304,
            R.drawable.act_main_l_0305,

    };

    private final static int[] chargeFrames = {
            R.drawable.act_main_l_0400,
            R.drawable.act_main_l_0401,
            R.drawable.act_main_l_0402,
            R.drawable.act_main_l_0403,
            R.drawable.act_main_l_0404,
            R.drawable.act_main_l_0405,

    };

    static private final int[] pauseFrames = {
            R.drawable.act_main_l_0203
    };
    static private final int[] emptyFrames = {0};
    static private final int[] stopFrames = {
            R.drawable.act_main_l_0203
    };


    static private final int[] deathFrames = {
            R.drawable.act_main_l_0500,
            R.drawable.act_main_l_0501,
            R.drawable.act_main_l_0502,
            R.drawable.act_main_l_0503,
            R.drawable.act_main_l_0504,
    };

    static private final int[] deathEndFrames = {R.drawable.act_main_l_0504};

    static private final int[] exitFrames = {
            R.drawable.act_main_l_0600,
            R.drawable.act_main_l_0600,
            R.drawable.act_main_l_0601,
            R.drawable.act_main_l_0602,
            R.drawable.act_main_l_0601
    };

    static private final int[] stunFrames = {
            R.drawable.act_main_l_0603,
            R.drawable.act_main_l_0603,
            R.drawable.act_main_l_0603,
            R.drawable.act_main_l_0603,
            R.drawable.act_main_l_0603,
            R.drawable.act_main_l_0603,
            R.drawable.act_main_l_0603,
            R.drawable.act_main_l_0603,
            R.drawable.act_main_l_0603,
            R.drawable.act_main_l_0603,
            R.drawable.act_main_l_0600,
            R.drawable.act_main_l_0600
    };

    /**
     * Each table has fifteen rows. setDirection swaps whole tables, so a row at a given position
     * must be the same animation in all four tables. The default and mirrored tables hold the same
     * frames, as do the two pistol tables; only sprite.flip differs between facings.
     */
    static private final int[][] defaultFrameSets = {
            walkFrames, idleFrames, hurtFrames, runFrames, attackFrames, chargeFrames, pauseFrames,
            emptyFrames, stopFrames, deathFrames, deathEndFrames, hurtFrames, hurtFrames, exitFrames,
            stunFrames};


    static private final int[][] mirroredFrameSets = {
            walkFrames, idleFrames, hurtFrames, runFrames, attackFrames, chargeFrames, pauseFrames,
            emptyFrames, stopFrames, deathFrames, deathEndFrames, hurtFrames, hurtFrames, exitFrames,
            stunFrames};

    /**
     * Differs from defaultFrameSets only in row 1, which uses pistolFrames; setDirection picks it
     * for weapons 0 to 2.
     */
    static private final int[][] pistolFrameSets = {
            walkFrames, pistolFrames, hurtFrames, runFrames, attackFrames, chargeFrames, pauseFrames,
            emptyFrames, stopFrames, deathFrames, deathEndFrames, hurtFrames, hurtFrames, exitFrames,
            stunFrames};

    static private final int[][] pistolMirroredFrameSets = {
            walkFrames, pistolFrames, hurtFrames, runFrames, attackFrames, chargeFrames, pauseFrames,
            emptyFrames, stopFrames, deathFrames, deathEndFrames, hurtFrames, hurtFrames, exitFrames,
            stunFrames};

    /**
     * The constructor installs this as sprite.timings: one row of eight values for each of the
     * fifteen frame-set rows.
     */
    static private final int[][] hitBoxTable = {
            {0, 0, 0, 0, 0, 0, 6, 6},
            {0, 0, 0, 0, 0, 0, 4, 3},
            {0, 0, 0, 0, 0, 0, 3, 6},
            {0, 0, 0, 0, 0, 0, 3, 6},
            {0, 0, 0, 0, 0, 0, 2, 6},
            {0, 0, 0, 0, 0, 0, 2, 6},
            {0, 0, 0, 0, 49152, 0, 4, 1},
            {0, 0, 0, 0, 0, 0, 56, 1},
            {0, 0, 0, 0, 49152, 0, 4, 1},
            {0, 0, 0, 0, 0, 0, 4, 5},
            {0, 0, 0, 0, 0, 0, 4, 1},
            {0, 0, 0, 0, 0, 0, 3, 6},
            {0, 0, 0, 0, 0, 0, 3, 6},
            {0, 0, 0, 0, 0, 0, 2, 5},
            {0, 0, 0, 0, 0, 0, 1, 14}
    };


    /**
     * Indexes both game.background.vehicles and game.background.houses; engage sets it together
     * with targetX, the pixel x the jump aims for.
     */
    public int targetIndex;
    public int targetX;
    /**
     * Picks which of two codes updateExit posts once the character is off screen; reset clears it.
     */
    public boolean finished;
    /**
     * saveState writes this snapshot and drawWeapon reads previousState, so the weapon overlay
     * follows the saved state, not the live one.
     */
    public int previousState;
    public int previousFrame;
    /**
     * engage sets this to ignore repeat calls; update clears it only while in states 6, 7 or 8.
     */
    private boolean actionLocked;
    /**
     * True once fire (key bit 4) has been seen released since the last shot; updateTimers needs it
     * before non-automatic weapons may fire again.
     */
    private boolean releaseSeen;
    /**
     * Counts ticks toward sprite.frameDelay; frameIndex below is the fire-animation frame, and
     * tryFire resets both to 0.
     */
    private int frameTimer;
    private int frameIndex;
    public final int walkCode = 2;
    public final int idleCode = 4;
    public final int hurtCode = 5;
    /**
     * Blood-spawn throttle that takeDamage sets to 3; it only counts down in states 4 and 5.
     */
    public int cooldown;
    /**
     * While true, tryFire refuses to shoot; chaseTimer holds the weapon's fire cooldown and
     * updateTimers counts it down.
     */
    private boolean chasing;
    private int chaseTimer;

    public GameWorld game;
    /**
     * takeDamage and heal set this to 40; nothing in this class reads it or counts it down.
     */
    public int invulnTimer;
    /**
     * Ticks of blood overlay left; drawEffect counts it down.
     */
    private int effectTimer;
    /**
     * update clears this at the start of each tick, so takeDamage plays at most one hurt sound
     * between two updates.
     */
    private boolean hurtSoundPlayed;

    public Alien(GameWorld game) {
        sprite.frameSets = defaultFrameSets;

        sprite.timings = hitBoxTable;

        cooldown = 0;
        chasing = false;
        chaseTimer = 0;

        this.game = game;
        invulnTimer = 0;
        effectTimer = 0;
        hurtSoundPlayed = false;
        // This also reselects frameSets for the current weapon, replacing the table set above when
        // a weapon from 0 to 2 is held.
        setDirection(2);
        health = 100.0f;
    }

    /**
     * Hurt-standing handler (state 4). A special that starts this tick replaces both movement and
     * the blood overlay.
     */
    private void updateHurtStanding() {
        if (!tryStartSpecial()) {
            updateHurtStandingMove();
            drawEffect();
        }
    }

    // key bits: 1 left, 2 right, 4 fire
    private void updateHurtStandingMove() {
        int flags = GameState.keysHeld;
        // Hurt movement is 83558/65536, about 1.27 px per tick, roughly a third of the normal
        // walking speed of 278528 (4.25 px).
        sprite.velocityX = 0;

        if ((flags & 1) != 0) {
            setDirection(1);
            sprite.velocityX = -83558;
            // At the left edge clampAtLeftEdge has already zeroed velocity, so no action is set
            // and the character stays in state 4.
            if (!clampAtLeftEdge()) {
                // While the hurt animation is still running the character limps in state 5; once
                // it has finished, holding a direction goes straight to walking (state 2).
                if (!isAnimationFinished()) {
                    setAction(5, 1024);

                }  else {setAction(2, 1024);}
            }
        } else if ((flags & 2) != 0) {
            setDirection(2);
            sprite.velocityX = 83558;
            if (!isAnimationFinished()) {
                setAction(5, 1024);
            } else {
                setAction(2, 1024);
            }
        }  else {
            // With no direction held, the character stays hurt until the animation ends, then goes
            // idle.
            if (isAnimationFinished()) {
                setAction(0, 0);}
        }
    }

    private void updateHurtWalking() {
        if (!tryStartSpecial()) {
            updateHurtWalkingMove();
            drawEffect();
        }
    }

    /**
     * Hurt-walking handler (state 5). Unlike hurt standing, hitting the left edge drops back to
     * state 4, and releasing both directions chooses idle or state 4 by how far the animation has
     * got.
     */
    private void updateHurtWalkingMove() {
        int flags = GameState.keysHeld;
        if ((flags & 1) != 0) {
            setDirection(1);
            sprite.velocityX = -83558;
            if (!clampAtLeftEdge()) {
                if (isAnimationFinished()) {setAction(2, 1024); }
            } else {
                setAction(4, 0);
            }
        } else if ((flags & 2) != 0) {
            setDirection(2);
            sprite.velocityX = 83558;
            if (isAnimationFinished()) {
                setAction(2, 1024);
            }
        } else {
            sprite.velocityX = 0;
            // For example, releasing on frame 0 or 1 returns to hurt standing; releasing on frame
            // 2 or later goes idle.
            if (sprite.frame >= 2) {  setAction(0, 0);} else {setAction(4, 0);}

        }
    }

    // positions and velocities are 16.16 fixed point
    private void updateJumpIn() {
        // targetX is in pixels, so the 16.16 x is shifted down before it is compared.
        int posX = sprite.x >> 16;

        switch (facing) {
            case 1:
                if (posX > this.targetX) {
                    // 1048576 is 16 px per tick. Once posX reaches or passes targetX the sprite is
                    // snapped onto it, so it never overshoots.
                    sprite.velocityX = -1048576;
                    break;
                } else {
                    sprite.velocityX = 0;
                    sprite.x = this.targetX << 16;
                    break;
                }
            case 2:
                if (posX < this.targetX) {
                    sprite.velocityX = 1048576;
                    break;
                } else {
                    sprite.velocityX = 0;
                    sprite.x = this.targetX << 16;
                    break;
                }
            default:
                break;
        }

        // Landing only counts while falling. 15728640 is 240 << 16, which pins y to the line
        // tested here. The character then enters state 7, scrolling stops and the vehicle at
        // targetIndex is closed.
        if (this.sprite.velocityY > 0 && this.sprite.y >> 16 >= 240) {
            sprite.y = 15728640;
            setAction(7, 0);
            GameState.setScrolling(false);
            game.background.vehicles[this.targetIndex].setOpen(false);
        }

        // A tap during the jump calls engage again, which in state 6 reverses vertical speed and
        // switches to jumping out (state 8).
        if (hasTapOutsidePause()) {
            engage(this.targetIndex, this.targetX);
        }
    }


    private void updateInside() {

        // The house at targetIndex gives one weapon pick. On stage 0 the first house triggers on
        // frameTick 5 and sets the global houseTriggered; otherwise the pick comes when the
        // animation finishes. Both paths deactivate the house, so the block does not repeat.
        if (game.background.houses[this.targetIndex].active) {
            if (GameState.stage == 0 && !GameState.houseTriggered && sprite.frameTick == 5) {
                GameState.houseTriggered = true;
                game.background.houses[this.targetIndex].active = false;
                // choose receives screen coordinates: targetX minus the renderer's offset in
                // pixels, and a point 80 px above the sprite.
                game.weaponPicker.choose(this.targetX - (GameController.gameEngine.renderer.getOffsetX(0) >> 16), this.sprite.screenY - 80);
            }


            if (this.isAnimationFinished()) {
                game.background.houses[this.targetIndex].active = false;
                game.weaponPicker.choose(this.targetX - (GameController.gameEngine.renderer.getOffsetX(0) >> 16), this.sprite.screenY - 80);
            }
        }
        if ((GameState.keysHeld & 1) != 0) {
            setDirection(1);
        } else if ((GameState.keysHeld & 2) != 0) {
            setDirection(2);
        }

        // Acts only when the vehicle is not already in state 4, so a held tap does not replay the
        // sound every tick.
        if (hasTapOutsidePause() && game.background.vehicles[this.targetIndex].sprite.state != 4) {
            game.background.vehicles[this.targetIndex].setAction(4, 0);
            Effects.playBoard();
            GameController.gameEngine.hud.setVisible(false);
        }
    }

    private void updateJumpOut() {
        // Lands only while falling past 260 px, then goes idle and closes the vehicle.
        if (sprite.velocityY > 0 && sprite.y >> 16 >= 260) {
            sprite.y = android.R.string.cancel;
            this.setAction(0, 0);

            game.background.vehicles[this.targetIndex].setOpen(false);
        }
    }

    private void updateDeath() {
        // After the death animation the character enters state 10. update has no case for 10, so
        // later ticks run only the shared timers, the range check and the health bar, which skips
        // state 10.
        if (this.isAnimationFinished()) {
            this.setAction(10, 0);
            GameController.gameEngine.i.post(0, 15, 0);
        }
    }


    private void updateWalkIn() {
        // Walks right at 4.25 px per tick whatever the input, until x reaches entryX.
        this.sprite.velocityX = 278528;
        if (this.sprite.x >> 16 >= GameState.entryX) {
            // endWalkIn sets a new action on this tick, which normally moves out of state 11.
            this.endWalkIn();
            GameController.gameEngine.i.post(0, 22, 0);
        }
    }

    /**
     * Chooses the first normal state from the held keys, using the walking speed 278528 and action
     * argument 1152. If fire is held along with a direction and tryFire fails, no action is set.
     */
    private void endWalkIn() {
        int flags = GameState.keysHeld;
        if (!tryStartSpecial()) {
            if ((flags & 1) != 0) {
                setDirection(1);
                this.sprite.velocityX = -278528;
                if ((flags & 4) != 0) {
                    if (tryFire()) setAction(3, 1152);
                } else {
                    setAction(2, 1152);}
            } else if ((flags & 2) != 0) {
                setDirection(2);
                this.sprite.velocityX = 278528;
                if ((flags & 4) != 0) {
                    if (tryFire()) { setAction(3, 1152);}
                } else {setAction(2, 1152);}

            } else if ((flags & 4) != 0 && tryFire()) {
                setAction(1, 0);
            } else {setAction(0, 0);}
        }
    }

    private void updateExit() {
        // Leaves at 4.25 px per tick; removal waits until screenX is 40 px past the right edge of
        // the screen.
        this.sprite.velocityX = 278528;
        if (this.sprite.screenX >= GameState.screenWidth + 40) {
            this.remove();

            if (!this.finished) {
                GameController.gameEngine.i.post(0, 16, 0);
            } else {
                GameController.gameEngine.i.post(0, 1, 0);
            }
        }
    }

    private void updateStun() {
        if (isAnimationFinished()) { setAction(0, 0); }
    }

    /**
     * Example with a non-automatic weapon whose cooldown is 3: after a shot chaseTimer goes 2, 1,
     * 0 over three ticks. If fire is still held, chasing stays true until a tick with bit 4 clear
     * sets releaseSeen. Automatic weapons ignore the release and clear chasing when the timer
     * reaches 0.
     */
    private void updateTimers() {
        int flags = GameState.keysHeld;

        if (this.chasing) {
            if ((flags & 4) == 0) {this.releaseSeen = true;}
            if (Actor.autoFire[GameState.weapon]) {
                if (this.chaseTimer > 0) {
                    this.chaseTimer--;
                    if (this.chaseTimer == 0) {this.chasing = false;}
                }
            } else {
                if (this.chaseTimer > 0) {this.chaseTimer--;}
                if (this.chaseTimer == 0 && this.releaseSeen) {this.chasing = false;}
            }
        }
    }

    private void updateRangeCheck() {
        // This runs in every state except 12, so crossing exitX starts the exit walk from any
        // state. The state test stops setAction from restarting it every tick.
        if (sprite.state != 12 && sprite.x >> 16 >= GameState.exitX) {this.setAction(12, 0);}
    }

    private void drawHealthBar() {
        // The bar is hidden in states 7, 9 and 10.
        switch (sprite.state) {
            case 7:
            case 9:
            case 10:
                break;
            default:
                // Bar width scales with health, e.g. health 40 draws it at 0.4 width.
                float healthFraction = this.health / 100.0f;
                int labelX;

                // The label sits 30 px left of screenX when facing left and 40 px left when facing
                // right, 120 px above the sprite.
                if (this.facing == 1) { labelX = sprite.screenX - 30; } else { labelX = sprite.screenX - 40; }
                int labelY = sprite.screenY - 120;
                GameController.gameEngine.renderer.drawImage(R.drawable.act_life00, labelX, labelY, 5);
                GameController.gameEngine.renderer.drawImage(R.drawable.act_life01, labelX, labelY, 5, 0.0f, healthFraction, 1.0f, (short) 0, (short) 0);
                break;
        }
    }

    /**
     * Only the hurt handlers call this, so the overlay only counts down in states 4 and 5.
     */
    private void drawEffect() {
        if (this.effectTimer != 0) {
            --this.effectTimer;
            // The timer shifted right by 2 picks the frame, capped at 1. Example: takeDamage sets
            // the timer to 4, so the next four calls draw with timer 3, 2, 1 and 0, all as frame
            // 0.
            int frame = this.effectTimer >> 2;
            if (frame > 1) {
                frame = 1;
            }

            int y = sprite.screenY - 50;
            // The overlay is drawn 4 px toward the facing side, one layer above the sprite; a
            // facing other than 1 or 2 draws nothing.
            switch (this.facing) {
                case 1:
                    int x = sprite.screenX + 4;
                    GameController.gameEngine.renderer.drawImage(BloodEffectPool.frameE0[frame], x, y, sprite.layer + 1);
                    break;
                case 2:
                    x = sprite.screenX - 4;
                    GameController.gameEngine.renderer.drawImage(BloodEffectPool.frameE1[frame], x, y, sprite.layer + 1);
            }
        }
    }

    /**
     * Bit 16 of keysPressed starts the special (state 13) unless one is already running in 13 or
     * 14.
     */
    private boolean tryStartSpecial() {
        boolean result;
        if ((GameState.keysPressed & 16) != 0) {
            if (sprite.state != 14 && sprite.state != 13) {
                this.setAction(13, 0);
                // Callers treat a true result as the whole tick's action and skip their movement
                // logic.
                this.game.startSpecial();
                // The counter wraps after passing 50, so it cycles from 0 to 50: a value of 50
                // becomes 51 and then 0.
                GameState.specialCount++;
                if (GameState.specialCount > 50) {
                    GameState.specialCount = 0;
                }

                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Idle handler (state 0).
     */
    private void updateIdleStep() {this.updateIdle();}

    private void updateIdle() {
        int flags = GameState.keysHeld;
        sprite.velocityX = 0;
        if ((flags & 1) != 0) {
            // A direction opposite to the facing only turns the character on this tick and leaves
            // velocity at 0. For example, facing right and pressing left turns on the first tick
            // and walks from the second.
            if (this.facing == 1) {
                setDirection(1);
                sprite.velocityX = -278528;
                if (!clampAtLeftEdge()) {
                    if ((flags & 4) != 0) {
                        if (tryFire()) {
                            this.setAction(3, 1024);
                        } else {setAction(2, 1024);}
                    } else {setAction(2, 1024);}
                }
            } else {setDirection(1);}
        } else if ((flags & 2) != 0) {
            if (this.facing == 2) {
                setDirection(2);
                sprite.velocityX = 278528;
                if ((flags & 4) != 0) {
                    if (tryFire()) {setAction(3, 1024);} else {setAction(2, 1024);}
                } else {setAction(2, 1024);}
            } else {setDirection(2);}
        } else {
            // The special is only checked when no direction is held. A successful shot first moves
            // to state 1, but a special pressed on the same tick then replaces it with state 13.
            if ((flags & 4) != 0) {
                if (tryFire()) {setAction(1, 0);}
            }
            tryStartSpecial();
        }
    }

    /**
     * Standing-fire handler (state 1); frameDelay is reloaded from the weapon table on every tick.
     */
    private void updateStandFire() {
        sprite.frameDelay = AnimTables.fireFrameDelays[GameState.weapon];
        // Example with a fire frame count of 3 and a delay of 2: frameTimer reaches the delay
        // every second tick, so sprite.frame shows 0, 1, 1, 2, 2. After that frameIndex is 3,
        // which is clamped to count - 1 and keeps frame 2.
        if (this.frameIndex < AnimTables.fireFrameCounts[GameState.weapon]) {
            if (++this.frameTimer >= sprite.frameDelay) {
                this.frameTimer = 0;
                ++this.frameIndex;
            }
        }
        if (this.frameIndex < AnimTables.fireFrameCounts[GameState.weapon]) {
            sprite.frame = this.frameIndex;
        } else {
            sprite.frame = AnimTables.fireFrameCounts[GameState.weapon] - 1;
        }

        this.updateMovement();
    }

    private void updateMovement() {
        int flags = GameState.keysHeld;
        sprite.velocityX = 0;
        if ((flags & 1) != 0) {
            setDirection(1);
            sprite.velocityX = -278528;
            if (!clampAtLeftEdge()) {
                if ((flags & 4) != 0) {
                    if (tryFire()) {setAction(3, 1024);} else {setAction(2, 1024);}
                } else {setAction(2, 1024);}
            } else {setAction(0, 0);}
        } else if ((flags & 2) != 0) {
            setDirection(2);

            sprite.velocityX = 278528;
            if ((flags & 4) != 0) {
                if (tryFire()) {setAction(3, 1024);} else {setAction(2, 1024);}
            } else {setAction(2, 1024);}

        } else if ((flags & 4) == 0) {
            // With nothing held, the stance lasts until frameIndex equals the weapon's fire frame
            // count exactly, and then the character goes idle.
            if (frameIndex == AnimTables.fireFrameCounts[GameState.weapon]) {setAction(0, 0);}

        } else if (!tryFire()) {
            if (isAnimationFinished()) {
                tryStartSpecial();
                setAction(0, 0);
            }
        } else {
            // Weapons 0 to 2 restart the sprite's frame and tick on each successful shot while
            // standing.
            switch (GameState.weapon) {
                case 0:
                case 1:
                case 2:
                    sprite.frame = 0;
                    sprite.frameTick = 0;
                    break;
            }
        }
    }

    private void updateWalkStep() {
        this.updateWalk();
    }

    /**
     * Walking handler (state 2). Holding a direction without fire sets no action, so walking
     * continues. The left edge drops to idle, and releasing both directions either fires in place
     * (state 1) or goes idle.
     */
    private void updateWalk() {
        int flags = GameState.keysHeld;
        if (!tryStartSpecial()) {
            if ((flags & 1) != 0) {
                setDirection(1);
                sprite.velocityX = -278528;
                if (!clampAtLeftEdge()) {
                    if ((flags & 4) != 0) {
                        if (tryFire()) { setAction(3, 1152);}
                    }
                } else {setAction(0, 0);}
            } else if ((flags & 2) != 0) {
                setDirection(2);
                sprite.velocityX = 278528;
                if ((flags & 4) != 0) {
                    if (tryFire()) { setAction(3, 1152);}
                }
            } else if ((flags & 4) != 0 && tryFire()) {
                setAction(1, 0);
            } else {setAction(0, 0);}
        }
    }


    private void updateWalkFire() {
        // Same frame stepping as updateStandFire, using moveFireFrameCounts.
        if (this.frameIndex < AnimTables.moveFireFrameCounts[GameState.weapon]) {
            // This uses whatever sprite.frameDelay already holds; this handler does not reload it.
            if (++this.frameTimer >= sprite.frameDelay) {
                this.frameTimer = 0;
                ++this.frameIndex;
            }
        }
        this.updateWalkFireMove();
    }

    /**
     * Walking fire (state 3) returns to walking only once frameIndex equals moveFireFrameCounts
     * for the weapon. The left edge switches to idle at once.
     */
    private void updateWalkFireMove() {
        int flags = GameState.keysHeld;

        if ((flags & 1) != 0) {
            setDirection(1);
            sprite.velocityX = -278528;
            if (!clampAtLeftEdge()) {
                if ((flags & 4) == 0) {
                    if (frameIndex == AnimTables.moveFireFrameCounts[GameState.weapon]) { setAction(2, 1152); }
                } else if (!tryFire() && frameIndex == AnimTables.moveFireFrameCounts[GameState.weapon]) { setAction(2, 1152);
                }
            }else {
                setAction(0, 0);
            }
        } else if ((flags & 2) != 0) {
            setDirection(2);

            sprite.velocityX = 278528;
            if ((flags & 4) == 0) {
                if (frameIndex == AnimTables.moveFireFrameCounts[GameState.weapon]) {
                    setAction(2, 1152);
                }
            } else if (!this.tryFire()) {
                if (frameIndex == AnimTables.moveFireFrameCounts[GameState.weapon]) {
                    this.setAction(2, 1152);
                }
            }
        } else {
            // With no direction held, a successful shot goes to state 1 and returns before the
            // special check. Otherwise the character goes idle, and tryStartSpecial may replace
            // that with state 13.
            if ((flags & 4) != 0) {
                if (this.tryFire()) {
                    setAction(1, 0);
                    return;
                }
                this.setAction(0, 0);
            } else {
                this.setAction(0, 0);
            }
            this.tryStartSpecial();
        }
    }

    @Override
    public void update() {
        sprite.flags |= 12288;
        hurtSoundPlayed = false;
        // drawWeapon runs before the state handler, so it sees the frame from before this tick's
        // change.
        drawWeapon();
        switch (sprite.state) {
            case 0:
                updateIdleStep();
                break;
            case 1:
                updateStandFire();
                break;
            case 2:
                updateWalkStep();
                break;
            case 3:
                updateWalkFire();
                break;
            case 4:
                // cooldown counts down only here and in state 5.
                if (cooldown > 0) {
                    cooldown--;
                }
                updateHurtStanding();
                break;
            case 5:
                if (cooldown > 0) {
                    --cooldown;
                }
                updateHurtWalking();
                break;
            case 6:
                actionLocked = false;
                updateJumpIn();
                break;
            case 7:
                actionLocked = false;
                updateInside();
                break;
            case 8:
                actionLocked = false;
                updateJumpOut();
                break;
            case 9:
                updateDeath();
                break;
            case 11:
                updateWalkIn();
                break;
            case 12:
                updateExit();
                break;
            case 13:
                // Chopper.damageTable and delayTable are indexed by GameState.difficulty,
                // which must be in range of both.
                sprite.frameDelay = Chopper.damageTable[GameState.difficulty];
                // When the special animation ends, its sound plays and the character moves to stun
                // (state 14).
                if (this.isAnimationFinished()) {
                    Effects.playSpecial();
                    this.setAction(14, 0);
                }
                break;
            case 14:
                // The stun length is written to frameCount before updateStun checks for the end;
                // the character goes idle once that animation finishes.
                sprite.frameCount = Chopper.delayTable[GameState.difficulty];
                this.updateStun();
                break;
        }

        // These shared steps run in every state, after the handler.
        updateTimers();
        updateRangeCheck();
        drawHealthBar();
    }

    public void takeDamage(float damage) {
        int flags = GameState.keysHeld;

        // Calls are ignored once health is at or below 0, so the death branch runs only once.
        if (health <= 0.0f) {return;}

        invulnTimer = 40;
        // During a special (13 or 14) the state is kept but health still drops. With no direction
        // held the character goes to hurt standing (4): argument 128 when coming from state 5, and
        // no restart if already in 4. With a direction held it goes to hurt walking (5); argument
        // 0 is used only when it was not hurt and velocityX was 0.
        if (sprite.state != 14 && sprite.state != 13) {
            if ((flags & 3) == 0) {
                if (sprite.state != 4) {
                    if (sprite.state != 5) {
                        setAction(4, 0);
                    } else {
                        setAction(4, 128);
                    }
                }
            } else if (sprite.state != 5) {
                if (sprite.state != 4) {
                    if (sprite.velocityX == 0) {
                        setAction(5, 0);
                    } else {
                        setAction(5, 128);
                    }
                } else {
                    setAction(5, 128);
                }
            }
        }

        effectTimer = 4;
        // Health has no lower clamp. GameState.health receives it truncated toward zero, so 37.5
        // becomes 37 and -12.5 becomes -12.
        health -= damage;

        if (health <= 0.0f) {
            this.setAction(9, 0);
            Effects.playDeath();
            Effects.playGameOver();
            this.game.gibs.spawn(sprite.x >> 16, sprite.y >> 16, facing);
        } else if (!hurtSoundPlayed) {
            Effects.playHurt();

            hurtSoundPlayed = true;
        }
        GameState.health = (int) health;

        // Blood spawns 50 px above the origin at most once per cooldown, and the cooldown drains
        // only in the hurt states.
        if (cooldown == 0) {
            game.blood.spawn(sprite.x >> 16, (sprite.y >> 16) - 50, 2);
            cooldown = 3;
        }
    }

    public void setDirection(int direction) {
        facing = direction;
        // Weapons 0 to 2 select the pistol tables and all others the default tables. A direction
        // other than 1 or 2 leaves frameSets unchanged.
        switch (GameState.weapon) {
            case 0:
            case 1:
            case 2:
                switch (facing) {
                    case 1:
                        sprite.frameSets = pistolFrameSets;
                        break;
                    case 2:
                        sprite.frameSets = pistolMirroredFrameSets;
                        break;
                    default:
                        break;
                }
                break;
            default:
                switch (facing) {
                    case 1:
                        sprite.frameSets = defaultFrameSets;
                        break;
                    case 2:
                        sprite.frameSets = mirroredFrameSets;
                        break;
                    default:
                        break;
                }
                break;
        }
        
        // flip is 0 only when facing left; any other value gives 1.
        if (facing == 1) {
            sprite.flip = 0;
        } else {
            sprite.flip = 1;
        }

    }

    public void reset() {
        invulnTimer = 0;
        // The walk-in restarts from here: no invulnerability, facing right, layer 2, and finished
        // cleared.
        setDirection(2);
        sprite.layer = 2;
        // State 11 is the walk-in handled by updateWalkIn; previousState matches it so drawWeapon
        // draws it from the start.
        this.setAction(11, 0);
        previousState = 11;
        previousFrame = 0;
        this.finished = false;
    }

    public void engage(int index, int x) {
        // Example: walking (state 2) at x 300 toward targetX 200 turns left and launches upward at
        // 8 px per tick (-524288) with no horizontal speed. It then enters jump-in, whose handler
        // moves it left at 16 px per tick.
        if (actionLocked) {return;}

        actionLocked = true;
        int posX = sprite.x >> 16;

        targetIndex = index;
        targetX = x;
        if (posX > targetX) {
            setDirection(1);
        } else if (posX < targetX) {
            setDirection(2);
        }

        // In states 9 to 14 the target is recorded but the state does not change, and the lock
        // stays set until update runs in state 6, 7 or 8.
        switch (sprite.state) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                sprite.velocityY = -524288;
                sprite.velocityX = 0;
                this.setAction(6, 1024);
                break;
            case 6:
            case 7:
                // From inside the vehicle the exit jump starts at about -4.8 px per tick
                // (-314572); during a jump-in the current vertical speed is simply reversed.
                if (sprite.state == 7) {
                    sprite.velocityY = -314572;
                } else {sprite.velocityY = -sprite.velocityY;}
                sprite.velocityX = 0;
                this.setAction(8, 1024);

                // After switching to 8 or 6, the facing follows any held direction, overriding the
                // turn toward targetX above.
                if ((GameState.keysHeld & 1) != 0) {
                    setDirection(1);
                } else if ((GameState.keysHeld & 2) != 0) {
                    setDirection(2);
                }
                break;
            case 8:
                sprite.velocityY = -sprite.velocityY;
                this.setAction(6, 1024);

                if ((GameState.keysHeld & 1) != 0) {
                    setDirection(1);
                } else if ((GameState.keysHeld & 2) != 0) {
                    setDirection(2);
                }
                break;
        }
    }
    public void saveState() {
        // Copies state and frame for drawWeapon; this class only reads previousState.
        this.previousState = sprite.state;
        this.previousFrame = sprite.frame;
    }


    public void drawWeapon() {
        // Passes the saved previousState but the live sprite frame and frameIndex.
        AnimTables.drawWeapon(facing, previousState, sprite.frame, frameIndex, sprite.screenX, sprite.screenY);
    }

    public boolean isVulnerable() {
        boolean result;
        // False in the vehicle states 6 to 8, death states 9 and 10, walk-in 11 and exit 12; true
        // in every other state.
        switch (sprite.state) {
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                result = false;
                break;
            default:
                result = true;
                break;
        }
        return result;
    }

    public boolean isActive() {
        boolean result;
        // False while dying or dead (9, 10), walking in (11) or during the special (13, 14).
        switch (sprite.state) {
            case 9:
            case 10:
            case 11:
            case 13:
            case 14:
                result = false;
                break;
            default:
                result = true;
                break;
        }
        return result;
    }

    public boolean hasTapOutsidePause() {
        // The tap needs input unlocked, some pointer down and the screen active. Then any of the
        // first four pointer slots inside the corner region vetoes it, even if another pointer is
        // outside. The region is x up to buttonRects[0][1] + 16 inclusive and y below
        // buttonRects[0][2] + 16. Example: with entries 100 and 60, a touch at (110, 70) is inside
        // and returns false.
        if (!GameState.inputLocked && GameController.touchInput.hasDown() && GameController.gameEngine.getScreen().isActive()) {
            for (int i = 0; i < 4; i++) {
                if (GameController.touchInput.getDownId(i) != -1) {
                    int touchX = GameController.touchInput.getDownX(i);
                    int touchY = GameController.touchInput.getDownY(i);
                    if (touchX <= Bounds.buttonRects[0][1] + 16 && touchY < Bounds.buttonRects[0][2] + 16) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public boolean tryFire() {
        boolean result;
        if (chasing) {
            result = false;
        } else {
            // chaseTimer is loaded even when fireWeapon refuses the shot; chasing is set only on
            // success.
            chaseTimer = Actor.fireCooldowns[GameState.weapon];
            result = game.fireWeapon();
            if (result) {
                this.frameTimer = 0;
                // Restarts the fire animation counters used by updateStandFire and updateWalkFire.
                this.frameIndex = 0;
                this.chasing = true;
                this.releaseSeen = false;
                // Weapons 6 to 8 start the muzzle flash with first argument 1, all others with 2;
                // the second argument is 3 in both cases.
                switch (GameState.weapon) {
                    case 6:
                    case 7:
                    case 8:
                        AnimTables.startMuzzleFlash(1, 3);
                        break;
                    default:
                        AnimTables.startMuzzleFlash(2, 3);
                        break;
                }

                Effects.playShot(GameState.weapon);
            } else {
                result = false;
            }
        }
        return result;
    }

    public boolean heal() {
        boolean result;
        // Restores full health only when below 100 and then also sets invulnTimer to 40. Returns
        // false at full health, when nothing changed.
        if (health < 100.0f) {
            invulnTimer = 40;
            health = 100.0f;
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public boolean clampAtLeftEdge() {
        boolean result;
        // At or left of 20 px the sprite is pinned at 20 px (1310720 is 20 << 16) with zero speed.
        // Callers treat true as blocked and skip their walk action.
        if (sprite.x >> 16 <= 20) {
            sprite.x = 1310720;
            sprite.velocityX = 0;
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public void setVelocity(int velocityX, int velocityY) {
        // Values are raw 16.16 fixed point; for example 65536 is one pixel.
        sprite.velocityX = velocityX;
        sprite.velocityY = velocityY;
    }


}
