/*
 * Holds the booster selector state for the UI. The selected type starts at RADAR and changes
 * through selectBooster. boosterList combines that selection with store products and the user's
 * subscription and normal boosters, and shouldShowApplyFilterButton is derived from boosterList.
 * Both StateFlows keep running for 5 seconds after their last collector leaves.
 */
package com.drasaren.tomodoko.ui.dating.booster

import android.app.Application
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class BoosterViewModel(application: Application) : BaseAndroidViewModel(application) {
    val availableBoosters = listOf(
        BoosterType.RADAR,
        BoosterType.CRYSTAL_BALL,
        BoosterType.TELESCOPE,
        BoosterType.HEART_EXTENSION,
        BoosterType.HEART_EXTENSION_LARGE
    )

    /**
     * This is LiveData turned into a Flow, so it emits only while collected.
     */
    val bffCoinsAmount: Flow<Int> = userRepository.bffCoinsAmount.asFlow()

    /**
     * Starting at RADAR means the list has a selection before the user picks anything.
     */
    val _selectedBooster = MutableStateFlow(BoosterType.RADAR)
    /**
     * Setting the type that is already selected emits nothing, because StateFlow skips equal
     * values.
     */
    val selectBooster: (BoosterType) -> Unit = {
        _selectedBooster.value = it
    }

    /**
     * combine emits only after all four sources have emitted at least once, and until then
     * collectors see emptyList.
     */
    val boosterList: StateFlow<List<BoosterSelectorUiModel>> = combine(
        _selectedBooster,
        iapRepository.boosterProductsWithDetails.asFlow(),
        userRepository.subBoosters.asFlow(),
        userRepository.normalBoosters.asFlow()
    ) { selectedType, boosterProducts, subBoosters, normalBoosters ->
        // The telescope is priced in BFF coins; the other boosters show their store subscription price.
        BoosterSelectorListBuilder(this@BoosterViewModel)(selectedType, boosterProducts, subBoosters, normalBoosters)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    // Heart extensions are excluded; the button shows only for a selected filter booster that has an expiry time
    val shouldShowApplyFilterButton: StateFlow<Boolean> = boosterList.map { boosters ->
        val selectedBooster = boosters.find {
            // find returns the first selected entry that is not a heart extension, so a selected
            // heart extension yields null.
            it.isSelected
                    && it.type != BoosterType.HEART_EXTENSION_LARGE
                    && it.type != BoosterType.HEART_EXTENSION
        }
        // For example, a selected RADAR with a null expiry_time gives false, and the same entry
        // with an expiry gives true.
        selectedBooster != null && selectedBooster.status.expiry_time != null
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), false)

    /**
     * Starts the billing query and returns nothing here.
     */
    fun queryBoosterProductDetails() {
        billingClientLifecycle.queryBoosterProducts()
    }
}
