/*
 * Empty package-private class with no members or behavior.
 */
package com.syvavex.base;

final class Sentinel {
}
