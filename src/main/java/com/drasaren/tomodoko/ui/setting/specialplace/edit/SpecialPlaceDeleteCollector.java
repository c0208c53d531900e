/*
 * Singleton flow collector that, for each emitted value, casts it to a Retrofit Response, writes
 * one info log line and completes without suspending.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class SpecialPlaceDeleteCollector implements FlowCollector {
    public static final SpecialPlaceDeleteCollector instance = new SpecialPlaceDeleteCollector();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Any emitted value that is not a Response makes this cast throw ClassCastException.
        Response response = (Response) obj;
        Log.i("SpecialPlaceEditViewModel", "delete place successfully");
        // Returning Unit.INSTANCE directly tells the coroutine machinery that emit finished
        // without suspending.
        return Unit.INSTANCE;
    }
}
