/*
 * Shared singleton collector that logs one debug line per emitted Response and returns Unit.
 */
package com.drasaren.tomodoko.ui.profile.timeline.tag;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class TimelineTagCollector implements FlowCollector {
    public static final TimelineTagCollector INSTANCE = new TimelineTagCollector();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The body and HTTP status are never read, so failed responses log the same success text.
        Response response = (Response) obj;
        Log.d("TimelineLocationTagViewModel", "getSpecialPlaces success");
        return Unit.INSTANCE;
    }
}
