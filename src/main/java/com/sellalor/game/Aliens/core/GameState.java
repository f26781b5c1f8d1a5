package com.sellalor.game.Aliens.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.level.Screen;
import com.sellalor.game.Aliens.ui.Dialog;

import java.util.Random;

import org.sellalor.game.ha.Aliens.R;

/**
 * The game's global state, reached statically by every part of the game, with the number drawing
 * the HUD and the screens share.
 *
 * The settings and the saved game live in the app's SharedPreferences ("Aliens"): reset() loads
 * them when the state machine starts, and the save methods write them. The saved game has two
 * records: the game (keys level, weapon, ammo0..14, lock0..14, lives, health, score, bonus, time,
 * playMode, checkpoint, endingSeen, newGame), which a restart continues, and the checkpoint (the
 * same weapon keys with the prefix "checkpoint."), taken when a stage starts, which a death or a
 * retry goes back to. The settings are difficulty and sound; rated and lastScore are kept beside
 * them.
 *
 * Sound and music are one setting, the engine's sound switch gameEngine.h: the menu shows it
 * (gameEngine.settings), the result screen's choice (events 6 and 7) and the pause menu's event 17
 * set it, and Effects plays only while it is on.
 */
public class GameState
{
	/** Name of the SharedPreferences file */
	private static final String storeName = "Aliens";

	/** Logical screen width in pixels, capped at 576 by Aliens.onCreate */
	public static int screenWidth = 576;
	/** Scroll triggers for the player's screen x, set by StateMachine.initGame (RoadScroller.onDrag) */
	public static int leftBound;
	public static int rightBound;
	/** Road scroll in 16.16; the renderer's offset of layer 0 */
	public static int scrollX;
	/** World x where the walk-in ends and the fight starts (Alien.updateWalkIn) */
	public static int entryX = 100;
	/** World x where the player leaves the stage, set by GameWorld.startStage */
	public static int exitX;

	/** Current level, 0 based and shown plus 1 */
	public static int level;
	/** 0..2, chosen in the menu; indexes the enemy and Chopper tables */
	public static int difficulty;
	public static int score;
	public static int bonus;
	public static int lives = 5;
	public static int health = 100;
	/** Selected weapon 0..14 */
	public static int weapon;
	/** The player's weapons: rounds and locks */
	public static final Screen screen = new Screen();

	/** Control bits held (1 left, 2 right, 4 fire, 16 special) and those pressed this frame */
	public static int keysHeld;
	public static int keysPressed;

	/** The world stands still while paused */
	public static boolean paused;
	/** Set by pause() when the activity pauses; the running game answers it with its pause menu */
	public static boolean pauseRequested;
	/** Set when the state machine ends */
	public static boolean finished;
	public static boolean adShowing;
	public static boolean inputLocked;

	/** Score, bonus and play time kept with the saved game */
	public static int savedScore;
	public static int savedBonus;
	public static int savedTime;
	/** Level of the last checkpoint */
	public static int checkpoint;
	/** Loop state to resume a saved level in: 0 the stage, 1 the interlude before it */
	public static int playMode;
	/** True when there is no game to continue */
	public static boolean newGame = true;
	public static int firstLevel;
	public static int continueCount;
	public static int deathCount;
	public static boolean bonusStage;
	public static int levelPhase;
	public static int stage;
	public static int frameCount;
	public static int specialCount;
	public static boolean houseTriggered;
	/** Shown by the game-over screen; 0 shows the loss panel */
	public static int reward;
	/** Shown under the level number by the level banner */
	public static int levelGoal;
	/** Bit 4 lets an empty weapon click (GameWorld.fireWeapon); setFlags sets bits 1 and 2 */
	public static int flags = 4;
	/** The ending (from level 14) has been played in this game */
	public static boolean endingSeen;
	/** The player has rated the game, so the ending with its rate prompt is skipped */
	public static boolean endingSkipped;
	public static boolean rateAccepted;
	public static boolean rateDone;
	/** Menu entry chosen, -1 for none */
	public static int selection = -1;
	public static int selectedIndex = -1;
	public static boolean lowerTitle;
	/** All houses of a stage share one type */
	public static boolean sameHouseType;
	/** Damage of a Chopper hit on a lucky roll: as a LaserBeam critical, enough for any enemy */
	public static float criticalDamage = 65535.0F;
	public static float baseSpeed;

