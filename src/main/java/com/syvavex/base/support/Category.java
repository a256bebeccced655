/*
 * Holds one contact category: its server key and the name shown to users.
 */
package com.syvavex.base.support;

final class Category {
	String key;
	String name;
	
	Category(String key, String name) {
		this.key = key;
		this.name = name;
	}
}
