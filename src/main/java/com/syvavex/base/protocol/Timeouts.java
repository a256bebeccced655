/*
 * Holds a shared 15000 ms (15 second) timeout in a mutable static field.
 */
package com.syvavex.base.protocol;

final class Timeouts {

	static int TIMEOUT_MS = 15000;

}
