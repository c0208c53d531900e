/*
 * Emits true only when the pair's flag is set and its location is non-null; for example, (true,
 * null) gives false.
 */
package com.drasaren.tomodoko.ui.home

import android.location.Location
import kotlinx.coroutines.flow.FlowCollector

internal class HomeViewModelSpecialMap5Collector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<Pair<Boolean, Location?>> {
    override suspend fun emit(value: Pair<Boolean, Location?>) {
        downstream.emit(value.first && value.second != null)
    }
}
