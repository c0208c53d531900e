/*
 * Forwards the pair's location list, substituting an empty list when it is null or the flag is
 * set, so downstream never gets null.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.UserLocationsResult
import kotlinx.coroutines.flow.FlowCollector

internal class HomeViewModelSpecialMap4Collector(
    private val downstream: FlowCollector<List<UserLocationsResult>?>
) : FlowCollector<Pair<Boolean, List<UserLocationsResult>?>> {
    override suspend fun emit(value: Pair<Boolean, List<UserLocationsResult>?>) {
        var userLocations = value.second
        if (userLocations == null) {
            userLocations = emptyList()
        }

        // A set flag overrides even a non-empty list.
        if (value.first) {
            userLocations = emptyList()
        }

        downstream.emit(userLocations)
    }
}
