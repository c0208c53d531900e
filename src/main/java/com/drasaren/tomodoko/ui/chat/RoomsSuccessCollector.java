/*
 * Collects a flow of rooms responses through one shared stateless instance and logs a debug line
 * for each one, ignoring its content.
 */
package com.drasaren.tomodoko.ui.chat;

import android.util.Log;

import com.drasaren.tomodoko.data.RTSResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class RoomsSuccessCollector implements FlowCollector {
    public static final RoomsSuccessCollector INSTANCE = new RoomsSuccessCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast still runs, so a value that is not an RTSResponse throws ClassCastException
        // before anything is logged.
        RTSResponse response = (RTSResponse) obj;
        Log.d("RoomListBottomSheetViewModel", "get rooms success");
        return Unit.INSTANCE;
    }
}
