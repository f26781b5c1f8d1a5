/*
 * Couples a door sprite to one player actor and to the shared touch input. update calls
 * super.update and then steps the door through its states. A tap counts only while the player's
 * box overlaps the door's box on x and the touch lands on the door's box on screen. The variant
 * held in this.state is separate from sprite.state; setState sets it, and it chooses the image
 * sets and the offset rows. setOpen and the engine's doorSwitch let other code start the opening
 * and closing.
 */
package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.core.Effects;
import com.sellalor.game.Aliens.core.GameState;

import oms.GameEngine.Collision;
import oms.GameEngine.GameObject;

import org.sellalor.game.ha.Aliens.R;

/**
 * Door actor driven by sprite.state: 0 waits for a tap, 1 plays the opening animation and then
 * rests in 2, 3 plays the closing animation and returns to 0, and 4 waits for either a tap or the
 * end of its animation.
 */
public class HouseDoor extends GameObject {
    /**
     * Door variant 0..2, used to index rangeOffsets and offsetTable; not the animation state held
     * in sprite.state.
     */
    private int state;
    /**
     * Passed to player.engage; the constructor sets it to 0.
     */
    private int slot;
    private final int tileSize = 16;
    private final int tileHeight = 16;
    private final int[] openFramesA0;
    private final int[] openFramesA1;
    private final int[] openFramesA2;
    private final int[] openFramesA3;
    private final int[][] openSequence;
    private final int[] closeFramesB0;
    private final int[] closeFramesB1;
    private final int[] closeFramesB2;
    private final int[] closeFramesB3;
    private final int[][] closeSequence;
    private final int[] shutFramesC0;
    private final int[] shutFramesC1;
    private final int[] shutFramesC2;
    private final int[] shutFramesC3;
    private final int[][] shutSequence;
    private final int[] rangeOffsets;
    private final int[][] offsetTable;
    private final int[][] frameDefinitions;
    private Alien player;

    public HouseDoor(Alien player) {
        this.openFramesA0 = new int[]{R.drawable.act_house_door_a00};
        this.openFramesA1 = new int[]{R.drawable.act_house_door_a01, R.drawable.act_house_door_a02};
        this.openFramesA2 = new int[]{R.drawable.act_house_door_a02};
        this.openFramesA3 = new int[]{R.drawable.act_house_door_a01, R.drawable.act_house_door_a00};
        // Six sequences per variant; entries 1 and 4 share the same frames, as do entries 3 and 5.
        this.openSequence = new int[][]{this.openFramesA0, this.openFramesA1, this.openFramesA2, this.openFramesA3, this.openFramesA1, this.openFramesA3};
        this.closeFramesB0 = new int[]{R.drawable.act_house_door_b00};
        this.closeFramesB1 = new int[]{R.drawable.act_house_door_b01, R.drawable.act_house_door_b02};
        this.closeFramesB2 = new int[]{R.drawable.act_house_door_b02};
        this.closeFramesB3 = new int[]{R.drawable.act_house_door_b01, R.drawable.act_house_door_b00};
        this.closeSequence = new int[][]{this.closeFramesB0, this.closeFramesB1, this.closeFramesB2, this.closeFramesB3, this.closeFramesB1, this.closeFramesB3};
        this.shutFramesC0 = new int[]{R.drawable.act_house_door_c00};
        this.shutFramesC1 = new int[]{R.drawable.act_house_door_c01, R.drawable.act_house_door_c02};
        this.shutFramesC2 = new int[]{R.drawable.act_house_door_c02};
        this.shutFramesC3 = new int[]{R.drawable.act_house_door_c01, R.drawable.act_house_door_c00};
        this.shutSequence = new int[][]{this.shutFramesC0, this.shutFramesC1, this.shutFramesC2, this.shutFramesC3, this.shutFramesC1, this.shutFramesC3};
        // Per-variant x offset added to the door's pixel x when engaging the player; for example,
        // variant 1 at x 200 gives 249.
        this.rangeOffsets = new int[]{3, 49, 6};
        // Per-variant screen offset for the hint; variant 1 moves it 48 pixels right.
        this.offsetTable = new int[][]{{-1, 0}, {48, 0}, {6, 0}};
        this.frameDefinitions = new int[][]{{0, 0, 0, 0, 0, 0, 6, 1}, {0, 0, 0, 0, 0, 0, 3, 2}, {0, 0, 0, 0, 0, 0, 6, 1}, {0, 0, 0, 0, 0, 0, 3, 2}, {0, 0, 0, 0, 0, 0, 3, 2}};
        this.player = player;
        this.sprite.timings = this.frameDefinitions;
        // setSlot and setState run last so that frameSets is assigned only after all sequences
        // exist.
        this.setSlot(0);
        this.setState(0);
    }

