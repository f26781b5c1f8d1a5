/*
 * Lays out a scrolling street of up to 20 columns, each 576 pixels wide, with road, roadside
 * pieces, houses and their lights, and one HouseDoor per column. reset must run first: it sets the
 * column count, places houses and clears the scroll position. onDrag turns a drag position near a
 * bound into a scroll step. scroll updates GameState.scrollX, the renderer offset and the current
 * column. draw renders scenery for the current and next column only.
 */
package com.sellalor.game.Aliens.level;

import com.sellalor.game.Aliens.GameController;
import com.sellalor.game.Aliens.core.GameState;

import org.sellalor.game.ha.Aliens.R;

public class RoadScroller
{
  /**
   * Sets the size of every per-column array, so the count given to reset must not exceed it.
   */
  private final int slotCount = 20;
  private final int groundY = 160;
  /**
   * Half the 576-pixel column width; adding it to a column's left x gives the x where its images
   * and HouseDoor are placed.
   */
  private final int halfWidth = 288;
  private final int[] stripeIds = { 
    R.drawable.act_road_a02, 
    R.drawable.act_road_a03 };
  
  private final int[][] roadIds = { { 
    R.drawable.act_road_a00, 
    R.drawable.act_road_a01 }, { 
    R.drawable.act_road_b00, 
    R.drawable.act_road_b01 } };
  
  private final int[][] sideIds = { { 
    R.drawable.act_road_a04, 
    R.drawable.act_road_a05, 
    R.drawable.act_road_a06, 
    R.drawable.act_road_a07 }, { 
    R.drawable.act_road_b02, 
    R.drawable.act_road_b03, 
    R.drawable.act_road_b04, 
    R.drawable.act_road_b05 } };
  
  private final int[][] houseIds = { { 
    R.drawable.act_house_a00, 
    R.drawable.act_house_a01, 
    R.drawable.act_house_a02 }, { 
    R.drawable.act_house_b00, 
    R.drawable.act_house_b01, 
    R.drawable.act_house_b02 }, { 
    R.drawable.act_house_c00, 
    R.drawable.act_house_c01, 
    R.drawable.act_house_c02 } };
  
  /**
   * Rows match houseIds by house type and are drawn over the house while its slot is active.
   */
  private final int[][] lightIds = { { 
    R.drawable.act_lighting_a00, 
    R.drawable.act_lighting_a01, 
    R.drawable.act_lighting_a02 },  new int[] {   R.drawable.act_lighting_b00,   R.drawable.act_lighting_b01,   0 }, { 
    R.drawable.act_lighting_c00, 
    R.drawable.act_lighting_c01, 
    R.drawable.act_lighting_c02 } };
  
  /**
   * index 0 means no house and 1 to 3 selects a houseIds row. level holds the column's left x,
   * which scroll also reads to step column.
   */
  public SpawnSlot[] houses = null;
  private Anchor[] roadSlots = null;
  public HouseDoor[] vehicles = null;
  private int count;
  /**
   * Index of the leftmost column in view; draw starts here.
   */
  public int column;
  
  public RoadScroller(GameWorld world) { this.houses = new SpawnSlot[slotCount];
    for (int i = 0; i < slotCount; i++) { this.houses[i] = new SpawnSlot(this);
    }
    this.roadSlots = new Anchor[slotCount];
    for (int i = 0; i < slotCount; i++) { this.roadSlots[i] = new Anchor(this);
    }
    this.vehicles = new HouseDoor[slotCount];
    for (int i = 0; i < slotCount; i++) { this.vehicles[i] = new HouseDoor(world.player);
    }
  }
  
