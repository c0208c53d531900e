/*
 * Flow collector that logs a success message for one of three requests, identified by the id of
 * the instance in use. emit casts each value to a Response and delegates to handleResponse, which
 * picks the message by id. The response itself is never read, and ids other than 0 and 1 fall to
 * the view-history message.
 */
package com.drasaren.tomodoko.ui.profile;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class ProfileResponseCollector implements FlowCollector {
    public static final ProfileResponseCollector FETCH_LOCATIONS = new ProfileResponseCollector(0);
    public static final ProfileResponseCollector UPDATE_PYMK = new ProfileResponseCollector(1);
    public static final ProfileResponseCollector UPDATE_VIEW_HISTORY = new ProfileResponseCollector(2);
    public final int id;

    public ProfileResponseCollector(int id) {
        this.id = id;
    }

    // Logs the success message belonging to this collector's request
    public final Object handleResponse(Response response, Continuation continuation) {
        switch (id) {
            case 0:
                {
                    Log.d("ProfileViewModel", "getALLUserLocations success");
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Log.d("ProfileViewModel", "update pymk successfully");
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Unlike the other two branches, this one logs at info level, so it still
                    // shows under a log filter stricter than debug.
                    Log.i("ProfileViewModel", "update view history successfully!");
                    return Unit.INSTANCE;
                }
        }
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Every branch makes the same call, so the id matters only inside handleResponse.
        switch (id) {
            case 0:
                return handleResponse((Response) value, continuation);
            case 1:
                return handleResponse((Response) value, continuation);
            default:
                return handleResponse((Response) value, continuation);
        }
    }
}
