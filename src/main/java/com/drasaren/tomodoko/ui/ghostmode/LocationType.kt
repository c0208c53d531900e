package com.drasaren.tomodoko.ui.ghostmode

/**
 * Identifies the three location-sharing states available for selection. Used to
 * group users in [SelectedUsersUpdater].
 */
enum class LocationType {
    /**
     * Each value maps to one server status string in SelectedUsersUpdater.
     */
    FINE, COARSE, FROZEN
}