	public static final Random rng = new Random();

	/** Digit images 0 to 9; index 10 is the label drawn beside the number */
	public static final int largeDigits[] = {
		R.drawable.act_num0000, R.drawable.act_num0001, R.drawable.act_num0002, R.drawable.act_num0003,
		R.drawable.act_num0004, R.drawable.act_num0005, R.drawable.act_num0006, R.drawable.act_num0007,
		R.drawable.act_num0008, R.drawable.act_num0009, R.drawable.act_num000a
	};
	/** The HUD's digits */
	public static final int numberFrames[] = {
		R.drawable.act_num0100, R.drawable.act_num0101, R.drawable.act_num0102, R.drawable.act_num0103,
		R.drawable.act_num0104, R.drawable.act_num0105, R.drawable.act_num0106, R.drawable.act_num0107,
		R.drawable.act_num0108, R.drawable.act_num0109, R.drawable.act_num010a
	};
	public static final int numberStyle[] = numberFrames;
	/** The panels' digits */
	public static final int digits[] = {
		R.drawable.act_num0200, R.drawable.act_num0201, R.drawable.act_num0202, R.drawable.act_num0203,
		R.drawable.act_num0204, R.drawable.act_num0205, R.drawable.act_num0206, R.drawable.act_num0207,
		R.drawable.act_num0208, R.drawable.act_num0209, R.drawable.act_num020a
	};
	public static final int smallDigits[] = digits;

	/**
	 * Play time of the current game in frames, counted by tick() while running.
	 */
	public static final class Session
	{
		public int time;
		private boolean running;

		/** A new game: the time starts again from 0. */
		public void reset()
		{
			time = 0;
			running = true;
		}

		/** Play goes on: after a continue, or in a restored game. */
		public void resume()
		{
			running = true;
		}

		/** Play is left; the time is kept with the saved game. */
		public void stop()
		{
			running = false;
			savedTime = time;
		}

		/** The game is over: the time stays at its last value. */
		public void end()
		{
			running = false;
		}
	}

	public static final Session session = new Session();

	private static int houseType = -1;
	private static boolean scrolling;

	private static SharedPreferences store()
	{
		return GameController.gameEngine.a().getSharedPreferences(storeName, Context.MODE_PRIVATE);
	}

	/**
	 * Run once when the state machine starts: clears the running state and loads the settings and
	 * the saved game.
	 */
	public static void reset()
	{
		paused = false;
		pauseRequested = false;
		finished = false;
		keysHeld = 0;
		keysPressed = 0;
		scrollX = 0;
		selection = -1;
		houseType = -1;

		SharedPreferences store = store();
		difficulty = store.getInt("difficulty", 0);
		GameController.gameEngine.h.b(store.getBoolean("sound", true));
		endingSkipped = store.getBoolean("rated", false);

		newGame = store.getBoolean("newGame", true);
		level = store.getInt("level", 0);
		lives = store.getInt("lives", 5);
		health = store.getInt("health", 100);
		savedScore = store.getInt("score", 0);
		savedBonus = store.getInt("bonus", 0);
		savedTime = store.getInt("time", 0);
		playMode = store.getInt("playMode", 0);
		checkpoint = store.getInt("checkpoint", 0);
		endingSeen = store.getBoolean("endingSeen", false);
		getWeapons(store, "");
		// The result screen shows the last game's score.
		score = store.getInt("lastScore", 0);
		bonus = savedBonus;
	}

