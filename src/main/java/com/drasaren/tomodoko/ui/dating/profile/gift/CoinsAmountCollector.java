/*
 * Collects a flow of Retrofit responses only to log success under the SendGiftViewModel tag,
 * returning Unit without suspending; the shared INSTANCE holds no state and the response content
 * is not inspected.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class CoinsAmountCollector implements FlowCollector {
    public static final CoinsAmountCollector INSTANCE = new CoinsAmountCollector();

    @Override
    public Object emit(Object obj, Continuation continuation) {
        Response response = (Response) obj;
        Log.i("SendGiftViewModel", "get coins amount successfully!");
        return Unit.INSTANCE;
    }
}
