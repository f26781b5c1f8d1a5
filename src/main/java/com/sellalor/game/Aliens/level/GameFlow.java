package com.sellalor.game.Aliens.level;

import android.content.Intent;
import android.net.Uri;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.banner.BannerAnimation;
import com.sellalor.game.Aliens.core.Effects;
import com.sellalor.game.Aliens.core.GameState;
import com.sellalor.game.Aliens.effects.EffectsManager;
import com.sellalor.game.Aliens.menu.AdBanner;
import com.sellalor.game.Aliens.transition.TransitionHelper;
import com.sellalor.game.Aliens.ui.Bounds;

import oms.GameEngine.af;

import org.sellalor.game.ha.Aliens.R;

/**
 * Main gameplay loop and state machine. Handles level initialization,
 * update tick, event processing, and cleanup.
 */
public class GameFlow {

    /** Frame value at which the integrity check runs */
    private int checksum;
    /** Game world holding the player and the stage */
    private GameWorld scene;
    /**
     * Reset at each level start and animated once per frame while the loop is in state 1.
     */
    private BannerAnimation banner;
    /** Current overlay state (0 to 6) */
    private int currentState;
    /** Loop state run by run(); 255 ends the loop */
    private int nextState = 0;
    /** On-screen touch buttons */
    private ControlButton[] actors;

    /**
     * Game-over screen: started on overlay state 4, stopped on shutdown and before handling event
     * 0 or 20.
     */
    private GameOverScreen gameOverScreen;
    private TransitionHelper transition;
    private Bounds overlay;
    private EffectsManager effects;

    /**
     * Set by initialize() and cleared once the first-run help has been drawn, so that screen
     * appears at most once per run().
     */
    private boolean restartPending;

    /**
     * These must stay final with constant initializers, because the switch statements use them as
     * case labels.
     */
    private final int slotZero = 0;
    private final int slotOne = 1;
    private final int slotTwo = 2;
    private final int slotFour = 4;
    private final int kindZero = 0;
    private final int kindOne = 1;
    private final int kindTwo = 2;
    private final int kindThree = 3;
    private final int kindFour = 4;
    private final int kindFive = 5;
    private final int kindSix = 6;

    private void setNextState(int target) {
        nextState = target;
    }

    /**
     * Runs with loop state 1. fullHealth true gives full health; false carries GameState.health
     * over, with 0 raised to 100 so a level never starts at zero health.
     */
    private void startLevel(boolean fullHealth) {
        // Clear the engine event queue
        GameController.gameEngine.i.b();

        GameState.levelPhase = kindZero;

        GameController.gameEngine.renderer.playSound(5, R.raw.opeapp);

        banner.reset();

        // Loop state 1 makes run() call enterPlaying() each frame instead of calling startLevel()
        // again.
        setNextState(1);

        // Load the stage
        scene.startStage(1, kindTwo);

        // Reset all touch buttons
        resetActors();

        if (fullHealth) {
            // Start with full health
            scene.player.health = 100.0F;
            GameState.health = 100;
        } else {
            if (GameState.health == 0) {
                GameState.health = 100;
            }
            scene.player.health = GameState.health;
        }

        // Show the first-run screen once
        resetIfFirstRun();

        GameController.gameEngine.c(255);

        // Load the gameplay background
        GameController.gameEngine.renderer.a(R.drawable.scr_gamelayer00, slotOne, kindZero);

        // Run the first frame
        enterPlaying();

        GameController.gameEngine.b(32);

        // Pick a random frame value for the integrity check
        checksum = GameState.random(523);
    }

    /**
     * Records the overlay state even for values with no case here, such as 6, which only changes
     * how input and the back key are handled.
     */
    private void enterState(int next) {
        currentState = next;
        switch (currentState) {
            // Playing
            case kindZero:
                overlay.showHud();
                break;
            // Paused
            case kindOne:
                overlay.showPauseMenu();
                break;
            case kindTwo:
                overlay.showHelp();
                break;
            case kindThree:
                overlay.showConfirm();
                break;
            case kindFour:
                gameOverScreen.start();
                break;
            case kindFive:
                effects.start();
                break;
        }
    }

