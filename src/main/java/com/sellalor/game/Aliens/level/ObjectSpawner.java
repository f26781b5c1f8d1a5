/*
 * Keeps a fixed pool of 56 Npc objects and starts up to four of them at one point on each spawn
 * call, each with a different one of six kinds above a base offset. draw moves and animates the
 * active Npcs unless the game is paused, then draws them. update calls remove on every pooled Npc.
 */
package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.core.GameState;

public class ObjectSpawner
{
  private Npc[] sprites;
  
  public ObjectSpawner() {
    this.sprites = new Npc[56];
    for (int i = 0; i < 56; i++) { this.sprites[i] = new Npc();
    }
  }
  
  public void update() { for (int i = 0; i < 56; i++) {
      this.sprites[i].remove();
    }
  }
  
  public void spawn(int x, int y, int level) { int random, spawned = 0;
    int[] chosenChars = new int[6];
    // With a base of 18 this method only yields kinds 18 to 23.
    int sl = 18;
    // the free-slot search goes on from the last used slot and stops once the pool is full
    int index = 0;
    
    pick:
    while (spawned < 4) {
      // Random picks repeat until an unused kind comes up. Six kinds are enough for four picks, so
      // this always finishes.
      do {
        random = GameState.random(6);
      } while (chosenChars[random] != 0);
      chosenChars[random] = 1;
      
      do {
        if (!this.sprites[index].sprite.active) {
          this.sprites[index].spawn(x, y, random + sl, level);
          spawned++;
          continue pick;
        }
      } while (++index < 56);
      break;
    }
  }
  
  public void spawnOfType(int x, int y, int type, int level)
  {
    int random, spawned = 0;
    int[] chosenChars = new int[6];
    int sl = 0;
    int index = 0;
    
    // Type 1 gives kinds 6 to 11 and type 2 gives 12 to 17. Type 0 or any other value gives 0 to
    // 5.
    switch (type) {
    case 1: 
      sl = 6;
      break;
    case 2: 
      sl = 12;
      break;
    case 0: 
      sl = 0;
      break;
    }
    
    pick:
    while (spawned < 4) {
      do {
        random = GameState.random(6);
      } while (chosenChars[random] != 0);
      chosenChars[random] = 1;
      random += sl;
      
      // index carries over between picks, so a later pick resumes where the last one stopped. The
      // method stops with fewer than four spawned once index reaches 56.
      do {
        if (!this.sprites[index].sprite.active) {
          this.sprites[index].spawn(x, y, random, level);
          spawned++;
          continue pick;
        }
      } while (++index < 56);
      break;
    }
  }
  
  public void draw() {
    for (int i = 0; i < 56; i++) {
      if (this.sprites[i].sprite.active) {
        if (!GameState.paused) {
          this.sprites[i].move(GameController.gameEngine.renderer);
          this.sprites[i].animate(GameController.gameEngine.renderer);
        }
        this.sprites[i].draw(GameController.gameEngine.renderer);
      }
    }
  }
}
