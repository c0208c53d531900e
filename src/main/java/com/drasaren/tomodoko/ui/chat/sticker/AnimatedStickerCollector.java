/*
 * Collects a flow of animated-sticker send results and logs one info line for each emitted value.
 */
package com.drasaren.tomodoko.ui.chat.sticker;

import android.util.Log;

import com.drasaren.tomodoko.data.RTSResponse;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AnimatedStickerCollector implements FlowCollector {
    public static final AnimatedStickerCollector instance = new AnimatedStickerCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits anything other than an RTSResponse.
        // Returning Unit.INSTANCE makes emit complete without suspending.
        RTSResponse response = (RTSResponse) obj;
        Log.i("StickerPageViewModel", "send animated sticker successfully!");
        return Unit.INSTANCE;
    }
}
