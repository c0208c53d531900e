package com.drasaren.tomodoko.ui.ghostmode

import kotlinx.coroutines.CoroutineScope

/**
 * Selects or deselects every user currently displayed with the given
 * [locationType] by matching it against the status string reported for each user.
 */
class SelectedUsersUpdater(
    private val locationType: LocationType,
    private val viewModel: GhostModeViewModel,
    private val selecting: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // These strings must equal the status values reported for users, or no user matches.
        val statusValue = when (locationType) {
            LocationType.FINE -> "show_fine_location"
            LocationType.COARSE -> "show_coarse_location"
            LocationType.FROZEN -> "show_no_location"
        }
        // Reads the current snapshot; only user rows count, and later updates are not seen.
        val ids = viewModel.locationStatusFlow.value
            .filterIsInstance<GhostModeUiModel.UserItem>()
            .filter { it.status.status == statusValue }
            .map { it.status.user2.id }
        // Edit a copy so a new set is emitted; adding a present id or removing an absent one
        // changes nothing.
        val current = viewModel.selected.value.toMutableSet()
        ids.forEach { id -> if (selecting) current.add(id) else current.remove(id) }
        viewModel.selected.emit(current.toSet())
    }
}
