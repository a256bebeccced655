/*
 * XORs ASCII text with a repeating key in both directions: encode turns a string into masked
 * bytes, and decode unmasks bytes back into a string. Key bytes are applied from last to first,
 * wrapping back to the end; with no key set, both pass the bytes through unchanged.
 */
package com.syvavex.base.protocol;

import java.io.UnsupportedEncodingException;

public final class XorCodec {

    private byte[] key;

    public final void setKey(final String key) {
    	this.key = null;
		// A null key or one of 2 characters or fewer leaves the codec without a key.
		if(key == null || key.length() <= 2) {
			return;
		}
		try {
            this.key = key.getBytes("US-ASCII");
        } catch (final UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unused")
    private void clearKey() {
        this.key = null;
    }

    public final byte[] encode(final String data) {
        byte[] bytes;
        try {
            bytes = data.getBytes("US-ASCII");
        } catch (final UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        
    	if (key != null) {
            int index = key.length;
            for (int i = 0; i < bytes.length; i++) {
                // With a 3-byte key k, byte 0 uses k[2], byte 1 k[1], byte 2 k[0], then index
                // resets so byte 3 uses k[2] again.
                bytes[i] = (byte) (bytes[i] ^ key[--index]);
                if (index == 0) index = key.length;
			}
		}

        return bytes;
    }

    public final String decode(byte[] data) {
        if (key != null) {
    		int index = key.length;
            // Masks the caller's array in place before building the string, so the passed bytes
            // are changed.
            for (int i = 0; i < data.length; i++) {
                data[i] = (byte) (data[i] ^ key[--index]);
                if (index == 0) index = key.length;
            }
        }
        try {
			return new String(data, "US-ASCII");
        } catch (final UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
