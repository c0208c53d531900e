package com.drasaren.tomodoko.ui.dating.booster.radar

import android.app.Application
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.dating.profile.editing.sex.Sex
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** Radar booster filters (sex and age) kept in DatingAgentFilterManager; locked without the Radar booster. */
class BoosterRadarFilterViewModel(application: Application) : BaseAndroidViewModel(application) {
    val filterManager by lazy { FilterManagerProvider(this)() }

    val isLocked: StateFlow<Boolean> = userRepository.subBoosters.asFlow()
        .map { boosters -> boosters?.find { it.name == "bff_booster_radar" } == null }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /** With no stored selection every sex is selected. */
    val _selectedGender = MutableStateFlow(filterManager.getSelectedGenders()?.toSet() ?: Sex.availableSexOptions.toSet())
    val genderOptions: StateFlow<List<GenderFilterOptionUiModel>> = _selectedGender.map { selected ->
        Sex.availableSexOptions.map { GenderFilterOptionUiModel(it, it in selected) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    val sexOptions: StateFlow<List<GenderFilterOptionUiModel>> get() = genderOptions

    /** With no stored range the whole seekbar range (13 to 100) is used. */
    val _ageRange = MutableStateFlow(filterManager.getAgeRange().let { AgeFilterRange(it.first ?: 13, it.second ?: 100) })
    val ageRange: StateFlow<AgeFilterRange> = _ageRange

    val setRange: (Int, Int) -> Unit = BannerCollector(this, 1)
    private val toggleGender: (Any?, Any?) -> Unit = BannerCollector(this, 0)

    fun toggleGenderOption(option: GenderFilterOptionUiModel) = toggleGender(option.sex, !option.isSelected)

    fun selectAllGenderOptions() {
        viewModelScope.launch { GenderSelectionResetter(this@BoosterRadarFilterViewModel).reset() }
    }
}
