/*
 * Gives each notification kind its integer code, 1 through 7 in order.
 */
package com.syvavex.base.protocol;

public enum NotificationType {
  EMAIL(1),
  R_TIMO(2),
  R_WAIT(3),
  PM_WAIT(4),
  AVATAR(5),
  ALERT(6),
  AVATAR_IMG(7); 

  public final int code;
  
  NotificationType(int code) {
    this.code = code;
  }
}
