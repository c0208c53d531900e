/*
 * Flow collector that writes a debug log line when the subscription update or the booster status
 * update emits a value. The two shared static instances cover the two messages.
 */
package com.drasaren.tomodoko.ui.login;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class SubscriptionStatusLogger implements FlowCollector {

    public static final SubscriptionStatusLogger subscriptionLogger = new SubscriptionStatusLogger(0);
    public static final SubscriptionStatusLogger boosterStatusLogger = new SubscriptionStatusLogger(1);
    // 0 logs the subscription update, anything else logs the booster status update.
    public final int kind;

    public SubscriptionStatusLogger(int i) {
        this.kind = i;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // The emission is cast to a Response but never inspected, so any response counts as
        // success.
        Response response = (Response) obj;
        switch (this.kind) {
            case 0:
                Log.d("LoginViewModel", "update all subscription successfully");
                return Unit.INSTANCE;
            // Every kind other than 0 logs the booster message, as used by boosterStatusLogger.
            default:
                Log.d("LoginViewModel", "update normal booster status successfully!");
                return Unit.INSTANCE;
        }
    }
}
