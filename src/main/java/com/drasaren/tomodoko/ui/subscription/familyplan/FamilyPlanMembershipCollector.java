/*
 * Stateless flow collector, shared through a single instance. It ignores each emitted value and
 * logs under the FamilyPlanViewModel tag that the displayed membership changed, then returns Unit
 * without suspending.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class FamilyPlanMembershipCollector implements FlowCollector {
    public static final FamilyPlanMembershipCollector instance = new FamilyPlanMembershipCollector();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Log.d("FamilyPlanViewModel", "change display membership successfully!");
        return Unit.INSTANCE;
    }
}
