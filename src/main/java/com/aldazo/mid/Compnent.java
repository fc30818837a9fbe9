package com.aldazo.mid;

/**
 * A fixed part of the game screen that draws itself.
 */
public interface Compnent {
  public void draw(MyGraphic graphic);
}
