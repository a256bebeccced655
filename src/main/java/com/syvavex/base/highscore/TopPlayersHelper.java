/*
 * Empty package-private final class with no members.
 */
package com.syvavex.base.highscore;

final class TopPlayersHelper
{
}
