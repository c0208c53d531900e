/*
 * Socket.IO listener that passes the server, the socket captured at construction and the event
 * arguments to one of two static RealtimeServer handlers, chosen by kind.
 */
package com.drasaren.tomodoko.backend;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public final class RealtimeSocketListener implements Emitter.Listener {
    public final int kind;
    public final RealtimeServer server;
    public final Socket socket;

    public RealtimeSocketListener(RealtimeServer server, Socket socket, int kind) {
        this.kind = kind;
        this.server = server;
        this.socket = socket;
    }

    @Override // io.socket.emitter.Emitter.Listener
    public final void call(Object[] args) {
        int k = this.kind;
        Socket s = this.socket;
        // Only kind 0 reaches onSocketEvent0; any other value goes to onSocketEvent1.
        switch (k) {
            case 0:
                RealtimeServer.onSocketEvent0(this.server, s, args);
                break;
            default:
                RealtimeServer.onSocketEvent1(this.server, s, args);
                break;
        }
    }
}
