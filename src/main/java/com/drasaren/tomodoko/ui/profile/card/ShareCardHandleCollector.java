/*
 * Stateless flow collector that logs a fixed handle-update success message under the
 * ShareCardViewModel tag for each emitted value.
 */
package com.drasaren.tomodoko.ui.profile.card;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class ShareCardHandleCollector implements FlowCollector {
    public static final ShareCardHandleCollector INSTANCE = new ShareCardHandleCollector();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The value is only cast, so the response's status and body never change what is logged.
        Response response = (Response) value;
        Log.d("ShareCardViewModel", "update handle success");
        return Unit.INSTANCE;
    }
}