	private static void putSettings(SharedPreferences.Editor editor)
	{
		editor.putInt("difficulty", difficulty);
		editor.putBoolean("sound", GameController.gameEngine.h.e());
	}

	/**
	 * Writes the settings, for the menu that changes them; every save of the game writes them too.
	 */
	public static void saveSettings()
	{
		SharedPreferences.Editor editor = store().edit();
		putSettings(editor);
		editor.commit();
	}

	/**
	 * Rounds a weapon has at the start: the pistol's (weapon 0), which never run out.
	 */
	private static int startCount(int type)
	{
		return type == 0 ? 999 : 0;
	}

	/**
	 * Only the first weapon of rows 0 to 3 is open at the start; nothing in the game unlocks the
	 * others.
	 */
	private static boolean startLocked(int type)
	{
		return type % 3 != 0 || type >= 12;
	}

	private static void getWeapons(SharedPreferences store, String prefix)
	{
		weapon = store.getInt(prefix + "weapon", 0);
		for (int i = 0; i < Screen.weaponCount; i++)
		{
			screen.setItemDirect(i, store.getInt(prefix + "ammo" + i, startCount(i)));
			screen.setItemValue(i, store.getBoolean(prefix + "lock" + i, startLocked(i)) ? 0 : 1);
		}
	}

	private static void putWeapons(SharedPreferences.Editor editor, String prefix)
	{
		editor.putInt(prefix + "weapon", weapon);
		for (int i = 0; i < Screen.weaponCount; i++)
		{
			editor.putInt(prefix + "ammo" + i, screen.getItemCount(i));
			editor.putBoolean(prefix + "lock" + i, screen.isLocked(i));
		}
	}

	/**
	 * Copies the checkpoint's level and weapons into the saved game.
	 */
	private static void putCheckpoint(SharedPreferences store, SharedPreferences.Editor editor, int point)
	{
		editor.putInt("level", point);
		editor.putInt("weapon", store.getInt("checkpoint.weapon", 0));
		for (int i = 0; i < Screen.weaponCount; i++)
		{
			editor.putInt("ammo" + i, store.getInt("checkpoint.ammo" + i, startCount(i)));
			editor.putBoolean("lock" + i, store.getBoolean("checkpoint.lock" + i, startLocked(i)));
		}
	}

	/**
	 * Writes what the game carries from stage to stage.
	 */
	private static void putProgress(SharedPreferences.Editor editor)
	{
		editor.putInt("lives", lives);
		editor.putInt("health", health);
		editor.putInt("score", savedScore);
		editor.putInt("bonus", savedBonus);
		editor.putInt("time", savedTime);
		editor.putInt("playMode", playMode);
		editor.putInt("checkpoint", checkpoint);
		editor.putBoolean("endingSeen", endingSeen);
		editor.putBoolean("newGame", newGame);
		putSettings(editor);
	}

	/**
	 * A stage has started: it becomes the checkpoint, and the game is saved at it.
	 */
	public static void save()
	{
		checkpoint = level;
		savedScore = score;
		savedBonus = bonus;
		savedTime = session.time;
		newGame = false;
		SharedPreferences.Editor editor = store().edit();
		putWeapons(editor, "checkpoint.");
		editor.putInt("level", level);
		putWeapons(editor, "");
		putProgress(editor);
		editor.commit();
	}

	/**
	 * Saves the game: at its checkpoint (a death, where the level and weapons go back to the
	 * checkpoint's) or as it stands, with the score the caller put in savedScore. A game saved over
	 * is not continued: the next game is a new one.
	 */
	public static void saveGame(boolean atCheckpoint, boolean gameOver)
	{
		newGame = gameOver;
		savedTime = session.time;
		SharedPreferences store = store();
		SharedPreferences.Editor editor = store.edit();
		if (atCheckpoint)
		{
			putCheckpoint(store, editor, checkpoint);
		}
		else
		{
			editor.putInt("level", level);
			putWeapons(editor, "");
		}
		putProgress(editor);
		editor.commit();
	}

