package com.syvavex.solitaire.game;

/**
 * Touch modes used by TouchController.
 */
enum TouchMode {
  /**
   * TouchController also uses null for a touch whose mode is not decided yet.
   */
  UNDEFINED, PAN
}
