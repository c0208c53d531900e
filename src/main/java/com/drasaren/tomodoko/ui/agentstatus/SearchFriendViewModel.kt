/*
 * Holds the search and membership state for the friend search sheet. search launches an emit of
 * the typed text into a private MutableStateFlow. That flow is combined with the self agent and
 * friends-with-status flows and passed through filterFriendsByName. Both exposed flows are
 * StateFlows that start at null and stay active for 5 seconds after their last subscriber leaves.
 */
package com.drasaren.tomodoko.ui.agentstatus

import android.app.Application
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class SearchFriendViewModel(application: Application) : BaseAndroidViewModel(application) {
    val membership: StateFlow<Membership?> = userRepository.membership.asFlow()
        .stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(5000), null
        )

    val search: (String) -> Unit

    val agentStatusList: Flow<List<AgentStatusUiModel>?>

    init {
        // Starts empty, so before any typing the list is filtered with an empty term.
        val targetUserName = MutableStateFlow("")
        search = { name -> viewModelScope.launch { targetUserName.emit(name) } }
        // combine emits only after all three sources have emitted at least once, and it emits
        // again whenever any one of them changes.
        agentStatusList = combine(
            targetUserName,
            userRepository.selfAgent,
            userRepository.friendsWithStatus
        ) { term, self, friends ->
            filterFriendsByName(term, self, friends)
        }.stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(5000), null
        )
    }

    companion object {
        private const val TAG = "SearchFriendViewModel"
    }
}
