/*
 * Turns the repository's family overview into a StateFlow of selector rows.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan.selector

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class FamilyPlanSelectorViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * A null overview stays null. WhileSubscribed(5000) keeps the upstream running for five
     * seconds after the last collector stops, so a brief stop and restart reuses it.
     */
    val planList = userRepository.familyOverview
        .map { it?.map { FamilyPlanSelectorUiModel(it.familyManager, it.id) } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
}
