/*
 * Carries one int value and a tag so it can serve either as a player-listener event or as a DRM
 * event-dispatcher consumer.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.Consumer;
import com.google.android.exoplayer2.util.ListenerSet;

public final class u_2 implements ListenerSet.Event, Consumer {
    public final int b;
    public final int c;

    /**
     * The arguments are value then tag, stored crosswise: new u_2(2, 0) gives c = 2 and b = 0, and
     * invoke then delivers onRepeatModeChanged(2).
     */
    public u_2(int i, int i2) {
        this.b = i2;
        this.c = i;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = this.b;
        int i2 = this.c;
        Player.Listener listener = (Player.Listener) obj;
        switch (i) {
            case 0:
                listener.onRepeatModeChanged(i2);
                return;
            default:
                listener.onAudioSessionIdChanged(i2);
                return;
        }
    }

    /**
     * Ignores the tag and reports c as the acquired session's state.
     */
    @Override // com.google.android.exoplayer2.util.Consumer
    public final void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmSessionAcquired(this.c);
    }
}
