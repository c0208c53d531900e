/*
 * Builds the friend list for tagging: friends are filtered by a search query, sorted by distance
 * from the landmark and marked with the current selection. The query and the selected ids are
 * state flows combined with the repository's friends flow, so a change to any of them re-runs the
 * whole pipeline. UI actions change that state only through takeAction.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class TagFriendViewModel(
    application: Application,
    private val landmark: UserStaysResult?
) : BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "TagFriendViewModel"
    }

    private val friends = userRepository.friendsWithStatus
    private val searchQuery = MutableStateFlow("")
    private val selectedUidFlow = MutableStateFlow<Set<Int>>(setOf())
    val selectedUid = mutableSetOf<Int>()

    private val initialInputs = combine(searchQuery, selectedUidFlow, friends) { query, s, f ->
        Triple(query, s, f)
    }

    /**
     * Matching is a case-insensitive substring test, so the query "an" keeps "Dan" and "ANNA". An
     * empty query keeps every friend with a name, and friends without a name are always dropped.
     */
    val friendsToBeTag = initialInputs.map { (query, selected, friendsData) ->
        (friendsData ?: listOf()).filter { friend ->
            friend.profile.name?.lowercase()?.contains(query.lowercase()) == true
        }.sortedBy {
            val landmark = landmark?.let {
                LatLng(
                    it.latitude,
                    it.longitude
                )
            }
            val trackedLocation = it.status?.location?.let { loc ->
                LatLng(
                    loc.latitude,
                    loc.longitude
                )
            }
            // Without a landmark or a friend location the sort key is Double.MAX_VALUE, so such
            // friends sort last and keep their order among themselves because sortedBy is stable.
            val meters = if (landmark != null && trackedLocation != null) {
                SphericalUtil.computeDistanceBetween(landmark, trackedLocation)
            } else {
                Double.MAX_VALUE
            }
            meters
        }.map {
            TagFriendUiModel(
                profile = it.profile,
                isChecked = selected.contains(it.profile.id.toInt())
            )
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), listOf())

    /**
     * Derived from the filtered list, so a selected friend hidden by the query is missing here.
     */
    val selectedFriends = friendsToBeTag.map { list ->
        list.filter {
            it.isChecked
        }.map {
            it.profile
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), listOf())

    // Updates the search query or the selected uids from a UI action
    val takeAction: (TagFriendUiAction) -> Unit = { action ->
        when (action) {
            is TagFriendUiAction.Search -> searchQuery.value = action.query
            is TagFriendUiAction.Select -> {
                val uid = action.profile.id
                // The checkbox state says whether the friend joins or leaves the selection.
                if (action.isChecked) selectedUid.add(uid) else selectedUid.remove(uid)
                // Publishing a new copy is what triggers the combine; changing selectedUid alone
                // would emit nothing.
                selectedUidFlow.value = selectedUid.toSet()
            }
        }
    }
}
