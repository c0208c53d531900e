/*
 * Flow collector that ignores each emitted value and only writes an info log line. It returns
 * Unit.INSTANCE, so emit never suspends.
 */
package com.drasaren.tomodoko.ui.bffcoin;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CoinAmountCollector implements FlowCollector {
    public static final CoinAmountCollector INSTANCE = new CoinAmountCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Log.i("BffCoinPurchaseViewModel", "get coins amount successfully!");
        return Unit.INSTANCE;
    }
}