    /**
     * Runs with loop state 2. fullHealth true restores full health, while false
     * carries health over as startLevel(false) does. The score is saved before stage 0 is
     * reloaded.
     */
    private void startInterlude(boolean fullHealth) {
        // Clear the engine event queue
        GameController.gameEngine.i.b();

        GameState.levelPhase = kindZero;

        GameController.gameEngine.c(32);

        GameController.gameEngine.renderer.stopSound(kindFive);

        GameState.saveScore();

        // Reset all touch buttons
        resetActors();

        // Load the stage
        scene.startStage(kindZero, kindZero);

        if (fullHealth) {
            // Start with full health
            scene.player.health = 100.0F;
            GameState.health = 100;
        } else {
            if (GameState.health == 0) {
                GameState.health = 100;
            }
            scene.player.health = GameState.health;
        }

        // Cleared before state 2 starts, because updatePlaying() feeds the transition every frame.
        transition.reset();

        setNextState(2);
    }

    private void resetGameData() {
        GameState.health = 100;
        GameState.level = 0;
        GameState.savedScore = 0;
        GameState.savedBonus = 0;
        GameState.savedTime = 0;
        // Copied after level is zeroed, so firstLevel becomes 0.
        GameState.firstLevel = GameState.level;
        GameState.score = 0;
        GameState.bonus = 0;
        GameState.continueCount = 0;
        GameState.deathCount = 0;
        GameState.bonusStage = false;
        GameState.lives = 5;

        GameState.resetProgress();
        GameState.session.reset();
        GameState.resetScore(true);
    }

    /**
     * States 4 and 5 consume the pause request and reset the game-over screen; state 0 turns it
     * into the pause menu; other states leave it pending.
     */
    private void resolvePending() {
        if (GameState.pauseRequested) {
            switch (currentState) {
                // Pause a running game
                case kindZero:
                    // Release all touch buttons
                    for (int i = 0; i < 4; i++) {
                        // Dropping pointer ids stops a button from staying held while the pause
                        // menu is open.
                        actors[i].pointerId = -1;
                    }
                    GameState.selectedIndex = -1;
                    enterState(kindOne);
                    break;
                case kindFour:
                case kindFive:
                    GameState.pauseRequested = false;
                    gameOverScreen.reset();
                    break;
            }
        }
    }

    private void resetActors() {
        for (int i = 0; i < 4; i++) {
            actors[i].pointerId = -1;
            actors[i].scale = 1f;
            actors[i].holdTime = 0;
        }
    }

    private void resetIfFirstRun() {
        // Only on the first level of a fresh start
        if (restartPending && GameState.level == 0) {
            overlay.showHelp();
            GameController.gameEngine.b(255);
            overlay.draw();
            GameController.gameEngine.c(255);
            restartPending = false;
        }
    }

    /**
     * Per-frame step for loop state 1, also called once from startLevel() to produce the first
     * frame. Controls are read before the world update, and the overlay is drawn after it.
     */
    private void enterPlaying() {

        GameController.gameEngine.e().a(true);

        resolvePending();

        // Integrity check: quit when the ad view is missing
        if ((GameController.gameEngine.l() & 0x3ff)
                == checksum) {
            if (AdBanner.adView == null) {
                nextState = 255;
            }
            if ("a14e1e571d703ee".compareTo("a14e1e571d703ee") != 0) {
                nextState = 255;
            }
        }

        // Update the controls
        updateActors();

        banner.animate();

        effects.update();

        gameOverScreen.update();

        // Update the game world
        scene.update();

        refreshOverlay();
    }

    /**
     * Per-frame step for loop state 2. Unlike enterPlaying(), the overlay is drawn before the
     * world update.
     */
    private void updatePlaying() {

        resolvePending();

        // Integrity check: quit when the ad view is missing
        if ((GameController.gameEngine.l() & 0x3ff)
                == checksum) {
            if (AdBanner.adView == null) {
                nextState = 255;
            }
            if ("a14e1e571d703ee".compareTo("a14e1e571d703ee") != 0) {
                nextState = 255;
            }
        }

        // Update the controls
        updateActors();

        refreshOverlay();

        // Update the game world
        scene.update();

        // Update the transition from the player's position
        transition.update(scene.player.sprite.velocityX, scene.player.sprite.screenX);
    }

    /**
     * States 4 and 5 draw their own screens, so the overlay is skipped. In loop state 2 it is
     * drawn only once walkInDone is set.
     */
    private void refreshOverlay() {
        switch (currentState) {
            case kindFour:
            case kindFive:
                break;
            default:
                if (nextState == 2) {
                    if (scene.walkInDone) {
                        overlay.draw();
                    }
                } else {
                    overlay.draw();
                }
                break;
        }
    }

