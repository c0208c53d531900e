/*
 * Shared singleton collector that logs the same debug line for every emitted Response, whatever
 * its HTTP status, and returns Unit.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class ViewHistoryStatusCollector implements FlowCollector {
    public static final ViewHistoryStatusCollector INSTANCE = new ViewHistoryStatusCollector();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The cast only checks the type; the response is otherwise unused.
        Response response = (Response) obj;
        Log.d("ViewHistoryViewModel", "update status successfully!");
        return Unit.INSTANCE;
    }
}
