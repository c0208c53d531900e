/*
 * Collects the results of dating-profile network calls and logs a fixed success message for each
 * emitted Response. Three shared instances cover the three calls, and each one's kind picks the
 * message.
 */
package com.drasaren.tomodoko.ui.dating.profile;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class DatingProfileCollector implements FlowCollector {
    /**
     * kind 0 logs the coins-amount message, kind 1 the record-view message, and kind 2 the
     * update-view message.
     */
    public static final DatingProfileCollector coinsAmount = new DatingProfileCollector(0);
    public static final DatingProfileCollector recordView = new DatingProfileCollector(1);
    public static final DatingProfileCollector updateView = new DatingProfileCollector(2);
    public final int kind;

    public DatingProfileCollector(int i) {
        this.kind = i;
    }

    /**
     * Only kind affects the output. The response and continuation are not read, and Unit.INSTANCE
     * is returned so the caller sees a completed emit.
     */
    public final Object logSuccess(Response response, Continuation continuation) {
        switch (this.kind) {
            case 0:
                Log.i("DatingProfileViewModel", "get coins amount successfully!");
                return Unit.INSTANCE;
            case 1:
                Log.d("DatingProfileViewModel", "record view history (Dating Profile) successfully!");
                return Unit.INSTANCE;
            default:
                Log.i("DatingProfileViewModel", "update view history successfully!");
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Each branch casts to Response and hands off to logSuccess, which branches on kind again
        // to choose the message.
        switch (this.kind) {
            case 0:
                return logSuccess((Response) obj, continuation);
            case 1:
                return logSuccess((Response) obj, continuation);
            default:
                return logSuccess((Response) obj, continuation);
        }
    }
}
