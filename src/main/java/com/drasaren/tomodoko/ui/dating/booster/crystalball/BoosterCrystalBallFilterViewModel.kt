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
    val filterManager by lazy {
        DatingAgentFilterManager(application)
    }

    /**
     * Reads false until the repository emits, and a null list counts as locked.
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
     * With no stored selection, all twelve signs start selected; a stored list becomes a set, so
     * duplicates collapse.
     */
    val _selectedSigns = MutableStateFlow(
        filterManager.selectedAstroSigns?.toSet() ?: astroSignList.map { it.name }.toSet()
    )

    val signOptions: StateFlow<List<AstroSignOptionUiModel>> = _selectedSigns.map { selected ->
        astroSignList.map { AstroSignOptionUiModel(it, selected.contains(it.name)) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * When locked, every sign except ARIES is ignored, so a locked user can toggle only that one.
     */
    val selectAstroSign: (AstrologicalSign, Boolean) -> Unit = selectAstroSign@{ astroSign, isLocked ->
        if (isLocked && astroSign != AstrologicalSign.ARIES) return@selectAstroSign
        val current = _selectedSigns.value.toMutableSet()
        if (current.contains(astroSign.name)) {
            current.remove(astroSign.name)
        } else {
            current.add(astroSign.name)
        }

        // Ensure at least one sign is selected
        if (current.isEmpty()) {
            // Removing the last selected sign puts it straight back, so tapping the only selected
            // sign changes nothing and the set is never empty.
            current.add(astroSign.name)
        }

        _selectedSigns.value = current
        // The stored list is written after the flow, so it always matches the selection just
        // shown.
        filterManager.selectedAstroSigns = current.toList()
    }

    val selectAllSigns: () -> Unit = {
        val allSigns = astroSignList.map { it.name }.toSet()
        _selectedSigns.value = allSigns
        filterManager.selectedAstroSigns = allSigns.toList()
    }

    // MBTI Filter State
    val mbtiList = MBTI.mbtiOptions

    val _selectedMBTI = MutableStateFlow(
        filterManager.selectedMBTI?.toSet() ?: mbtiList.toSet()
    )

    val mbtiOptions: StateFlow<List<MBTIOptionUIModel>> = _selectedMBTI.map { selected ->
        mbtiList.map { MBTIOptionUIModel(it, selected.contains(it)) }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * When locked, only the first entry of mbtiOptions can be toggled; any other type is ignored.
     */
    val selectMBTI: (String, Boolean) -> Unit = selectMBTI@{ type, isLocked ->
        if (isLocked && type != mbtiList.first()) return@selectMBTI

        val current = _selectedMBTI.value.toMutableSet()
        if (current.contains(type)) {
            current.remove(type)
        } else {
            current.add(type)
        }

        if (current.isEmpty()) {
            // Same rule as the signs: the selection never becomes empty.
            current.add(type)
        }

        _selectedMBTI.value = current
        filterManager.selectedMBTI = current.toList()
    }

    val selectAllMBTI: () -> Unit = {
        _selectedMBTI.value = mbtiList.toSet()
        filterManager.selectedMBTI = mbtiList
    }
}
