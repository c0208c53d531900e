/*
 * Records the dating-map flag in the state flow, in saved state and in shared preferences, then
 * notifies the repository.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.utility.SharedPrefUtils

private suspend fun HomeViewModel.DatingMapSwitcher(isDatingMap: Boolean) {
    _isDatingMap.emit(isDatingMap)
    savedStateHandle["isDatingMapState"] = isDatingMap
    SharedPrefUtils.setDatingMap(isDatingMap)
    userRepository.onMapTypeSwitched()
}
