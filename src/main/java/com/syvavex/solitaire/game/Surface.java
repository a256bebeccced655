/*
 * Enumeration whose only constant is TABLE.
 */
package com.syvavex.solitaire.game;

enum Surface {
   TABLE
}
