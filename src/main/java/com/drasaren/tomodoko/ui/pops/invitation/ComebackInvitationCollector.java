/*
 * Stateless flow collector that logs a fixed success message for each emitted value. The response
 * is cast, but its contents are never read.
 */
package com.drasaren.tomodoko.ui.pops.invitation;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class ComebackInvitationCollector implements FlowCollector {
    public static final ComebackInvitationCollector INSTANCE = new ComebackInvitationCollector();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast still throws ClassCastException if a value other than a Response is emitted.
        Response response = (Response) value;
        Log.d("ComebackInvitationViewModel", "invite comeback successfully!");
        return Unit.INSTANCE;
    }
}
