/*
 * Holds the pending choices on the map customization screen for moving effect, app theme and map
 * type. Each choice is a list of UI models with one marked selected, and a select lambda rewrites
 * that list. A wrapper flow turns the list into the selected value, exposed as a StateFlow while
 * subscribed. applyChanges hands the previewed map type to SharedPrefUtils and to an event, then
 * records the previewed effect and theme. onSubscribed later selects those recorded values again.
 * The class also relays the friends list, the user's own agent and the subscription event from the
 * repositories.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.GoogleMap
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem
import com.drasaren.tomodoko.utility.AppThemeUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MapCustomizationViewModel(application: Application) : BaseAndroidViewModel(application) {
    companion object {
        private const val TAG = "MapCustomizationViewModel"
    }

    /**
     * This scope is not tied to viewModelScope, so the work started in applyChanges still runs
     * after the ViewModel is cleared; the SupervisorJob stops one failed child from cancelling the
     * others.
     */
    private val externalScope = CoroutineScope(SupervisorJob())

    val friends: LiveData<List<AgentSharedData>?> = userRepository.friendsWithStatus.asLiveData()
    /**
     * The value is null until the repository emits, and upstream stays active for 5 seconds after
     * the last subscriber leaves.
     */
    val selfAgent: StateFlow<Agent?> =
        userRepository.selfAgent.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val movingEffectList: List<MovingEffectItem> =
        listOf(
            MovingEffectItem(0),
            MovingEffectItem(1),
            MovingEffectItem(2),
            MovingEffectItem(3),
            MovingEffectItem(4),
            MovingEffectItem(5),
        )

    /**
     * The stored movingEffectType is read once, at construction, and defaults to 0 when
     * userProperty or appearance is null. If no item's type matches, nothing is selected and
     * previewingMovingEffect holds null.
     */
    val movingEffectsFlow: StateFlow<List<MovingEffectUiModel>> =
        MutableStateFlow<List<MovingEffectUiModel>>(
            movingEffectList.map {
                MovingEffectUiModel(
                    it,
                    it.type == (userRepository.userProperty.value?.appearance?.movingEffectType
                        ?: 0)
                )
            }
        )

    // Marks only the given item as selected.
    val selectMovingEffect: (MovingEffectItem) -> Unit = { item ->
        (movingEffectsFlow as MutableStateFlow<List<MovingEffectUiModel>>).update {
            // Items are compared with ==, so passing an item that is not in the list clears every
            // selection.
            it.map { movingEffectUiModel -> movingEffectUiModel.copy(isSelected = movingEffectUiModel.item == item) }
        }
    }

    /**
     * This stays null until something collects it, because the upstream only runs while
     * subscribed.
     */
    val previewingMovingEffect: StateFlow<MovingEffectItem?> =
        SelectedMovingEffectFlow(movingEffectsFlow).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    private val appThemeList: List<Int> = AppThemeUtils.visibleThemeList
    /**
     * The initial selection is the visible theme whose id equals SharedPrefUtils.getAppThemeId();
     * if no theme matches, none is selected.
     */
    val appThemesFlow: StateFlow<List<AppThemeUiModel>> = MutableStateFlow<List<AppThemeUiModel>>(
        appThemeList.map {
            AppThemeUiModel(
                id = it,
                isSelected = it == SharedPrefUtils.getAppThemeId()
            )
        }
    )

    val selectAppTheme: (Int) -> Unit = { id ->
        (appThemesFlow as MutableStateFlow<List<AppThemeUiModel>>).update {
            it.map { appThemeItem -> appThemeItem.copy(isSelected = appThemeItem.id == id) }
        }
    }

    val previewingAppTheme: StateFlow<Int?> = SelectedAppThemeFlow(appThemesFlow).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(5000),
        null
    )

    private val mapTypeList: List<Int> = listOf(
        GoogleMap.MAP_TYPE_NORMAL,
        GoogleMap.MAP_TYPE_HYBRID
    )
    /**
     * Only normal and hybrid are offered. A stored map type outside these two leaves nothing
     * selected.
     */
    val mapTypesFlow: StateFlow<List<MapTypeUiModel>> =
        MutableStateFlow<List<MapTypeUiModel>>(
            mapTypeList.map {
                MapTypeUiModel(
                    type = it,
                    isSelected = it == SharedPrefUtils.getMapType()
                )
            }
        )

    val selectMapType: (Int) -> Unit = { type ->
        (mapTypesFlow as MutableStateFlow<List<MapTypeUiModel>>).update {
            it.map { mapType -> mapType.copy(isSelected = mapType.type == type) }
        }
    }

    val previewingMapType: StateFlow<Int?> =
        SelectedMapTypeFlow(mapTypesFlow).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * applyChanges writes these fields and onSubscribed reads them; a null value means there is
     * nothing to restore.
     */
    val latestSelectedMovingEffect = MutableStateFlow<MovingEffectItem?>(null)
    val latestSelectedAppTheme = MutableStateFlow<Int?>(null)

    val _setMapTypeEvent = SingleLiveEvent<Int>()
    val setMapTypeEvent: LiveData<Int> = _setMapTypeEvent

    val _unlockMovingEffectEvent = SingleLiveEvent<UnlockMovingEffectResult>()
    val unlockMovingEffectEvent: LiveData<UnlockMovingEffectResult> = _unlockMovingEffectEvent
    val subscribeSuccessEvent: LiveData<Membership> = iapRepository.subscribeSuccessEvent

    val _mapOptionUpdatedEvent = SingleLiveEvent<Boolean>()
    val mapOptionUpdatedEvent: LiveData<Boolean> = _mapOptionUpdatedEvent

    /**
     * Each call posts true, so observers get one event per call rather than a changed value.
     */
    val updateMapPreview: () -> Unit = {
        _mapOptionUpdatedEvent.value = true
    }

    fun applyChanges() {
        // The event is set before the sheet's view, which observes it, goes away.
        previewingMapType.value?.let {
            SharedPrefUtils.setMapType(it)
            _setMapTypeEvent.value = it
        }

        Log.d(TAG, "apply changes")

        // A CoroutineScope without a dispatcher runs on Dispatchers.Default.
        externalScope.launch {
            // These copy whatever is previewed at launch time, including null, overwriting any
            // earlier recorded value.
            latestSelectedMovingEffect.value = previewingMovingEffect.value
            latestSelectedAppTheme.value = previewingAppTheme.value
        }
    }

    fun onSubscribed() {
        viewModelScope.launch {
            // The restore runs in viewModelScope, which runs on the main thread; selecting an item
            // re-marks it in the list and so updates the matching previewing flow.
            latestSelectedMovingEffect.value?.let { selectMovingEffect(it) }
            latestSelectedAppTheme.value?.let { selectAppTheme(it) }
        }
    }
}