	/**
	 * Keeps the score as the last result, which the result screen shows after a restart too.
	 */
	public static void saveScore()
	{
		SharedPreferences.Editor editor = store().edit();
		editor.putInt("lastScore", score);
		editor.commit();
	}

	/**
	 * Puts the checkpoint back as the saved game; restoreLevel then takes it up.
	 */
	public static void loadCheckpoint(int point)
	{
		SharedPreferences store = store();
		SharedPreferences.Editor editor = store.edit();
		putCheckpoint(store, editor, point);
		editor.commit();
	}

	/**
	 * Takes up the saved game's level and weapons.
	 */
	public static void restoreLevel()
	{
		SharedPreferences store = store();
		level = store.getInt("level", 0);
		getWeapons(store, "");
	}

	/**
	 * Takes up the saved game's play time, which goes on counting.
	 */
	public static void restoreState()
	{
		session.time = savedTime;
		session.resume();
	}

	/**
	 * true starts the score of a new game at 0; false takes up the saved game's score and bonus.
	 */
	public static void resetScore(boolean fresh)
	{
		if (fresh)
		{
			savedScore = 0;
			savedBonus = 0;
		}
		score = savedScore;
		bonus = savedBonus;
	}

	/**
	 * A new game: the starting weapons (the pistol, and the first weapon of rows 1 to 3 without
	 * rounds), with the start as the first checkpoint.
	 */
	public static void resetProgress()
	{
		for (int i = 0; i < Screen.weaponCount; i++)
		{
			screen.setItemDirect(i, startCount(i));
			screen.setItemValue(i, startLocked(i) ? 0 : 1);
		}
		weapon = 0;
		checkpoint = 0;
		playMode = 0;
		specialCount = 0;
		houseTriggered = false;
		endingSeen = false;
		newGame = false;
		SharedPreferences.Editor editor = store().edit();
		putWeapons(editor, "checkpoint.");
		editor.commit();
	}

	/**
	 * A stage starts: its own counts start again.
	 */
	public static void clearLevelStats()
	{
		houseTriggered = false;
		specialCount = 0;
		houseType = -1;
	}

	/**
	 * The player answered the rate prompt; once rated, the ending and its prompt are skipped.
	 */
	public static void setRated(boolean rated)
	{
		endingSkipped = rated;
		SharedPreferences.Editor editor = store().edit();
		editor.putBoolean("rated", rated);
		editor.commit();
	}

	/**
	 * Asks the running game to pause (GameFlow opens its pause menu).
	 */
	public static void pause()
	{
		pauseRequested = true;
	}

	/**
	 * Once per frame of play.
	 */
	public static void tick()
	{
		if (session.running)
			session.time++;
	}

	/**
	 * A stage has ended: no control stays held into the next one.
	 */
	public static void clearKeys()
	{
		keysHeld = 0;
		keysPressed = 0;
	}

	/**
	 * The selection changed (a tap on the weapon icon). With save it goes into the saved game at
	 * once; otherwise it is saved with the game.
	 */
	public static void refreshWeapon(boolean save)
	{
		if (save)
		{
			SharedPreferences.Editor editor = store().edit();
			editor.putInt("weapon", weapon);
			editor.commit();
		}
	}

	public static void setFlags(boolean first, boolean second)
	{
		flags &= ~3;
		if (first)
			flags |= 1;
		if (second)
			flags |= 2;
	}

	/**
	 * Whether the road follows the player; Alien stops it when the player lands at a door.
	 */
	public static void setScrolling(boolean on)
	{
		scrolling = on;
	}

	public static void setHouseType(int type)
	{
		houseType = type;
	}

	/**
	 * True when the level already has its house type (setHouseType), which the road then keeps.
	 */
	public static boolean useDefaultHouse()
	{
		return houseType >= 0;
	}

