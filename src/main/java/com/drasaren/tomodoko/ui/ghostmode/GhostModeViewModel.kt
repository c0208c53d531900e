/*
 * Holds friends' location statuses and the set of checked user ids, and merges them into a list
 * with three sections for the screen. A change to either flow rebuilds every section, each a title
 * followed by its users or by a placeholder. The select and selectAll callbacks edit the id set.
 * applyLocationAccuracy sends the checked ids with a chosen tag and pause settings through a
 * lambda. Loading also runs through a lambda that is given this view model.
 */
package com.drasaren.tomodoko.ui.ghostmode

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.ghostmode.LocationAccuracyStatus
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class GhostModeViewModel(application: Application) : BaseAndroidViewModel(application) {

    /**
     * Raw status list. The sectioned list and selectAll both filter it by the same three status
     * strings.
     */
    val _statusListFlow = MutableStateFlow<List<LocationAccuracyStatus>>(emptyList())

    val _updateResult = SingleLiveEvent<Boolean>()
    val updateResult: LiveData<Boolean> = _updateResult

    val selected: MutableStateFlow<Set<Int>> = MutableStateFlow(emptySet())
    val selectedCountFlow: Flow<Int> = selected.map { it.size }

    /**
     * Emits again whenever the selection or the status list changes. It starts as an empty list
     * and stays active for 5 seconds after the last collector leaves.
     */
    val locationStatusFlow: StateFlow<List<GhostModeUiModel>> =
        selected.combine(_statusListFlow) { set, list ->
            Pair(set, list)
        }.map {
            val selectedIds = it.first
            val list = it.second
            val listData = mutableListOf<GhostModeUiModel>()

            // A row is checked when its user2 id is in the selection. A status matching none of
            // the three strings appears in no section.
            val fineList = list.filter { friend -> friend.status == "show_fine_location" }.map { friend -> GhostModeUiModel.UserItem(friend, selectedIds.contains(friend.user2.id)) }
            val coarseList = list.filter { friend -> friend.status == "show_coarse_location" }.map { friend -> GhostModeUiModel.UserItem(friend, selectedIds.contains(friend.user2.id)) }
            val noneList = list.filter { friend -> friend.status == "show_no_location" }.map { friend -> GhostModeUiModel.UserItem(friend, selectedIds.contains(friend.user2.id)) }

            // null when the section has no users
            val isFineListAllCheck = if (fineList.isNotEmpty()) fineList.all { model -> model.isChecked } else null
            // Example: the fine section has users 1 and 2 and only 1 is selected, so the title
            // gets false. With no fine users the title gets null and a placeholder row follows.
            listData.add(GhostModeUiModel.TitleItem(LocationType.FINE, isFineListAllCheck))
            if (fineList.isEmpty()) {
                listData.add(GhostModeUiModel.PlaceHolderItem(LocationType.FINE))
            } else {
                listData.addAll(fineList)
            }

            val isCoarseListAllCheck = if (coarseList.isNotEmpty()) coarseList.all { model -> model.isChecked } else null
            listData.add(GhostModeUiModel.TitleItem(LocationType.COARSE, isCoarseListAllCheck))
            if (coarseList.isEmpty()) {
                listData.add(GhostModeUiModel.PlaceHolderItem(LocationType.COARSE))
            } else {
                listData.addAll(coarseList)
            }

            val isNoneListAllCheck = if (noneList.isNotEmpty()) noneList.all { model -> model.isChecked } else null
            // The show_no_location users form the FROZEN section.
            listData.add(GhostModeUiModel.TitleItem(LocationType.FROZEN, isNoneListAllCheck))
            if (noneList.isEmpty()) {
                listData.add(GhostModeUiModel.PlaceHolderItem(LocationType.FROZEN))
            } else {
                listData.addAll(noneList)
            }
            listData
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            emptyList(),
        )

    fun getLocationAccuracyStatus() {
        viewModelScope.launch {
            LoadStatusListAndObserveLambda(this@GhostModeViewModel)()
        }
    }

    /**
     * A positive duration pauses updates for that many minutes. A negative one pauses until the
     * next login. Null or zero sets neither. For example, 30 gives (30, false) and -1 gives (null,
     * true).
     */
    fun applyLocationAccuracy(tag: String, duration: Int?) {
        val pauseUpdateForMins = if (duration != null && duration > 0) duration else null
        val pauseUpdateUntilNextLogin = duration != null && duration < 0

        // Location and selection are read here, before the coroutine starts, so the request uses
        // their values at call time.
        val userLatestLocation = userRepository.currentLocation.value

        val selected = this.selected.value.toList()

        viewModelScope.launch {
            LoadLocationStatusLambda(this@GhostModeViewModel, selected, tag, pauseUpdateForMins, pauseUpdateUntilNextLogin, userLatestLocation)()
        }
    }

    /**
     * Builds a new set instead of changing the current one, because a StateFlow only emits when
     * the new value differs by equality from the old one.
     */
    val select: (userId: Int, isChecked: Boolean) -> Unit = { userId, isChecked ->
        selected.update { set ->
            val newSet = set.toMutableSet()
            if (isChecked) {
                newSet.add(userId)
            } else {
                newSet.remove(userId)
            }
            newSet
        }
    }

    /**
     * Adds or removes every user of one section and leaves the other sections' selections as they
     * are. For example, unchecking COARSE removes only the ids of coarse users.
     */
    val selectAll: (type: LocationType, isChecked: Boolean) -> Unit = { type, isChecked ->
        selected.update { set ->
            val list = _statusListFlow.value.filter {
                if (type == LocationType.FINE) {
                    it.status == "show_fine_location"
                } else if (type == LocationType.COARSE) {
                    it.status == "show_coarse_location"
                } else {
                    it.status == "show_no_location"
                }
            }
            val newSet = set.toMutableSet()
            list.forEach {
                if (isChecked) {
                    newSet.add(it.user2.id)
                } else {
                    newSet.remove(it.user2.id)
                }
            }
            newSet
        }
    }

    companion object {
        private const val TAG = "GhostModeViewModel"
    }

}
