/*
 * Countdown: arm clears ready and sets timer, extend adds to it, and both cap it at 499; tick
 * decrements timer while positive and returns whether it did.
 */
package com.sellalor.game.Aliens.level;

public class Cooldown {
  final Screen owner;
  public boolean ready;
  public int timer;

  public Cooldown(Screen s) {
    owner = s;
    ready = true;
    timer = 0;
  }

  public void arm(int i) {
    ready = false;
    timer = i;
    if (timer > 499)
      timer = 499;
  }

  public boolean tick() {
    if (timer > 0) {
      timer--;
      return true;
    } else {
      return false;
    }
  }

  public void extend(int i) {
    timer += i;
    if (timer > 499)
      timer = 499;
  }
}
