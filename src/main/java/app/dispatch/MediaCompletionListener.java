package app.dispatch;

import com.inmobi.media.v9;
import com.drasaren.tomodoko.ui.chat.room.media.MediaPlayerFragment;

/**
 * Completion listener that forwards playback completion to a {@link v9} or
 * {@link MediaPlayerFragment} target, selected by {@code opcode}.
 */
public final class MediaCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    public final int opcode;
    public final Object target;

    public MediaCompletionListener(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void onCompletion(android.media.MediaPlayer mp) {
        // target must be a v9 for opcode 0 and a MediaPlayerFragment otherwise. The cast happens
        // only at completion, so a wrong type fails late.
        switch (opcode) {
            case 0: v9.a((v9) target, mp); break;
            default: MediaPlayerFragment.onPlaybackCompleted((MediaPlayerFragment) target, mp); break;
        }
    }
}
