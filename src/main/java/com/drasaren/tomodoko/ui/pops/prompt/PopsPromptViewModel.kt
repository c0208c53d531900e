/*
 * Tracks which friend, if any, is picked as referrer in a single-choice list, and builds the list
 * rows from the repository's friend list plus that pick. select changes the picked id,
 * friendListFlow recombines whenever either input changes, and selectedFriend reads the checked
 * row back out. Both flows stay active for five seconds after their last collector leaves.
 */
package com.drasaren.tomodoko.ui.pops.prompt

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class PopsPromptViewModel(application: Application) : BaseAndroidViewModel(application) {
    val _proposePopsReferrerResult = SingleLiveEvent<Boolean>()
    val proposePopsReferrerResult: LiveData<Boolean> = _proposePopsReferrerResult

    /**
     * Null means nothing is picked, so at most one id is ever held.
     */
    private val selectedIdFlow = MutableStateFlow<Int?>(null)

    val select: (profile: AgentProfile, isSelected: Boolean) -> Unit = { profile, isSelected ->
        viewModelScope.launch {
            val currentId = selectedIdFlow.value
            selectedIdFlow.value = if (isSelected) {
                profile.id
            } else {
                // Unchecking someone other than the current pick keeps the pick; for example, with
                // 7 picked, unchecking 3 leaves 7.
                if (currentId == profile.id) null else currentId
            }
        }
    }

    /**
     * Null until the friend list first emits, and null whenever that list is null.
     */
    val friendListFlow = combine(userRepository.friendList.asFlow(), selectedIdFlow) { friendList, selectedId ->
        friendList?.map { (_, profile) ->
            PopsReferrerSelectorUiModel(
                profile = profile,
                isChecked = selectedId != null && profile.id == selectedId
            )
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    val selectedFriend = friendListFlow
        .map { it?.find { model -> model.isChecked }?.profile }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)

    fun confirmComebackInvitee(referrerHandle: String) {
        viewModelScope.launch {
            collectPopsReferrer(referrerHandle)
        }
    }

    companion object {
        private const val TAG = "PopsPromptViewModel"
    }
}
