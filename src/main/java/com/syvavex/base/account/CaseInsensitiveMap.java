/*
 * A HashMap of String keys and values that lowercases each key in put, putAll, get, remove and
 * containsKey. For example, put("Code", "0") followed by get("CODE") returns "0". Non-String keys
 * or values fail the casts with ClassCastException, and a null key throws NullPointerException.
 */
package com.syvavex.base.account;

import java.util.HashMap;
import java.util.Map;

public final class CaseInsensitiveMap extends HashMap {
    private static final long serialVersionUID = 1;                

    private String putLowered(String key, String value) { return (String) super.put(key.toLowerCase(), value); }

    private String getLowered(Object key) { return (String) super.get(((String) key).toLowerCase()); }

    private String removeLowered(Object key) { return (String) super.remove(((String) key).toLowerCase()); }

    @Override
    public final boolean containsKey(Object key) {
        return super.containsKey(((String) key).toLowerCase());
    }

    @Override
    public final Object get(Object key) {
        return getLowered(key);
    }

    @Override
    public final void putAll(Map m) {
        // keySet and entrySet are not overridden, so they show the stored lowercase keys.
        for (Object entry : m.keySet()) {
            String key = (String) entry;
            putLowered(key.toLowerCase(), (String) m.get(key));
        }

    }

    @Override
    public final Object put(Object key, Object value) {
        return putLowered((String) key, (String) value);
    }

    @Override
    public final Object remove(Object key) {
        return removeLowered(key);
    }
}
