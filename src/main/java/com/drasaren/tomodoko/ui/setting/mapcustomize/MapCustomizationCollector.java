/*
 * Shared singleton collector that writes one debug log line per emitted Response, whatever its
 * status, and returns Unit without reading the body.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class MapCustomizationCollector implements FlowCollector {
    public static final MapCustomizationCollector INSTANCE = new MapCustomizationCollector();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // A non-Response emission fails this cast with ClassCastException.
        Response response = (Response) obj;
        Log.d("MapCustomizationViewModel", "set moving effect successfully!");
        return Unit.INSTANCE;
    }
}
