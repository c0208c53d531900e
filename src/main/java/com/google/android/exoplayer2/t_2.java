/*
 * Pairs a D_2 with a tag so one class can act as a player-listener event, an end-of-iteration
 * event and a playback-info update listener. Only the single-argument invoke reads the tag.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

public final class t_2 implements ListenerSet.Event, ListenerSet.IterationFinishedEvent, ExoPlayerImplInternal$PlaybackInfoUpdateListener {
    public final int b;
    public final D_2 c;

    public t_2(D_2 d, int i) {
        this.b = i;
        this.c = d;
    }

    @Override // com.google.android.exoplayer2.ExoPlayerImplInternal$PlaybackInfoUpdateListener
    public final void onPlaybackInfoUpdate(ExoPlayerImplInternal$PlaybackInfoUpdate exoPlayerImplInternal$PlaybackInfoUpdate) {
        D_2 d = this.c;
        // The update is not processed inside this callback; it is wrapped with 25 and the D_2 and
        // handed to post on d.h.
        d.h.post(new com.applovin.impl.sdk.H_2(25, d, exoPlayerImplInternal$PlaybackInfoUpdate));
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = this.b;
        D_2 d = this.c;
        Player.Listener listener = (Player.Listener) obj;
        // Tag 0 reports d.Q as playlist metadata, and any other tag reports d.O as available
        // commands. Both are read when the event is dispatched, not when it is created.
        switch (i) {
            case 0:
                listener.onPlaylistMetadataChanged(d.Q);
                return;
            default:
                listener.onAvailableCommandsChanged(d.O);
                return;
        }
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.IterationFinishedEvent
    public final void invoke(Object obj, FlagSet flagSet) {
        D_2 d = this.c;
        ((Player.Listener) obj).onEvents(d.e, new Player.Events(flagSet));
    }
}
