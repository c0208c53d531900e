/*
 * Holds the state for a filter screen offering astrological signs and MBTI types. A lock flag
 * comes from the user's sub-boosters. Two selection sets are seeded from filterManager, and each
 * is mapped into option UI models. The toggle and select-all callbacks are function-typed
 * properties built from helper objects that receive this view model.
 */
package com.drasaren.tomodoko.ui.dating.booster.crystalball

import android.app.Application
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.enums.AstrologicalSign
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.dating.booster.DatingAgentFilterManager
import com.drasaren.tomodoko.ui.dating.profile.editing.mbti.MBTI
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class BoosterCrystalBallFilterViewModel(application: Application) :
    BaseAndroidViewModel(application) {
    /**
     * Lazy, so it is first built when the _selectedSigns initializer reads it during construction.
     */
    val filterManager by lazy { FilterManagerProvider(this)() }

    /**
     * Before the repository emits, collectors see false (unlocked). A null sub-booster list counts
     * as locked.
     */
    val isLocked: StateFlow<Boolean> = userRepository.subBoosters
        .asFlow()
        .map { subBoosters ->
            // Locked means the user does NOT have the Crystal Ball Sub-Booster
            subBoosters?.find { it.name == "bff_booster_crystal_ball" } == null
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    // Astrological Sign Filter State
    val astroSignList = listOf(
        AstrologicalSign.ARIES, AstrologicalSign.TAURUS, AstrologicalSign.GEMINI,
        AstrologicalSign.CANCER, AstrologicalSign.LEO, AstrologicalSign.VIRGO,
        AstrologicalSign.LIBRA, AstrologicalSign.SCORPIO, AstrologicalSign.SAGITTARIUS,
        AstrologicalSign.CAPRICORN, AstrologicalSign.AQUARIUS, AstrologicalSign.PISCES
    )

    /**
     * Stores sign names, not enum values. astroSignList must be declared above, because
     * initializers run in order. A null result selects all 12 names; an empty list from the
     * manager selects none.
     */
    val _selectedSigns = MutableStateFlow(
        filterManager.getSelectedAstroSigns()?.toSet() ?: astroSignList.map { it.name }.toSet()
    )

    /**
     * Option order always follows astroSignList, whatever the order of the set.
     */
    val signOptions: StateFlow<List<AstroSignOptionUiModel>> = _selectedSigns.map { selected ->
        astroSignList.map { AstroSignOptionUiModel(it, selected.contains(it.name)) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /** (sign, checked): toggles one sign; unchecking the last selected sign is ignored. */
    val selectAstroSign: (AstrologicalSign, Boolean) -> Unit = FilterToggleHandler(this, 0)

    val selectAllSigns: () -> Unit = FilterSyncLauncher(this, 1)

    // MBTI Filter State
    val mbtiList = MBTI.mbtiOptions

    /**
     * Unlike signs, MBTI selections are stored as the option strings themselves.
     */
    val _selectedMBTI = MutableStateFlow(
        filterManager.getSelectedMBTI()?.toSet() ?: mbtiList.toSet()
    )

    val mbtiOptions: StateFlow<List<MBTIOptionUIModel>> = _selectedMBTI.map { selected ->
        mbtiList.map { MBTIOptionUIModel(it, selected.contains(it)) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /** (type, checked): toggles one MBTI type; unchecking the last selected type is ignored. */
    val selectMBTI: (String, Boolean) -> Unit = FilterToggleHandler(this, 1)

    /**
     * Built with a different integer argument than selectAllSigns.
     */
    val selectAllMBTI: () -> Unit = FilterSyncLauncher(this, 0)
}
