package com.aldazo.mid;

/**
 * Anything MyCanvas animates each frame: isLive() advances it one step and says whether it is
 * still to be drawn.
 */
public interface Sprite {
  public boolean isLive();

  public void draw(MyGraphic graphic);
}
