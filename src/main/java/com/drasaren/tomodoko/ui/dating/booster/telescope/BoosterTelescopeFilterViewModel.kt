/*
 * Holds the telescope filter state: a lock flag derived from the user's normal boosters and a
 * distance seeded from the filter manager's stored selection. setDistance updates the distance
 * flow and passes the value to the filter manager, so the fragment only reads flows and calls this
 * setter.
 */
package com.drasaren.tomodoko.ui.dating.booster.telescope

import android.app.Application
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.dating.booster.NormalBooster
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.dating.booster.DatingAgentFilterManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class BoosterTelescopeFilterViewModel(application: Application) : BaseAndroidViewModel(application) {
    val filterManager: DatingAgentFilterManager by lazy {
        DatingAgentFilterManager.getInstance(application)
    }

    /**
     * A null list or a list without a booster named "bff_booster_telescope" yields true;
     * WhileSubscribed keeps the upstream active only while a collector exists.
     */
    val isLocked: StateFlow<Boolean> =
        userRepository.normalBoosters.asFlow().map { boosters: List<NormalBooster>? ->
            /** Set is locked if current user does not own this booster*/
            boosters?.find { it.name == "bff_booster_telescope" } == null
        }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(), initialValue = false
        )
    /**
     * Reading filterManager here forces its lazy initialization during construction.
     */
    val _distance: MutableStateFlow<Int> = MutableStateFlow(filterManager.getSelectedDistance())
    val distance: StateFlow<Int> = _distance

    val setDistance: (Int) -> Unit = ::_setDistance

    /**
     * The flow is updated before the filter manager, so observers see the new distance whether or
     * not the manager call succeeds.
     */
    private fun _setDistance(distance: Int) {
        _distance.value = distance
        filterManager.applyDistanceFilter(distance)
    }

    companion object {
        private const val TAG = "BoosterTelescopeFilterViewModel"
    }
}
