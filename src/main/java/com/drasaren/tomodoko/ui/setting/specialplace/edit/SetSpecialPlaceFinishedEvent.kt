/*
 * Defines the event that carries the possibly missing special-places response and the navigation
 * type, which defaults to common.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.data.user.SetSpecialPlacesResponse
import com.drasaren.tomodoko.ui.setting.specialplace.NavigationType

data class SetSpecialPlaceFinishedEvent(
    val response: SetSpecialPlacesResponse?,
    val type: NavigationType = NavigationType.COMMON
)
