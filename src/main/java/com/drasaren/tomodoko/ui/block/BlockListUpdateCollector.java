/*
 * Flow collector that ignores each emitted value, writes one debug log line under the
 * BlockListViewModel tag, and returns Unit.INSTANCE without suspending. It holds no state, so its
 * single instance can be reused.
 */
package com.drasaren.tomodoko.ui.block;

import android.util.Log;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class BlockListUpdateCollector implements FlowCollector {
    public static final BlockListUpdateCollector INSTANCE = new BlockListUpdateCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Log.d("BlockListViewModel", "update block list successfully!");
        return Unit.INSTANCE;
    }
}
