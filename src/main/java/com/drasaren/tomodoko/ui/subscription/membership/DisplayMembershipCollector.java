/*
 * Flow collector that logs a debug line under the MembershipViewModel tag for each emitted value
 * and returns Unit without suspending; it has no fields, so one shared instance serves every
 * collection.
 */
package com.drasaren.tomodoko.ui.subscription.membership;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

@SuppressWarnings("ALL")
public final class DisplayMembershipCollector implements FlowCollector {
    public static final DisplayMembershipCollector instance = new DisplayMembershipCollector();

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Response response = (Response) obj;
        Log.d("MembershipViewModel", "change display membership successfully!");
        return Unit.INSTANCE;
    }
}
