/*
 * Flow collector that logs a success line under the EditStayViewModel tag for each emitted
 * response. Its three shared instances cover deleting checked stays, setting a stay location and
 * marking a stay viewed. The response is never read. The emitted value must be a Retrofit
 * Response, or the cast in emit throws ClassCastException.
 */
package com.drasaren.tomodoko.ui.stay.uncehck;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class StayDeleteResultCollector implements FlowCollector {
    public static final StayDeleteResultCollector DELETE_CHECKED = new StayDeleteResultCollector(0);
    public static final StayDeleteResultCollector SET_LOCATION = new StayDeleteResultCollector(1);
    public static final StayDeleteResultCollector SET_VIEWED = new StayDeleteResultCollector(2);
    public final int action;

    public StayDeleteResultCollector(int action) {
        this.action = action;
    }

    /**
     * Returns Unit at once without suspending, so the flow treats the value as handled straight
     * away.
     */
    public final Object handleResponse(Response response, Continuation continuation) {
        switch (this.action) {
            case 0:
                Log.d("EditStayViewModel", "deleteCheckedStay success");
                break;
            case 1:
                Log.d("EditStayViewModel", "setStayLocation success");
                break;
            default:
                Log.d("EditStayViewModel", "setStayViewed success");
                break;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // Every branch casts and forwards in the same way, so only the log message chosen in
        // handleResponse depends on the action.
        switch (this.action) {
            case 0:
                return handleResponse((Response) value, continuation);
            case 1:
                return handleResponse((Response) value, continuation);
            default:
                return handleResponse((Response) value, continuation);
        }
    }
}
