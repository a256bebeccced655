// Stand-in for the MobFox ad SDK (com.adsdk.sdk.banner.AdView): the banner ad view. There is never
// an ad to show: the view stays empty and, once created, tells its listener noAdFound on the main
// thread.
package com.adsdk.sdk.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.adsdk.sdk.AdListener;

public class AdView extends FrameLayout {
    private AdListener listener;

    public AdView(Context context, String requestUrl, String publisherId, boolean includeLocation, boolean animation) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (listener != null) listener.noAdFound();
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