    /**
     * The right pair is anchored to the screen's right edge: x = screenWidth - 50 and screenWidth
     * - 150. A width of 800 gives 750 and 650, mirroring the left pair at 50 and 150.
     */
    private void createActors() {
        actors = new ControlButton[4];
        actors[0] = new ControlButton();
        actors[0].draw(0, 50, 280, 0);
        actors[1] = new ControlButton();
        actors[1].draw(1, 150, 280, 0);
        actors[2] = new ControlButton();
        actors[2].draw(2, GameState.screenWidth - 480 + 430, 280, 0);
        actors[3] = new ControlButton();
        actors[3].draw(3, GameState.screenWidth - 480 + 330, 280, 0);
    }

    private void updateActors() {
        // Cleared every frame, so only buttons touched in this frame contribute.
        GameState.keysPressed = kindZero;
        switch (currentState) {

            // Only the playing state handles touch input
            case kindZero:

                // Touch events of type 0
                if (GameController.touchInput.hasDown()) {
                    // Four event slots are polled; -1 marks an empty slot. Every event is offered
                    // to all four buttons.
                    for (int i = 0; i < 4; i++) {
                        final int pointerId =
                                GameController.touchInput.getDownId(i);
                        if (pointerId != -1) {
                            for (int j = 0; j < 4; j++) {
                                actors[j].handleInput(
                                        kindZero,
                                        pointerId,
                                        GameController.touchInput.getDownX(i),
                                        GameController.touchInput.getDownY(i));
                            }
                        }
                    }
                }

                // Touch events of type 2, using the last recorded position
                if (GameController.touchInput.hasMove()) {

                    for (int i = 0; i < 4; i++) {
                        final int actionCount =
                                GameController.touchInput.getMoveId(i);
                        if (actionCount != -1) {
                            int actionIndex =
                                    GameController.touchInput.getMoveCount(i);
                            // getMoveCount(i) counts the recorded positions, so the last one is at
                            // index count - 1. A count of 0 has no position and is skipped.
                            if (actionIndex >= 1) {
                                actionIndex--;
                                for (int j = 0; j < 4; j++) {
                                    actors[j].handleInput(
                                            kindTwo,
                                            actionCount,
                                            GameController.touchInput.getMoveX(i, actionIndex),
                                            GameController.touchInput.getMoveY(i, actionIndex));
                                }
                            }
                        }
                    }
                }

                // Touch events of type 1
                if (GameController.touchInput.hasUp()) {
                    for (int i = 0; i < 4; i++) {
                        final int pointerId =
                                GameController.touchInput.getUpId(i);
                        if (pointerId != -1) {
                            for (int j = 0; j < 4; j++) {
                                actors[j].handleInput(
                                        kindOne,
                                        pointerId,
                                        GameController.touchInput.getUpX(i),
                                        GameController.touchInput.getUpY(i));
                            }
                        }
                    }
                }

                // Update the control actors
                for (int i = 0; i < 4; i++) {

                    // Grow pressed buttons, shrink released ones
                    if (actors[i].pointerId != -1) {
                        // Pressed buttons grow 0.1 per frame up to 1.3, for example 1.0, 1.1, 1.2,
                        // 1.3. Released buttons shrink 0.2 per frame and are clamped at 1.0.
                        if (actors[i].scale < 1.3F) {
                            actors[i].scale += 0.1;
                        } else {
                            actors[i].scale = 1.3F;
                        }
                    } else {
                        if (actors[i].scale > 1.0F) {
                            actors[i].scale -= 0.2;
                        } else {
                            actors[i].scale = 1.0F;
                        }
                    }

                    actors[i].update();
                }
                break;

            // Update the buttons without touch input
            case kindSix:
                for (int i = 0; i < 4; i++) {
                    actors[i].update();
                }
                break;
        }
    }

    /**
     * Loop states: 0 starts a level, 1 runs enterPlaying(), 2 runs updatePlaying(), and 255 exits.
     * Events are handled after the frame, so any state change they make takes effect on the next
     * pass.
     */
    public void run() {
        // Prepare the level
        initialize();
        // Run the game loop
        while (nextState != 255) {

            GameState.tick();

            switch (nextState) {
                case 0:
                    startLevel(false);
                    break;
                case 1:
                    enterPlaying();
                    break;
                case 2:
                    updatePlaying();
                    break;
            }

            GameController.gameEngine.g();

            // Handle the game events
            handleEvents();

            // Check for back press
            if (handleBack()) {
                break;
            }
        }

        shutdown();
    }

