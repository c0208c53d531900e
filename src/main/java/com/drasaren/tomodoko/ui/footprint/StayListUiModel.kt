/*
 * Defines the three row kinds of the stay list: an add-stay flag, a location result and a stay
 * result. Because the class is sealed, `when` checks over it are exhaustive.
 */
package com.drasaren.tomodoko.ui.footprint

import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.UserStaysResult

sealed class StayListUiModel {
    data class AddStayData(val isAdd: Boolean) : StayListUiModel()

    data class UncheckedLandmarkData(val landmark: UserLocationsResult) : StayListUiModel()

    data class StayData(val stay: UserStaysResult) : StayListUiModel()
}
