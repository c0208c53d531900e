/*
 * Turns a search query and a selected friend id into a filtered friend list with check marks, for
 * picking a widget's target. UI actions go through takeAction to a handler that receives both
 * MutableStateFlows. state merges the two flows into one FriendSelectorUiState, and friendListFlow
 * runs searchFriend again on each new state.
 */
package com.drasaren.tomodoko.widget

import android.app.Application
import androidx.lifecycle.map
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class WidgetSettingViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    private val queryFlow = MutableStateFlow("")
    private val selectedFlow = MutableStateFlow<Int?>(null)

    /**
     * Each action starts its own coroutine in viewModelScope, so it is cancelled along with the
     * ViewModel.
     */
    val takeAction: (SelectFriendUiAction) -> Unit = {
        viewModelScope.launch { SelectFriendActionHandler(it, queryFlow, this@WidgetSettingViewModel, selectedFlow).handle() }
    }

    var selectedUid: Int? = null

    val state = queryFlow
        .combine(selectedFlow) { query, selected -> query to selected }
        .map {
            FriendSelectorUiState(
                query = it.first,
                selected = it.second
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = FriendSelectorUiState()
        )

    /**
     * transformLatest cancels the previous search collection as soon as a new state arrives, so
     * only the newest query and selection feed the list.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val friendListFlow =
        state.transformLatest {
            emitAll(searchFriend(it.query, it.selected))
        }

    /**
     * A null or empty query keeps every friend. Otherwise a friend stays if its name or handle
     * contains the query, and the match is case-sensitive: query "ab" keeps a friend with handle
     * "tab" but not one named only "Abby".
     */
    private fun searchFriend(query: String?, selected: Int?) =
        userRepository.friendStatusCaches.map {
            it.map { cache ->
                FriendSelectorUiModel(cache, cache.id == selected)
            }.filter { uiModel ->
                query?.let { q ->
                    q.isEmpty() || uiModel.status.name?.contains(q) == true || uiModel.status.handle?.contains(q) == true
                } ?: true
            }
        }.asFlow()
}
