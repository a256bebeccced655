/*
 * Declares an empty package-private class with no members.
 */
package com.syvavex.base.manageaccount;

final class EmptyHolder
{
}
