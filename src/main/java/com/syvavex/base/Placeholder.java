/*
 * Empty final class with no members or behavior.
 */
package com.syvavex.base;

public final class Placeholder {
}
