/*
 * Lets one Emitter.Listener class stand in for seven server event handlers: the kind fixed at
 * construction picks which static RealtimeServer.onServerEvent method receives the server and the
 * raw event arguments.
 */
package com.drasaren.tomodoko.backend;

import io.socket.emitter.Emitter;

public final class RealtimeEventListener implements Emitter.Listener {
    public final int kind;
    public final RealtimeServer server;

    public RealtimeEventListener(RealtimeServer server, int kind) {
        this.kind = kind;
        this.server = server;
    }

    @Override // io.socket.emitter.Emitter.Listener
    public final void call(Object[] args) {
        // Kinds 0 to 5 reach the handler with the same number; 6 and every other value, negatives
        // included, fall through to onServerEvent6.
        switch (this.kind) {
            case 0:
                RealtimeServer.onServerEvent0(this.server, args);
                break;
            case 1:
                RealtimeServer.onServerEvent1(this.server, args);
                break;
            case 2:
                RealtimeServer.onServerEvent2(this.server, args);
                break;
            case 3:
                RealtimeServer.onServerEvent3(this.server, args);
                break;
            case 4:
                RealtimeServer.onServerEvent4(this.server, args);
                break;
            case 5:
                RealtimeServer.onServerEvent5(this.server, args);
                break;
            default:
                RealtimeServer.onServerEvent6(this.server, args);
                break;
        }
    }
}
