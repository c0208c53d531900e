/*
 * Bridges MediaPlayer's prepared callback to the static MediaPlayerFragment.onPrepared, passing
 * along the fragment and binding captured at construction.
 */
package com.drasaren.tomodoko.ui.chat.room.media;

import android.media.MediaPlayer;

import com.drasaren.tomodoko.databinding.FragmentMediaPlayerBinding;

public final class MediaPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    public final MediaPlayerFragment fragment;
    public final FragmentMediaPlayerBinding binding;
    public final MediaPlayer mediaPlayer;

    /**
     * Arguments arrive as player, binding, fragment, which is a different order from the field
     * declarations. onPrepared receives both the stored player and the player the callback
     * reports.
     */
    public MediaPlayerPreparedListener(MediaPlayer mediaPlayer, FragmentMediaPlayerBinding fragmentMediaPlayerBinding, MediaPlayerFragment mediaPlayerFragment) {
        this.fragment = mediaPlayerFragment;
        this.binding = fragmentMediaPlayerBinding;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        MediaPlayerFragment.onPrepared(this.fragment, this.binding, this.mediaPlayer, mediaPlayer);
    }
}
