/*
 * Flow collector that writes a debug log line when a shake-to-add-friends request, or the request
 * that stops it, emits a value. The two shared static instances cover the two messages, so a
 * caller can reuse them instead of constructing new ones.
 */
package com.drasaren.tomodoko.ui.invitation.shake;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class VibrateInvitationLogger implements FlowCollector {

    public static final VibrateInvitationLogger addFriendsLogger = new VibrateInvitationLogger(0);
    public static final VibrateInvitationLogger stopAddFriendsLogger = new VibrateInvitationLogger(1);
    // 0 logs the start of shake-to-add, anything else logs its stop.
    public final int kind;

    public VibrateInvitationLogger(int i) {
        this.kind = i;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The value is cast to a Response but never inspected, so any emitted response, including
        // an unsuccessful one, is logged as success.
        Response response = (Response) obj;
        switch (this.kind) {
            case 0:
                Log.d("VibrateInvitationViewModel", "shakeToAddFriends success");
                return Unit.INSTANCE;
            // Every kind other than 0 logs the stop message, for example kind 1 from
            // stopAddFriendsLogger.
            default:
                Log.d("VibrateInvitationViewModel", "stop shakeToAddFriends success");
                return Unit.INSTANCE;
        }
    }
}
