/*
 * Chooses an onboarding hint: having no friends wins over having no usable places; otherwise null.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.user.UserLocationsResult

class NewUserInstructionResolver(
    private val map: Map<*, *>?,
    private val locations: List<UserLocationsResult>?
) {
    operator fun invoke(): NewUserInstruction? {
        // 1. Check friends map
        if (map != null && map.isEmpty()) {
            return NewUserInstruction.AddFirstFriend
        }
        // 2. Check places
        if (locations != null) {
            if (locations.isEmpty()) {
                return NewUserInstruction.AddFirstPlace
            }
            // Every location is a night place
            if (locations.all { it.isNightPlace }) {
                return NewUserInstruction.AddFirstPlace
            }
        }
        return null
    }
}
