/*
 * Event that reports device volume b and mute flag c to each Player.Listener, in the order the
 * constructor receives them.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

public final class y implements ListenerSet.Event {
    public final int b;
    public final boolean c;

    public y(int i, boolean z) {
        this.b = i;
        this.c = z;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onDeviceVolumeChanged(this.b, this.c);
    }
}
