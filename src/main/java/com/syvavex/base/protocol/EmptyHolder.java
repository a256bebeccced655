/*
 * Declares a package-private final class with no members.
 */
package com.syvavex.base.protocol;

final class EmptyHolder {
}
