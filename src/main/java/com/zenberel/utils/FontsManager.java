/*
 * Loads typefaces from the application's assets and caches them by path in a static map, so each
 * path is read from assets once and later calls return the same Typeface instance.
 */
package com.zenberel.utils;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.syvavex.base.BaseApplication;

import java.util.HashMap;

public class FontsManager {
    
    
    private static HashMap<String, Typeface> cachedFonts = new HashMap<String, Typeface>();

    /**
     * Return Typeface from specified path
     * @param path relative path
     * @return return Typeface
     */
    public static Typeface getTypeface(String path){

        Typeface typeface = cachedFonts.get(path);
        if (typeface == null) {

            AssetManager assetManager = BaseApplication.getInstance().getAssets();
            typeface = Typeface.createFromAsset(assetManager, path);
            // A null result is reported as an exception rather than cached.
            if (typeface==null) {
                throw new RuntimeException("Font "+path+" was not found in the assets.");
            }
            cachedFonts.put(path, typeface);

        }

        return typeface;
    }


}
