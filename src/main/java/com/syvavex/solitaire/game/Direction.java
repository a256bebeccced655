/*
 * Four compass directions, four diagonals, and UNDEFINED as ninth value.
 */
package com.syvavex.solitaire.game;

enum Direction {
   NORTH,
   EAST,
   SOUTH,
   WEST,
   NORTH_EAST,
   NORTH_WEST,
   SOUTH_EAST,
   SOUTH_WEST,
   UNDEFINED
}