	/**
	 * A number from 0 to n - 1; 0 when n is 0 or less.
	 */
	public static int random(int n)
	{
		if (n <= 0)
			return 0;
		return rng.nextInt(n);
	}

	/**
	 * True when a tap at x, y lands on the image drawn at iconX, iconY, or within 8 px of it.
	 */
	public static boolean checkAim(int x, int y, int image, int iconX, int iconY)
	{
		return GameController.gameEngine.renderer.hitTest(x, y, 8, 8, 8, 8, image, iconX, iconY);
	}

	/**
	 * Hands this frame's touches to dialogs[from] up to dialogs[to - 1], as MenuPanel does for its
	 * own: 0 down, 2 move (newest sample), 1 up. The owner draws them (Dialog.update).
	 */
	public static void touchDialogs(Dialog dialogs[], int from, int to)
	{
		int id;
		if (GameController.touchInput.hasDown())
		{
			for (int i = 0; i < 4; i++)
			{
				if ((id = GameController.touchInput.getDownId(i)) != -1)
				{
					for (int j = from; j < to; j++)
						dialogs[j].onTouch(0, id, GameController.touchInput.getDownX(i), GameController.touchInput.getDownY(i));
				}
			}
		}
		if (GameController.touchInput.hasMove())
		{
			for (int i = 0; i < 4; i++)
			{
				if ((id = GameController.touchInput.getMoveId(i)) != -1)
				{
					int count = GameController.touchInput.getMoveCount(i);
					if (count >= 1)
					{
						for (int j = from; j < to; j++)
							dialogs[j].onTouch(2, id, GameController.touchInput.getMoveX(i, count - 1), GameController.touchInput.getMoveY(i, count - 1));
					}
				}
			}
		}
		if (GameController.touchInput.hasUp())
		{
			for (int i = 0; i < 4; i++)
			{
				if ((id = GameController.touchInput.getUpId(i)) != -1)
				{
					for (int j = from; j < to; j++)
						dialogs[j].onTouch(1, id, GameController.touchInput.getUpX(i), GameController.touchInput.getUpY(i));
				}
			}
		}
	}

	/**
	 * Number of decimal digits of value, at least 1.
	 */
	public static int countDigits(int value)
	{
		int count = 1;
		while (value >= 10)
		{
			value /= 10;
			count++;
		}
		return count;
	}

	/**
	 * x of the first (leftmost) digit: align 0 puts it at x, 1 puts the last digit at x, 2 centres
	 * the digits on x.
	 */
	private static int firstDigitX(int count, int x, int spacing, int align)
	{
		switch (align)
		{
		case 1:
			return x - (count - 1) * spacing;
		case 2:
			return x - (count - 1) * spacing / 2;
		default:
			return x;
		}
	}

	/**
	 * Draws value in digit images digitIds[0..9], one every spacing px. For example, a 4-digit score
	 * right-aligned (1) at 560 with spacing 16 has its digits at 512, 528, 544 and 560.
	 */
	public static void drawNumber(int value, int x, int y, int spacing, int layer, int align, int digitIds[])
	{
		drawNumberScaled(value, x, y, 1.0F, spacing, layer, align, digitIds);
	}

	/**
	 * drawNumber with the digits' height scaled by scale, as the level banner opens.
	 */
	public static void drawNumberScaled(int value, int x, int y, float scale, int spacing, int layer, int align, int digitIds[])
	{
		int count = countDigits(value);
		x = firstDigitX(count, x, spacing, align);
		for (int i = count - 1; i >= 0; i--)
		{
			int digit = value;
			for (int k = 0; k < i; k++)
				digit /= 10;
			GameController.gameEngine.renderer.drawImage(digitIds[digit % 10], x, y, layer, 0.0F, 1.0F, scale, (short) 0, (short) 0);
			x += spacing;
		}
	}
}
