/*
 * Handler on the sound thread's looper that plays the SoundPool sample whose id is the message's
 * what value.
 */
package com.syvavex.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SoundHandler extends Handler {
    final SoundManager soundManager;

    SoundHandler(SoundManager soundManager, Looper looper) {
        super(looper);
        this.soundManager = soundManager;
    }

    @Override
    public final void handleMessage(Message msg) {
        int soundId = msg.what;
        // Full left and right volume, priority 0, no loop, normal rate.
        soundManager.soundPool.play(soundId, 1.0F, 1.0F, 0, 0, 1.0F);
    }
}
