/*
 * Flow collector whose five shared instances log the success of family-plan responses:
 * acknowledging the expired, invited and removed popups, and updating the subscription after
 * expiry or removal. Each instance keeps a fixed action code. emit casts the value to a Retrofit
 * Response, and handleResponse picks the tag and the message by that code. The response body and
 * status are never read.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.events;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class FamilyPlanEventCollector implements FlowCollector {
    /**
     * These instances use codes 0 to 4. A new instance with any other code logs like
     * removedUpdater, because the default branch handles it.
     */
    public static final FamilyPlanEventCollector expiredAcknowledger = new FamilyPlanEventCollector(0);
    public static final FamilyPlanEventCollector expiredUpdater = new FamilyPlanEventCollector(1);
    public static final FamilyPlanEventCollector invitedAcknowledger = new FamilyPlanEventCollector(2);
    public static final FamilyPlanEventCollector removedAcknowledger = new FamilyPlanEventCollector(3);
    public static final FamilyPlanEventCollector removedUpdater = new FamilyPlanEventCollector(4);
    public final int action;

    public FamilyPlanEventCollector(int action) {
        this.action = action;
    }

    public final Object handleResponse(Response response, Continuation continuation) {
        // Acknowledge messages are logged at info level and update messages at debug level.
        switch (this.action) {
            case 0:
                Log.i("FamilyPlanExpiredViewModel", "acknowledge popup successfully!");
                break;
            case 1:
                Log.d("FamilyPlanExpiredViewModel", "update subscription successfully");
                break;
            case 2:
                Log.i("GotInvitedIntoPlanViewModel", "acknowledge popup successfully!");
                break;
            case 3:
                Log.i("GotRemovedFromPlanViewModel", "acknowledge popup successfully!");
                break;
            default:
                Log.d("GotRemovedFromPlanViewModel", "update subscription successfully");
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // All branches are alike. A value that is not a Response makes the cast throw
        // ClassCastException before anything is logged.
        switch (this.action) {
            case 0:
                return handleResponse((Response) value, continuation);
            case 1:
                return handleResponse((Response) value, continuation);
            case 2:
                return handleResponse((Response) value, continuation);
            case 3:
                return handleResponse((Response) value, continuation);
            default:
                return handleResponse((Response) value, continuation);
        }
    }
}
