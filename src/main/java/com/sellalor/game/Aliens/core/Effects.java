package com.sellalor.game.Aliens.core;

import com.sellalor.game.Aliens.GameController;

import org.sellalor.game.ha.Aliens.R;

/**
 * Sound effects and music on the engine's audio channels, started through the renderer. The game
 * has one raw sound, opeapp, so every effect plays it, each kind on its own channel. Nothing plays
 * while the sound setting is off, and music only while the music setting is on (what the menu
 * shows). The game's own calls use channels 5 (level start), 6 (menu) and 7, 8 (game-over panels);
 * these use 0 to 4 and 9.
 */
public class Effects
{
	private static final int musicChannel = 0;
	private static final int shotChannel = 1;
	private static final int playerChannel = 2;
	private static final int doorChannel = 3;
	private static final int itemChannel = 4;
	private static final int gameOverChannel = 9;
	private static final int channels[] = { musicChannel, shotChannel, playerChannel, doorChannel, itemChannel, gameOverChannel };

	private static void playSound(int channel)
	{
		if (GameController.gameEngine.settings.isSoundOn())
			GameController.gameEngine.renderer.playSound(channel, R.raw.opeapp);
	}

	private static void playTrack()
	{
		if (GameController.gameEngine.settings.isMusicOn())
			GameController.gameEngine.renderer.playSound(musicChannel, R.raw.opeapp);
	}

	/**
	 * Stops every channel these effects use.
	 */
	public static void reset()
	{
		for (int i = 0; i < channels.length; i++)
			GameController.gameEngine.renderer.stopSound(channels[i]);
	}

	public static void playMusic()
	{
		playTrack();
	}

	public static void stopMusic()
	{
		GameController.gameEngine.renderer.stopSound(musicChannel);
	}

	/** The level-clear music, in place of the play music */
	public static void playEndingMusic()
	{
		playTrack();
	}

	/** The music of a lost life, in place of the play music */
	public static void playFailMusic()
	{
		playTrack();
	}

	/** The player's shot; every weapon sounds the same */
	public static void playShot(int weapon)
	{
		playSound(shotChannel);
	}

	/** An enemy's missile */
	public static void playShot()
	{
		playSound(shotChannel);
	}

	public static void playHurt()
	{
		playSound(playerChannel);
	}

	public static void playDeath()
	{
		playSound(playerChannel);
	}

	public static void playGameOver()
	{
		playSound(gameOverChannel);
	}

	public static void playSpecial()
	{
		playSound(playerChannel);
	}

	public static void playOpen()
	{
		playSound(doorChannel);
	}

	public static void playClose()
	{
		playSound(doorChannel);
	}

	public static void playBoard()
	{
		playSound(doorChannel);
	}

	/** A weapon switch */
	public static void play()
	{
		playSound(itemChannel);
	}

	/** A shot with no rounds */
	public static void playEmpty()
	{
		playSound(itemChannel);
	}

	public static void playItemSound()
	{
		playSound(itemChannel);
	}
}
