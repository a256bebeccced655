/*
 * Converts between density-independent pixels and pixels using the application's display density,
 * read on first use and cached in a static field; a NullPointerException while reading it leaves a
 * scale of 1.
 */
package com.zenberel.utils;

import android.util.DisplayMetrics;

import com.syvavex.base.BaseApplication;

public class DIPConvertor
{
    /**
     * Zero marks that the density has not been read yet.
     */
    private static float scale = 0;
    
    private static void init(){
        try{
            DisplayMetrics metrics = BaseApplication.getInstance().getResources().getDisplayMetrics();
            scale = metrics.density;
        }
        catch(NullPointerException e){
            scale = 1;
        }
    }
    
    public static int dptopx(int dp){
        if(scale == 0)
            init();
        return Math.round(dp * scale);
    }

    public static int pxtodp(int px){
        if(scale==0)
            init();
        return Math.round(px / scale);
    }
}