    /**
     * Must run before the loop, since startLevel() and startInterlude() use the buttons, world and
     * helpers created here. A new game or zero lives resets everything, a saved level above 0 is
     * restored, and otherwise level 0 starts with a zero score.
     */
    public void initialize() {
        restartPending = true;

        if (GameState.newGame) {
            resetGameData();
        } else if (GameState.lives == 0) {
            resetGameData();
        } else if (GameState.level > 0) {

            GameState.restoreLevel();

            GameState.resetScore(false);

            GameState.restoreState();

        } else {
            GameState.firstLevel = 0;
            GameState.score = 0;
            GameState.bonus = 0;
            GameState.level = 0;

            GameState.savedScore = 0;
            GameState.savedBonus = 0;
            GameState.savedTime = 0;
            GameState.score = GameState.savedScore;

            GameState.clearLevelStats();

            GameState.session.reset();

            GameState.resetScore(true);
        }

        // Prepare the touch buttons
        createActors();

        // Create the game world
        scene = new GameWorld();

        transition = new TransitionHelper(scene);

        overlay = new Bounds();
        overlay.showHud();

        banner = new BannerAnimation();

        gameOverScreen = new GameOverScreen();

        effects = new EffectsManager();

        setNextState(0);

        // Resume a saved level
        if (!GameState.newGame && GameState.level > 0
                && GameState.playMode != 0) {
            startInterlude(false);
            setNextState(2);
        }

        Effects.playMusic();
    }

    /**
     * Returns the overlay to the HUD, then saves the score and stops the game-over screen before
     * run() returns.
     */
    public void shutdown() {
        enterState(kindZero);
        GameController.gameEngine.c(32);
        GameState.session.stop();
        GameController.gameEngine.renderer.stopSound(kindFive);
        GameState.saveScore();
        gameOverScreen.stop();
    }

