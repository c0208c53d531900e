/*
 * A Kotlin FlowCollector that logs one fixed success message per HomeViewModel request kind and
 * otherwise ignores the emitted retrofit Response. The type code picks the message. The shared
 * constants, one per code from 0 to 10, let callers collect a flow without creating a new
 * collector each time. emit casts each value to Response and returns Unit.INSTANCE directly, so
 * collecting never suspends here.
 */
package com.drasaren.tomodoko.ui.home;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class HomeViewModelResultLogger implements FlowCollector {
    /**
     * Code that selects the message in logSuccess. It is not checked, so any value outside 0 to 9
     * logs the pymk message.
     */
    public final int type;

    public static final HomeViewModelResultLogger DELETE_STAY = new HomeViewModelResultLogger(0);
    public static final HomeViewModelResultLogger FAMILY_OVERVIEW = new HomeViewModelResultLogger(1);
    public static final HomeViewModelResultLogger PENDING_LIST = new HomeViewModelResultLogger(2);
    public static final HomeViewModelResultLogger GIFT_HISTORY = new HomeViewModelResultLogger(3);
    public static final HomeViewModelResultLogger SPECIAL_PLACES = new HomeViewModelResultLogger(4);
    public static final HomeViewModelResultLogger IGNORE = new HomeViewModelResultLogger(5);
    public static final HomeViewModelResultLogger RECORD_VIEW_HISTORY = new HomeViewModelResultLogger(6);
    public static final HomeViewModelResultLogger STOP_LOCATION_UPDATE = new HomeViewModelResultLogger(7);
    /**
     * Logs the same message as STOP_LOCATION_UPDATE; only the code differs.
     */
    public static final HomeViewModelResultLogger STOP_LOCATION_UPDATE_ALT = new HomeViewModelResultLogger(8);
    public static final HomeViewModelResultLogger UPDATE_FRIEND_LIST = new HomeViewModelResultLogger(9);
    public static final HomeViewModelResultLogger UPDATE_PYMK = new HomeViewModelResultLogger(10);

    public HomeViewModelResultLogger(final int i) {
        this.type = i;
    }

    @Override
    public Object emit(final Object obj, final Continuation continuation) {
        // Throws ClassCastException if the flow emits anything other than a Response.
        return logSuccess((Response) obj, continuation);
    }

    /**
     * Neither the response nor the continuation is read, so only the type decides the log line.
     * Every message is logged at debug level except code 1, which logs at info.
     */
    public final Object logSuccess(final Response response, final Continuation continuation) {
        switch (this.type) {
            case 0:
                Log.d("HomeViewModel", "deleteStay success");
                break;
            case 1:
                Log.i("HomeViewModel", "get family overview successfully!");
                break;
            case 2:
                Log.d("HomeViewModel", "get pending list successfully!");
                break;
            case 3:
                Log.d("HomeViewModel", "getReceivedGiftHistory successfully");
                break;
            case 4:
                Log.d("HomeViewModel", "getSpecialPlaces success");
                break;
            case 5:
                Log.d("HomeViewModel", "ignore successfully");
                break;
            case 6:
                Log.d("HomeViewModel", "record view history successfully!");
                break;
            case 7:
                Log.d("HomeViewModel", "stop requesting location update successfully!");
                break;
            case 8:
                Log.d("HomeViewModel", "stop requesting location update successfully!");
                break;
            case 9:
                Log.d("HomeViewModel", "update friend list successfully!");
                break;
            // Covers code 10, UPDATE_PYMK, and also any out-of-range code.
            default:
                Log.d("HomeViewModel", "update pymk successfully");
                break;
        }
        // Unit.INSTANCE is the normal return value of a Kotlin suspend call that completed without
        // suspending.
        return Unit.INSTANCE;
    }
}
