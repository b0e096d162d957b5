/*
 * Plays short raw sounds through one SoundPool on the notification stream. The first request for a
 * sound only starts loading it and records its sample id. The load listener then plays the sound
 * if loading succeeded, and later requests play the recorded id directly.
 */
package org.jalbetor.market.framework.sound;

import android.app.Application;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jalbetor.market.annotation.boostrap.AutoWired;
import org.jalbetor.market.framework.bootstrap.BootstrapWrapper;

/**
 * 播放短音效：第一次播放时加载资源，加载完成后播放
 */
public class SoundManager extends BootstrapWrapper {

    @AutoWired
    private Application mContext;

    private SoundPool mSoundPool;

    private Map<Integer, Integer> mSoundIds = new ConcurrentHashMap<>();

    @Override
    protected void initialize() {
        super.initialize();
        // One stream at a time, on the notification volume.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Status 0 means the sample loaded.
                if (status == 0) {
                    soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
            }
        });
    }

    public void playSound(int rawResId) {
        Integer soundId = mSoundIds.get(rawResId);
        if (soundId == null) {
            // Records the id as soon as loading is requested, so only the first call for a
            // resource loads it.
            mSoundIds.put(rawResId, mSoundPool.load(mContext, rawResId, 1));
        } else {
            mSoundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