  /**
   * Only the current and next columns are drawn, clamped to count. For example, column 5 with
   * count 6 draws column 5 alone.
   */
  public void draw() { int drawPos = this.column + 2;
    if (drawPos > this.count) { drawPos = this.count;
    }
    // scroll position is 16.16 fixed-point
    int xOffset = GameState.scrollX >> 16;
    for (int i = this.column; i < drawPos; i++) {
      int roadType = this.roadSlots[i].offsetY;
      int drawX = this.roadSlots[i].offsetX + halfWidth - xOffset;
      // The first stripe and road image are skipped once drawX falls to -288 or below.
      if (drawX > -halfWidth) {
        GameController.gameEngine.renderer.drawImage(this.stripeIds[0], drawX, 160, 2);
        GameController.gameEngine.renderer.drawImage(this.roadIds[roadType][0], drawX, 160, 0);
      }
      GameController.gameEngine.renderer.drawImage(this.stripeIds[1], drawX, 160, 2);
      GameController.gameEngine.renderer.drawImage(this.roadIds[roadType][1], drawX, 160, 0);
      for (int j = 0; j < 4; j++) {
        GameController.gameEngine.renderer.drawImage(this.sideIds[(i & 0x1)][j], drawX, 160, 0);
      }
    }
    
    for (int i = this.column; i < drawPos; i++) {
      if (this.houses[i].index != 0) {
        int houseType = this.houses[i].index - 1;
        int drawX = this.houses[i].level + halfWidth - xOffset;
        for (int j = 0; j < 3; j++)
          GameController.gameEngine.renderer.drawImage(this.houseIds[houseType][j], drawX, 160, 0);
        if (this.houses[i].active) {
          for (int j = 0; j < 3; j++)
            GameController.gameEngine.renderer.drawImage(this.lightIds[houseType][j], drawX, 160, 0);
        }
      }
    }
    // Every active HouseDoor up to count is drawn, not only those in view, and each one pushes the
    // player.
    for (int i = 0; i < this.count; i++) {
      if (this.vehicles[i].sprite.active) {
        if (this.vehicles[i].sprite.active) {
          this.vehicles[i].draw(GameController.gameEngine.renderer);
          this.vehicles[i].pushPlayer();
        }
      }
    }
  }
  
  void scroll(int dx)
  {
    if (dx != 0) {
      GameState.scrollX += dx;
      if (dx < 0) {
        if ((this.column == 0) && (GameState.scrollX < 0)) GameState.scrollX = 0;
      }
      // At the last column the right edge is pinned to count * 576; e.g. count 10 and screenWidth
      // 480 give a pixel offset of 5280. With count at most 20 the fixed-point result stays within
      // int range.
      if ((dx > 0) && 
        (this.column == this.count - 1) && 
        ((GameState.scrollX >> 16) + GameState.screenWidth > this.count * 576)) { GameState.scrollX = 65536 * (
          this.count * 576 - GameState.screenWidth);
      }
      
      GameController.gameEngine.renderer.setOffset(0, GameState.scrollX);
      int xOffset = GameState.scrollX >> 16;
      // column moves at most one step per call. Going right, it advances once the column's right
      // edge passes the view's left: level 0 and xOffset 576 give 0 + 576 - 576 = 0, so column 0
      // becomes 1. Going left, it steps back once xOffset is at or below the column's left x.
      if (dx < 0) {
        if (this.houses[this.column].level + 576 - xOffset >= 576)
          if (this.column > 0) this.column -= 1;
      } else if (dx > 0)
        if (this.houses[this.column].level + 576 - xOffset <= 0) {
          if (this.column < this.count - 1) { this.column += 1;
          }
        }
    }
    // Active HouseDoors move and animate on every call, even when dx is 0.
    for (int i = 0; i < this.count; i++) {
      if (this.vehicles[i].sprite.active) {
        if (this.vehicles[i].sprite.active) {
          this.vehicles[i].move(GameController.gameEngine.renderer);
          this.vehicles[i].animate(GameController.gameEngine.renderer);
        }
      }
    }
  }
  
