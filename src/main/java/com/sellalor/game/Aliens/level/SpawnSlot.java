/*
 * Per-slot level, index and active flag, owned by a RoadScroller.
 */
package com.sellalor.game.Aliens.level;

public class SpawnSlot {
  final RoadScroller owner;
  int level;
  int index;
  boolean active;

  SpawnSlot(RoadScroller o) {
    owner = o;
    index = 0;
    active = true;
  }
}
