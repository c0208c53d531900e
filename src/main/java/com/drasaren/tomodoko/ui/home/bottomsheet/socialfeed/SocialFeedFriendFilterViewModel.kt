/*
 * Builds the friend-filter sheet's state by combining a search query and a set of selected friend
 * ids with the repository's friend list into checked or unchecked rows. The query and selection
 * change only through takeAction. Loading of cached friend rows starts in the background when the
 * view model is created. limitReached gates new checks for non-members, and setSelectedList writes
 * the selection to the cache and then calls back on the main thread.
 */
package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.db.cache.SocialFeedFriendCache
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SocialFeedFriendFilterViewModel(application: Application) : BaseAndroidViewModel(application) {

    val socialFeedFriendCacheDao = userRepository.getSocialFeedFriendCacheDao()

    // cache friends
    var socialFeedFriends: List<SocialFeedFriendCache>? = null

    // all friends
    private val friendList: LiveData<Map<Int, AgentProfile>?> = userRepository.friendList

    /**
     * Adding an id that is already present yields an equal set, so the flow does not emit again.
     */
    val _selectedUid = MutableStateFlow<Set<Int>>(setOf())
    val selectedUid: StateFlow<Set<Int>> = _selectedUid

    private val queryFlow = MutableStateFlow("")
    val takeAction: (FriendFilterUiAction) -> Unit = { uiAction ->
        when (uiAction) {
            is FriendFilterUiAction.Search -> queryFlow.value = uiAction.query
            is FriendFilterUiAction.Select -> _selectedUid.value =
                if (uiAction.isChecked) _selectedUid.value + uiAction.profile.id
                else _selectedUid.value - uiAction.profile.id
        }
    }

    /**
     * Re-runs whenever the query, the selection or the friend list changes; socialFeedFriends is a
     * plain field, so setting it alone triggers nothing. Matching is a case-insensitive substring
     * test, so an empty query keeps every profile with a name, and profiles without a name are
     * dropped.
     */
    val friendsToBeTag = combine(queryFlow, selectedUid, friendList.asFlow()) { query, selectedUids, list ->
        list?.values
            ?.filter { profile ->
                profile.name?.lowercase()?.contains(query.lowercase()) ?: false
            }
            // friends already in the cache come first
            ?.sortedByDescending { profile ->
                val hitsOrNot = socialFeedFriends?.any { it.fiendUid == profile.id }
                // True sorts first and the sort is stable, so cached friends lead while each group
                // keeps its order.
                hitsOrNot == true
            }
            ?.map { profile ->
                FriendFilterUiModel(
                    profile = profile,
                    isChecked = selectedUids.contains(profile.id)
                )
            } ?: listOf()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), listOf())

    /**
     * Only checking is blocked. A non-member, or a null membership, with 5 selected ids gets true
     * when checking a sixth, while unchecking never does.
     */
    fun limitReached(isChecked: Boolean) =
        userRepository.membership.value?.isMember() != true && isChecked && _selectedUid.value.size >= 5

    fun setSelectedList(finished: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val selectedUid = _selectedUid.value

            // Rewrite only if the cached ids differ from the selection; the chosen
            // friends are stored as non-default, so the friend-list sync leaves them alone.
            if (socialFeedFriendCacheDao.getSocialFeedFriends()
                    .map { it.fiendUid }
                    .toSet() != selectedUid
            ) {
                socialFeedFriendCacheDao.deleteAll()
                socialFeedFriendCacheDao.insertAll(selectedUid.map { SocialFeedFriendCache(it, false) })
            }
            // finished runs on the main thread only after any cache write has completed.
            withContext(Dispatchers.Main) {
                finished()
            }
        }
    }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            loadSocialFeedFriends(this@SocialFeedFriendFilterViewModel)
        }
    }
}
