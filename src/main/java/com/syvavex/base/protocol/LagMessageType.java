/*
 * Names the two lag message kinds, request 1 and response 2.
 */
package com.syvavex.base.protocol;

public enum LagMessageType {
  LAG_REQ(1),
  LAG_RES(2);

  public final int code;

  LagMessageType(int code) {
    this.code = code;
  }
}
