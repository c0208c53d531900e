/*
 * Collects booster purchase results from a flow and writes one debug log line for each emitted
 * Response.
 */
package com.drasaren.tomodoko.ui.dating.booster.purchase;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class BoosterPurchaseCollector implements FlowCollector {
    public static final BoosterPurchaseCollector instance = new BoosterPurchaseCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A non-Response emission throws ClassCastException here, before the log line runs.
        Response response = (Response) obj;
        Log.d("BoosterPurchaseViewModel", "purchase successfully!");
        return Unit.INSTANCE;
    }
}
