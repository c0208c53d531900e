/*
 * Flow collector that only logs a success message for each Retrofit response it receives, then
 * returns Unit. There are two shared instances: pageInstance (type 0) logs under the
 * GiftHistoryPageViewModel tag, and historyInstance (type 1) logs under GiftHistoryViewModel. Any
 * other type behaves like 1.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class GiftHistoryLogCollector implements FlowCollector {
    public static final GiftHistoryLogCollector historyInstance = new GiftHistoryLogCollector(1);
    public static final GiftHistoryLogCollector pageInstance;
    // Selects which success message is logged
    public final int type;

    static {
        final GiftHistoryLogCollector giftHistoryLogCollector = new GiftHistoryLogCollector(0);
        pageInstance = giftHistoryLogCollector;
    }

    public GiftHistoryLogCollector(int i) {
        this.type = i;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit;
        // The cast throws ClassCastException if the flow emits anything other than a Response; the
        // body is not read.
        Response response = (Response) obj;
        switch (this.type) {
            case 0:
                Log.i("GiftHistoryPageViewModel", "get coins amount successfully!");
                break;
            default:
                Log.d("GiftHistoryViewModel", "success to get dating profile");
                break;
        }
        unit = Unit.INSTANCE;
        return unit;
    }
}
