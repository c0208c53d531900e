/*
 * Event that gives each Player.Listener a new surface size, with b as the width and c as the
 * height, in the order the constructor receives them.
 */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.util.ListenerSet;

public final class v_2 implements ListenerSet.Event {
    public final int b;
    public final int c;

    public v_2(int i, int i2) {
        this.b = i;
        this.c = i2;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        ((Player.Listener) obj).onSurfaceSizeChanged(this.b, this.c);
    }
}
