/*
 * Socket.IO listener that hands every event's arguments, unchanged, to the static
 * RealtimeServer.onDefaultEvent.
 */
package com.drasaren.tomodoko.backend;

import io.socket.emitter.Emitter;

public final class RealtimeDefaultListener implements Emitter.Listener {

    @Override // io.socket.emitter.Emitter.Listener
    public final void call(Object[] args) {
        RealtimeServer.onDefaultEvent(args);
    }
}
