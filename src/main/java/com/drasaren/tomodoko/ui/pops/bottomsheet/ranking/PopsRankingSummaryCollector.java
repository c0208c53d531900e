/*
 * Stateless flow collector that logs the body of each emitted Retrofit response under the
 * PopsRankingPageViewModel tag and does nothing else with it.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class PopsRankingSummaryCollector implements FlowCollector {
    public static final PopsRankingSummaryCollector INSTANCE = new PopsRankingSummaryCollector();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // The cast assumes every emitted value is a Response, so any other type throws
        // ClassCastException here.
        Log.d("PopsRankingPageViewModel", "update pops ranking summary successfully! " + ((Response) value).body());
        return Unit.INSTANCE;
    }
}
