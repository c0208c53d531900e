/*
 * Flow collector that logs a success line under the FootprintViewModel tag for each Retrofit
 * response and returns Unit without suspending. Three shared instances cover the requests:
 * allLocationsInstance (type 0) for all user locations, specialPlacesInstance (type 1) for special
 * places and stayInstance (type 2) for user stays. emit casts each element to Response and passes
 * it to logResponse, which does not read the response content.
 */
package com.drasaren.tomodoko.ui.footprint;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import retrofit2.Response;

public final class FootprintSuccessCollector implements FlowCollector {
    public static final FootprintSuccessCollector allLocationsInstance;
    public static final FootprintSuccessCollector specialPlacesInstance;
    public static final FootprintSuccessCollector stayInstance;
    // Selects which success message is logged
    public final int type;

    static {
        final FootprintSuccessCollector footprintSuccessCollector = new FootprintSuccessCollector(0);
        allLocationsInstance = footprintSuccessCollector;
        final FootprintSuccessCollector footprintSuccessCollector2 = new FootprintSuccessCollector(1);
        specialPlacesInstance = footprintSuccessCollector2;
        final FootprintSuccessCollector footprintSuccessCollector3 = new FootprintSuccessCollector(2);
        stayInstance = footprintSuccessCollector3;
    }

    public FootprintSuccessCollector(int i) {
        this.type = i;
    }

    public final Object logResponse(Response response, Continuation continuation) {
        Unit unit;
        switch (this.type) {
            case 0:
                Log.d("FootprintViewModel", "getALLUserLocations success");
                unit = Unit.INSTANCE;
                break;
            case 1:
                Log.d("FootprintViewModel", "getSpecialPlaces success");
                unit = Unit.INSTANCE;
                break;
            // Any type other than 0 or 1 logs the stays message, not only type 2.
            default:
                Log.d("FootprintViewModel", "get user stays success");
                unit = Unit.INSTANCE;
                break;
        }
        return unit;
    }

    @Override
    public Object emit(Object obj, Continuation continuation) {
        // An element that is not a Response fails the cast with ClassCastException before anything
        // is logged.
        return logResponse((Response) obj, continuation);
    }
}
