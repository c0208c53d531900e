package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.UserLocationsResult

class DeletePlacesAction(
    private val `this$0`: HomeViewModel,
    private val `$entity`: UserLocationsResult
) {
    /**
     * Deletes by the entity's id alone. No other result field is used.
     */
    suspend fun execute() =
        `this$0`.userRepository.deletePlaces(`$entity`.id)
}
