/*
 * Reports whether the free heart extension for one booster type is active. It converts the
 * repository's sub-booster LiveData into a flow and checks whether the list has an entry with the
 * matching name.
 */
package com.drasaren.tomodoko.ui.dating.booster.heartextension

import android.app.Application
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.dating.booster.BoosterType
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class FreeHeartExtensionViewModel(application: Application, type: BoosterType) :
    BaseAndroidViewModel(application) {

    val isActivating: StateFlow<Boolean> = userRepository.subBoosters.asFlow()
        .map { subBoosters ->
            val freeHeartExtensionBoosterName = when (type) {
                BoosterType.HEART_EXTENSION_LARGE -> "bff_booster_likes_expansion_max"
                else -> "bff_booster_likes_expansion"
            }
            // A null list or no match gives false; for HEART_EXTENSION_LARGE, a list holding only
            // "bff_booster_likes_expansion" still gives false.
            subBoosters?.find { it.name == freeHeartExtensionBoosterName } != null
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = false
        )
}