    /**
     * The back key is ignored in states 4, 5 and 6. It pauses a running game, and from any other
     * overlay it returns to play.
     */
    public boolean handleBack() {
        // Check for back press
        if (GameController.gameEngine.g.c(4)) {
            if (currentState != kindSix) {
                if (currentState == kindZero) {
                    // Pause the game
                    enterState(kindOne);
                } else {
                    switch (currentState) {
                        case kindFour:
                        case kindFive:
                            break;
                        default:
                            if (currentState == kindTwo) {
                                // Reload the gameplay background, as event 10 does
                                GameController.gameEngine.renderer.a(R.drawable.scr_gamelayer00, slotOne, kindZero);
                            }
                            // Return to the game
                            enterState(kindZero);
                            break;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Every queued event is processed, then the whole queue is cleared.
     */
    public void handleEvents() {
        final int eventCount = GameController.gameEngine.i.a();
        for (int eventIndex = 0; eventIndex < eventCount; eventIndex++) {
            final af e =
                    GameController.gameEngine.i.a(eventIndex);
            switch (e.a()) {
                case 255:
                    GameController.gameEngine.renderer.stopSound(e.b());
                    break;
                // Switch between the two loop modes
                case 1:
                    // From loop state 1, switches to state 2 through startInterlude() with playMode
                    // 1. From state 2, switches back to state 1 through startLevel().
                    if (nextState == 1) {
                        scene.tick();
                        GameState.playMode = 1;
                        startInterlude(false);
                    } else {
                        transition.clear();
                        startLevel(false);
                    }
                    GameState.clearLevelStats();
                    GameState.save();
                    enterState(kindZero);
                    break;
                case 0:
                    gameOverScreen.stop();
                    // Game over on the last life
                    if (GameState.lives == 0) {
                        GameState.session.end();
                        GameState.saveGame(true, true);
                        setNextState(255);
                    } else {
                        GameState.saveGame(true, false);
                        enterState(kindZero);
                        // The checkpoint is loaded and restored before level is read to choose
                        // between startInterlude() and startLevel(). Both are called with true, so
                        // play resumes at full health.
                        GameState.loadCheckpoint(GameState.checkpoint);
                        GameState.restoreLevel();
                        GameState.session.resume();
                        if (GameState.level > 0) {
                            startInterlude(true);
                        } else {
                            startLevel(true);
                        }
                    }
                    break;
                case 20:
                    gameOverScreen.stop();
                    GameState.playMode = 1;
                    // Game over on the last life
                    if (GameState.lives == 0) {
                        GameState.session.end();
                        GameState.saveGame(true, true);
                        setNextState(255);
                    } else {
                        GameState.saveGame(true, false);
                        enterState(kindZero);
                        GameState.loadCheckpoint(GameState.checkpoint);
                        GameState.restoreLevel();
                        GameState.session.resume();
                        if (GameState.level > 0) {
                            startInterlude(true);
                        } else {
                            startLevel(true);
                        }
                    }
                    break;
                case 13:
                    GameController.gameEngine.renderer.b(slotOne);
                    enterState(kindTwo);
                    break;
                case 14:
                    enterState(kindThree);
                    break;
                case 4:
                    // Progress is saved only when leaving the confirm overlay.
                    if (currentState == kindThree) {
                        GameState.saveGame(false, false);
                    }
                    enterState(kindZero);
                    break;
                // Save and leave the loop
                case 11:
                    // playMode records the loop state to resume: 0 for state 1, 1 otherwise.
                    // initialize() resumes through startInterlude() only when it is nonzero.
                    if (nextState == 1) {
                        GameState.playMode = 0;
                    } else {
                        GameState.playMode = 1;
                    }
                    // The running score is not copied while the game-over screen is up.
                    if (currentState != kindFour) {
                        GameState.savedScore = GameState.score;
                    }
                    GameState.savedBonus = GameState.bonus;
                    GameState.saveGame(false, false);
                    setNextState(255);
                    break;
                // Toggle the sound
                case 17:
                    boolean isOn =
                            GameController.gameEngine.h
                                    .e();
                    // Sound is switched on before the music call, then the flipped value is
                    // stored.
                    GameController.gameEngine.h.b(true);
                    if (isOn) {
                        Effects.stopMusic();
                    } else {
                        Effects.playMusic();
                    }
                    GameController.gameEngine.h
                            .b(!isOn);
                    break;
                case 16:
                    Effects.playEndingMusic();
                    enterState(kindFive);
                    break;
                // Retry
                case 12:
                    enterState(kindZero);
                    GameState.loadCheckpoint(GameState.checkpoint);
                    GameState.restoreLevel();
                    if (nextState == 1) {
                        startLevel(true);
                    } else {
                        startInterlude(false);
                    }
                    break;
                // Lose a life
                case 15:
                    // Losing the last life leaves lives at 0, which events 0 and 20 treat as game
                    // over.
                    GameState.lives--;
                    GameState.saveGame(true, false);
                    Effects.playFailMusic();
                    enterState(kindFour);
                    break;
                case 9:
                    if (currentState == kindZero) {
                        // Pause the game
                        enterState(kindOne);
                    }
                    break;
                case 10:
                    if (currentState == kindTwo) {
                        // Reload the gameplay background
                        GameController.gameEngine.renderer.a(R.drawable.scr_gamelayer00, slotOne, kindZero);
                    }
                    enterState(kindZero);
                    break;
                case 23:
                    closeRatePrompt();
                    GameState.setRated(true);
                    // Open the store page
                    openMarketPage();
                    break;
                case 25:
                    closeRatePrompt();
                    GameState.setRated(true);
                    break;
                case 24:
                    closeRatePrompt();
                    break;
                case 22:
                    // In loop state 1 this only marks the walk-in done. From level 14 on, the ending
                    // plays once unless already seen or skipped, and state 6 blocks touch input
                    // while it runs.
                    if (nextState == 1) {
                        scene.walkInDone = true;
                    } else {
                        if (GameState.level >= 14) {
                            // Play the ending once
                            if (!GameState.endingSeen && !GameState.endingSkipped) {
                                GameState.levelPhase = 0;
                                // Reset all touch buttons
                                resetActors();
                                scene.player.setVelocity(0, 0);
                                transition.startEnding();
                                enterState(kindSix);
                            } else {
                                scene.walkInDone = true;
                            }
                        } else {
                            scene.walkInDone = true;
                        }
                    }
                    break;
            }
        }
        // Clear the engine event queue
        GameController.gameEngine.i.b();
    }

    /**
     * Returns to play with the walk-in done and the transition finished.
     */
    public void closeRatePrompt() {
        enterState(kindZero);
        scene.walkInDone = true;
        transition.finish();
    }

    public void openMarketPage() {
        final Uri uri;
        uri = Uri.parse("market://details?id=com.example.game");
        final Intent i = new Intent(Intent.ACTION_VIEW, uri);
        // Lets the store open in its own task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GameController.gameEngine.a().startActivity(i);
    }
}