  /**
   * count must be at most 20. Every house in use is emptied and set to lit, and every HouseDoor in
   * use is removed, before new ones are placed.
   */
  public void reset(int count, int waves)
  {
    GameState.scrollX = 0;
    this.count = count;
    this.column = 0;
    GameController.gameEngine.renderer.setOffset(0, 0);
    
    for (int i = 0; i < this.count; i++) { this.vehicles[i].remove();
    }
    for (int i = 0; i < this.count; i++) {
      this.houses[i].index = 0;
      this.houses[i].active = true;
      this.houses[i].level = (i * 576);
    }
    
    if (waves > 0)
    {
      // When sameHouseType is off, each house rolls its own type. houseID only goes to
      // setHouseType, and if useDefaultHouse returns true, houseID stays 1 and setHouseType is not
      // called.
      int houseID = 1;
      if (!GameState.sameHouseType) {
        if (!GameState.useDefaultHouse()) {
          houseID = GameState.random(3) + 1;
          GameState.setHouseType(houseID - 1);
        }
      }
      else
      {
        houseID = GameState.random(3) + 1;
        GameState.setHouseType(houseID - 1);
      }
      
      // one house placed at random inside each equal section of the road
      int gap = this.count / waves;
      // With count 20 and 4 waves, gap is 5, so wave 2 lands at slot 10 plus GameState.random(5).
      // With count 10 and 3 waves, gap 3 leaves column 9 outside every section.
      for (int i = 0; i < waves; i++) {
        int slot = i * gap + GameState.random(gap);
        if (GameState.sameHouseType) {
          this.houses[slot].index = houseID;
        } else {
          this.houses[slot].index = (GameState.random(3) + 1);
        }
        this.vehicles[slot].setPosition(slot * 576 + halfWidth, 160, 0);
        this.vehicles[slot].sprite.flags = 12288;
        this.vehicles[slot].sprite.layer = 0;
        this.vehicles[slot].setState(this.houses[slot].index - 1);
        this.vehicles[slot].setSlot(slot);
      }
      
      // Whenever waves is positive, the second-to-last column ends up with a house; it is filled
      // here if no wave picked it.
      int spawnSlot = this.count - 2;
      if (this.houses[spawnSlot].index == 0) {
        if (GameState.sameHouseType) {
          this.houses[spawnSlot].index = houseID;
        } else {
          this.houses[spawnSlot].index = (GameState.random(3) + 1);
        }
        this.vehicles[spawnSlot].setPosition(spawnSlot * 576 + halfWidth, 160, 0);
        this.vehicles[spawnSlot].sprite.flags = 12288;
        this.vehicles[spawnSlot].sprite.layer = 0;
        this.vehicles[spawnSlot].setState(this.houses[spawnSlot].index - 1);
        this.vehicles[spawnSlot].setSlot(spawnSlot);
      }
    }
    
    for (int i = 0; i < this.count; i++) {
      this.roadSlots[i].offsetY = (i & 0x1);
      this.roadSlots[i].offsetX = (i * 576);
    }
  }
  
  /**
   * Amounts added to dx are 16.16 pixels: 327680 is 5 and 196608 is 3. With scroller 1, a position
   * left of leftBound steps 5 pixels left, and one at leftBound + 5 or beyond steps 3 right.
   * Otherwise a position past rightBound steps 5 right, and one at rightBound - 3 or less steps 3
   * left.
   */
  public void onDrag(int dx, int position, int scroller) {
    if (scroller == 1) {
      if (position < GameState.leftBound) {
        if (dx == 0) { dx -= 327680;
        } else {
          dx -= 327680;
        }
      } else if (position >= GameState.leftBound + 5) {
        dx += 196608;
      }
    } else {
      if (position > GameState.rightBound) {
        if (dx == 0) { dx += 327680;
        } else {
          dx += 327680;
        }
      } else if (position <= GameState.rightBound - 3) {
        dx -= 196608;
      }
    }
    // While paused, scrolling and HouseDoor movement are skipped, but the scene is still drawn.
    if (!GameState.paused) {
      scroll(dx);
    }
    draw();
  }
}
