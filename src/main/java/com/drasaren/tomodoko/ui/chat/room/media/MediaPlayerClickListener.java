/*
 * Sends a click on the media player screen to the fragment's static seek-backward or seek-forward
 * handler. The fragment, its view binding and the MediaPlayer are captured once at construction
 * and passed unchanged on every click, so the listener keeps no state of its own.
 */
package com.drasaren.tomodoko.ui.chat.room.media;

import android.media.MediaPlayer;
import android.view.View;

import com.drasaren.tomodoko.databinding.FragmentMediaPlayerBinding;

public final class MediaPlayerClickListener implements View.OnClickListener {
    /**
     * 0 selects seek backward; any other value, not only 1, selects seek forward.
     */
    public final int kind;
    public final MediaPlayerFragment fragment;
    public final FragmentMediaPlayerBinding binding;
    public final MediaPlayer mediaPlayer;

    public MediaPlayerClickListener(MediaPlayerFragment mediaPlayerFragment, FragmentMediaPlayerBinding fragmentMediaPlayerBinding, MediaPlayer mediaPlayer, int i) {
        this.kind = i;
        this.fragment = mediaPlayerFragment;
        this.binding = fragmentMediaPlayerBinding;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        MediaPlayerFragment mediaPlayerFragment = this.fragment;
        MediaPlayer mediaPlayer = this.mediaPlayer;
        FragmentMediaPlayerBinding fragmentMediaPlayerBinding = this.binding;
        switch (i) {
            case 0:
                MediaPlayerFragment.onSeekBackwardClick(mediaPlayerFragment, fragmentMediaPlayerBinding, mediaPlayer, view);
                return;
            default:
                MediaPlayerFragment.onSeekForwardClick(mediaPlayerFragment, fragmentMediaPlayerBinding, mediaPlayer, view);
                return;
        }
    }
}
