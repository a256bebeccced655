/*
 * Gives each seat state an integer code; both leave states are negative and PLAY is 0.
 */
package com.syvavex.base.protocol;

public enum TableSeatState {
  LEAVE_S(-3),
  LEAVE(-2),
  PLAY(0),
  WATCH(1),
  INVITED(2),
  WPLAY(3),
  RE_PLAY(4); 

  public final int code;

  TableSeatState(int code) {
    this.code = code;
  }
}
