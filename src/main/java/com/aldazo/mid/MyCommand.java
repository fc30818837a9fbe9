package com.aldazo.mid;

/**
 * What a screen runs when it is done.
 */
public interface MyCommand {
  public void command();
}
