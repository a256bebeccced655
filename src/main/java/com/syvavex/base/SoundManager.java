/*
 * Enum singleton that loads every Sound into a SoundPool on first use and plays them on a
 * dedicated handler thread, subject to a saved on/off setting. Loading needs the application
 * instance, and BaseApplication.onCreate touches it after setting that instance. Play requests
 * become handler messages keyed by sample id, and SoundHandler turns them into SoundPool.play
 * calls away from the caller's thread.
 */
package com.syvavex.base;

import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import com.zenberel.utils.Log;

public enum SoundManager {
    INSTANCE;

    /**
     * Marks sounds that failed to load; asking to play one throws.
     */
    private int silentSoundId;
    SoundPool soundPool;
    /**
     * Indexed by Sound ordinal, with one sample id per constant.
     */
    private int soundIds[];
    private HandlerThread soundThread;
    private Handler soundHandler;
    private boolean soundEnabled;

    public static SoundManager getInstance() {
        return INSTANCE;
    }

    private SoundManager() {
        silentSoundId = Integer.MIN_VALUE;
        // At most 16 simultaneous streams on the music stream, the same stream BaseActivity binds
        // to the volume keys.
        soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
        soundIds = new int[Sound.values().length];
        AssetManager asset = BaseApplication.getInstance().getAssets();
        for (int i = 0; i < Sound.values().length; i++) {
            Sound sound = Sound.values()[i];
            try {
                // Assets are read from the sound folder, for example sound/28/drop.ogg for MOVE.
                AssetFileDescriptor fd = asset.openFd((new StringBuilder("sound/")).append(sound.fileName).toString());
                soundIds[i] = soundPool.load(fd, 1);
                fd.close();
            } catch (Exception e) {
                // A missing required sound aborts construction, so the enum cannot be initialized
                // at all.
                if (!sound.optional) {
                    throw new RuntimeException("Cannot load sounds", e);
                }
                Log.i((new StringBuilder("Skipping optional sound ")).append(sound).toString());
                soundIds[i] = silentSoundId;
            }
        }

        // Started before the handler is built, since getLooper needs a running thread.
        soundThread = new HandlerThread("sound");
        soundThread.start();
        soundHandler = new SoundHandler(this, soundThread.getLooper());
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        // Defaults to on when the setting has never been saved.
        soundEnabled = settings.getBoolean("soundEnabled", true);
    }

    private void playSound(Sound sound) {
        if (soundEnabled) {
            int soundId = soundIds[sound.ordinal()];
            if (soundId == silentSoundId) {
                throw new RuntimeException((new StringBuilder("Sound ")).append(sound).append(" was not loaded").toString());
            } else {
                // Removing any pending message for the same sample first means rapid repeats
                // collapse into one play.
                soundHandler.removeMessages(soundId);
                soundHandler.sendEmptyMessage(soundId);
                return;
            }
        } else {
            return;
        }
    }

    private void playRandomSound(Sound... candidates) {
        // Picks a uniform index from 0 to length minus 1: with four candidates and a Math.random()
        // of 0.6, floor(2.4) gives the third. At least one candidate is required.
        Sound sound = candidates[(int) Math.floor(candidates.length * Math.random())];
        if (soundEnabled) {
            int soundId = soundIds[sound.ordinal()];
            if (soundId == silentSoundId) {
                throw new RuntimeException((new StringBuilder("Sound ")).append(sound).append(" was not loaded").toString());
            } else {
                soundHandler.removeMessages(soundId);
                soundHandler.sendEmptyMessage(soundId);
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Maps 0 to 3 to the four shuffling sounds, and any other index to null.
     */
    private static Sound shuffleSoundFor(int index) {
        Sound sound;
        sound = null;
        switch(index) {
            case 0:
                sound = Sound.SHUFFLING1;
                break;
            case 1:
                sound = Sound.SHUFFLING2;
                break;
            case 2:
                sound = Sound.SHUFFLING3;
                break;
            case 3:
                sound = Sound.SHUFFLING4;
                break;
            default:
                sound = null;
                break;
        }
        return sound;
    }

    public final boolean isSoundEnabled() {
        return soundEnabled;
    }

    public final void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getInstance());
        // commit writes synchronously, so the setting is stored before this returns.
        settings.edit().putBoolean("soundEnabled", soundEnabled).commit();
    }
}