    private boolean checkHit() {
        // A press must be down and the player active, and taps are ignored while paused.
        if (!GameController.touchInput.hasDown() || !this.player.isActive()) {
            return false;
        }
        if (GameState.paused) {
            return false;
        }
        int doorX = this.sprite.x >> 16;
        int boxX = this.sprite.boxX;
        int boxWidth = this.sprite.boxWidth;
        int playerX = this.player.sprite.x >> 16;
        // The world-space player-door overlap on x is checked before any pointer is examined.
        if (!Collision.overlap(boxX, doorX, boxWidth, this.player.sprite.boxX, playerX, this.player.sprite.boxWidth)) {
            return false;
        }
        int doorY = this.sprite.y >> 16;
        int boxY = this.sprite.boxY;
        int boxHeight = this.sprite.boxHeight;

        // Test each of the four pointers against the door's box
        for (int pointer = 0; pointer < 4; ++pointer) {
            if (GameController.touchInput.getDownId(pointer) != -1) {
                int touchX = GameController.touchInput.getDownX(pointer);
                int touchY = GameController.touchInput.getDownY(pointer);
                // On x the touch is tested against the door's screenX, on y against its world y
                // (doorY). The touch point is given box offset 16 and width 16 in the same
                // argument order as the actor tests.
                if (Collision.overlap(boxX, this.sprite.screenX, boxWidth, 16, touchX, 16) && Collision.overlap(boxY, doorY, boxHeight, 16, touchY, 16)) {
                    if (this.sprite.state != 4) {
                        // The engage target is in pixels: the door's pixel x plus the current
                        // variant's rangeOffsets entry.
                        this.player.engage(this.slot, (this.sprite.x >> 16) + this.rangeOffsets[this.state]);
                    }

                    if (this.sprite.state != 3) {
                        Effects.playOpen();
                    } else {
                        Effects.playClose();
                    }

                    // The first matching pointer ends the scan, so one tap triggers one engage and
                    // one sound.
                    return true;
                }
            }
        }

        return false;
    }

    private boolean checkContact() {
        // Same hit test as checkHit, but gated on the engine's doorSwitch being on instead of the
        // player being active, and with no side effects.
        if (!GameController.touchInput.hasDown() || !GameController.gameEngine.doorSwitch.isOn()) {
            return false;
        }
        if (GameState.paused) {
            return false;
        }
        int doorX = this.sprite.x >> 16;
        int boxX = this.sprite.boxX;
        int boxWidth = this.sprite.boxWidth;
        int playerX = this.player.sprite.x >> 16;
        if (!Collision.overlap(boxX, doorX, boxWidth, this.player.sprite.boxX, playerX, this.player.sprite.boxWidth)) {
            return false;
        }
        int doorY = this.sprite.y >> 16;
        int boxY = this.sprite.boxY;
        int boxHeight = this.sprite.boxHeight;

        for (int pointer = 0; pointer < 4; ++pointer) {
            if (GameController.touchInput.getDownId(pointer) != -1) {
                int touchX = GameController.touchInput.getDownX(pointer);
                int touchY = GameController.touchInput.getDownY(pointer);
                if (Collision.overlap(boxX, this.sprite.screenX, boxWidth, 16, touchX, 16) && Collision.overlap(boxY, doorY, boxHeight, 16, touchY, 16)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void update() {
        // super.update runs first, so isAnimationFinished below sees this frame's animation
        // progress.
        super.update();
        switch (this.sprite.state) {
            case 0:
                if (this.checkHit()) {
                    this.setAction(1, 0);
                }
                break;
            case 1:
                if (this.isAnimationFinished()) {
                    this.setAction(2, 0);
                }
                break;
            case 2:
            // State 2 and any unknown state wait here until setOpen or another caller changes the
            // action.
            default:
                break;
            case 3:
                if (this.isAnimationFinished()) {
                    this.setAction(0, 0);
                }
                break;
            case 4:
                if (this.checkContact()) {
                    // Contact turns the switch off, plays the close sound and starts the closing
                    // animation in state 3.
                    GameController.gameEngine.doorSwitch.setOn(false);
                    Effects.playClose();
                    this.setAction(3, 0);
                } else if (this.isAnimationFinished()) {
                    // If no contact comes before the animation ends, the player is engaged as on a
                    // tap and the door rests in state 2.
                    this.player.engage(this.slot, (this.sprite.x >> 16) + this.rangeOffsets[this.state]);
                    this.setAction(2, 0);
                }
                break;
        }

    }

    /**
     * The variant must stay in 0..2, since rangeOffsets and offsetTable have three rows; other
     * values also leave frameSets unchanged.
     */
    public void setState(int state) {
        this.state = state;
        switch (this.state) {
            case 0:
                this.sprite.frameSets = this.openSequence;
                break;
            case 1:
                this.sprite.frameSets = this.closeSequence;
                break;
            case 2:
                this.sprite.frameSets = this.shutSequence;
        }

    }

    /**
     * Starts the same opening or closing animation as the state machine, without checking input or
     * engaging the player.
     */
    public void setOpen(boolean open) {
        if (open) {
            this.setAction(1, 0);
            Effects.playOpen();
        } else {
            this.setAction(3, 0);
            Effects.playClose();
        }

    }

    public void pushPlayer() {
        if (this.isNear()) {
            // The hint is shown only while the player overlaps the door, at the door's screen
            // position plus the variant's offset.
            Hint.show(this.sprite.screenX + this.offsetTable[this.state][0], this.sprite.screenY + this.offsetTable[this.state][1]);
        }

    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    /**
     * The same x-only overlap that gates both touch checks.
     */
    public boolean isNear() {
        int doorX = this.sprite.x >> 16;
        int boxX = this.sprite.boxX;
        int boxWidth = this.sprite.boxWidth;
        int playerX = this.player.sprite.x >> 16;
        return Collision.overlap(boxX, doorX, boxWidth, this.player.sprite.boxX, playerX, this.player.sprite.boxWidth);
    }
}
