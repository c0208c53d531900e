/*
 * Maps a flow of epoch-millisecond timestamps to an Int flow through
 * HomeViewModelSpecialMap7Collector, giving one Int for each upstream value.
 */
package com.drasaren.tomodoko.ui.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HomeViewModelSpecialMap7(
    private val upstream: Flow<Long>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(HomeViewModelSpecialMap7Collector(collector))
    }
}
