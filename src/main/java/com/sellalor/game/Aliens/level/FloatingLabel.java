/*
 * Shows one weapon-picker icon that rises up the screen and optionally shows a number beneath it.
 * show places the label and makes it visible, and each draw call afterwards moves it up unless the
 * game is paused. The label hides itself once it rises above y 40.
 */
package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.core.GameState;

public final class FloatingLabel {
  public int imageIndex;
  public int yFixed;
  public int posX;
  public boolean visible;
  public boolean showText;
  final WeaponPicker screen;
  
  public FloatingLabel(WeaponPicker shop) {
    this.screen = shop;
    this.visible = false;
    this.showText = false;
  }
  
  public void draw() {
    if (visible) {
      // Each unpaused frame moves the label up 13 * 16384 = 212992, which is 3.25 pixels in 16.16.
      if (!GameState.paused)
        this.yFixed -= 13 * 16384;
      int y = this.yFixed >> 16;
      if (y < 40) {
        visible = false;
      } else {
        GameController.gameEngine.renderer.drawImage(this.screen.icons[this.imageIndex], this.posX, y, 5);
        // Image indexes below 12 show that weapon's cost from weaponCosts; higher ones show the
        // picker's selected value.
        if (showText)
          if (this.imageIndex < 12) {
            GameState.drawNumber(WeaponPicker.weaponCosts[this.imageIndex], this.posX, y + 23, 12, 5, 2, GameState.numberStyle);
          } else {
            GameState.drawNumber(this.screen.selected, this.posX, y + 23, 12, 5, 2, GameState.numberStyle);
          }
      }
    }
  }
  
  public void show(int x, int y, int id) {
    this.visible = true;
    this.showText = true;
    this.imageIndex = id;
    this.posX = x;
    // stored as 16.16 fixed-point
    this.yFixed = (y << 16);
  }
}
