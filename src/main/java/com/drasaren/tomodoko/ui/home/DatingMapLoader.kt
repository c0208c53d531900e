/*
 * Loads nearby dating users around the last saved position and publishes each response to the
 * dating user list.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.data.dating.DatingUserFilter
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus

private suspend fun HomeViewModel.DatingMapLoader(refreshBlock: Boolean) {
    // With no stored position, the whole load is skipped and the list keeps its previous value.
    UpdatedStatus.getLatestUpdatedStatus(appContext)?.toLatLng()?.let { center ->
        val datingUserFilter = filterManager.run {
            DatingUserFilter(
                selectedGenders,
                selectedAstroSigns,
                selectedMBTI,
                ageRange.first,
                ageRange.second
            )
        }
        val distance = filterManager.getSelectedDistance()

        requestFow(
            false,
            NearbyDatingUsersLoader(center, refreshBlock, datingUserFilter, distance),
            ErrorLogLambda
        ).collect { response ->
            _datingUserList.value = response
        }
    }
}
