/*
 * Reacts when a SoundPool finishes loading a sample, either playing it at once or handing it to
 * HomeFragment, depending on the type.
 */
package com.drasaren.tomodoko.ui.chat.component;

import android.media.SoundPool;

import com.drasaren.tomodoko.ui.home.HomeFragment;

public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final int type;

    @Override
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        switch (type) {
            case 0: {
                // Plays the sample at full volume on both channels with priority 1, no repeat
                // (loop 0) and normal rate 1.0.
                soundPool.play(sampleId, 1.0f, 1.0f, 1, 0, 1.0f);
                break;
            }
            default: {
                HomeFragment.onSoundLoaded(soundPool, sampleId, status);
                break;
            }
        }
    }

    public SoundLoadListener(int type) {
        this.type = type;
    }
}
