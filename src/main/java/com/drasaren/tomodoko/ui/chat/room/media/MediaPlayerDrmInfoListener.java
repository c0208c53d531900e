/*
 * Forwards MediaPlayer DRM info callbacks to one of two static handlers picked by kind. Each
 * handler receives the player captured at construction and also the player reported by the
 * callback.
 */
package com.drasaren.tomodoko.ui.chat.room.media;

import android.media.MediaPlayer;

public final class MediaPlayerDrmInfoListener implements MediaPlayer.OnDrmInfoListener {
    public final int kind;
    public final MediaPlayer mediaPlayer;

    public MediaPlayerDrmInfoListener(MediaPlayer mediaPlayer, int i) {
        this.kind = i;
        this.mediaPlayer = mediaPlayer;
    }

    @Override
    public final void onDrmInfo(MediaPlayer mediaPlayer, MediaPlayer.DrmInfo drmInfo) {
        int i = this.kind;
        MediaPlayer mediaPlayer2 = this.mediaPlayer;
        switch (i) {
            case 0:
                // mediaPlayer2 is the stored player, and mediaPlayer is the one the framework
                // passed to this callback.
                MediaPlayerFragment.onDrmInfo(mediaPlayer2, mediaPlayer, drmInfo);
                return;
            default:
                MediaPlayerFragment$bindVideoView$1$1.prepareDrm(mediaPlayer2, mediaPlayer, drmInfo);
                return;
        }
    }
}
