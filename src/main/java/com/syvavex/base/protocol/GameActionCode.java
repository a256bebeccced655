/*
 * Gives each game action the integer code carried in messages; codes run consecutively from OK at
 * 0 to ABORT_PM at 29.
 */
package com.syvavex.base.protocol;

public enum GameActionCode {
  OK(0),
  RESIGN(1), 
  DRAW(2), 
  TAKEBACK(3), 
  STALEMATE(4), 
  REPEAT(5), 
  WIN(6), 
  RESIGN_CUR(7), 
  RESIGN_DBL(8), 
  START(9), 
  DRAW_OK(10),
  TAKEBACK_OK(11), 
  ACTION_REFUSED(12), 
  CHECK_TIME(13), 
  LOST(14), 
  ABORT(15), 
  ABORT_OK(16),
  LEAVE_S(17), 
  RESTART(18), 
  RESTART_OK(19), 
  LEAVE(20), 
  REVIEW_ABORT(21), 
  KNOCK(22), 
  CONTINUE(23), 
  GET_DICE(24),
  TAKEBACK_NOK(25), 
  CHECK_TIME_DR(26), 
  RESCUR_OK(27), 
  RESDBL_OK(28), 
  ABORT_PM(29),
  /**
   * SKIP breaks the sequence with code 50.
   */
  SKIP(50);
  
  public final int code; 
  
  GameActionCode(int code) {
    this.code = code; 
  }
}
