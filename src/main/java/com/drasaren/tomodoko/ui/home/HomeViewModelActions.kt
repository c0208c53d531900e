/*
 * Builds a no-argument action that branches on an integer code when it is invoked. Code 0 focuses
 * the agent after the current one, codes 1 to 3 run helper actions, and any other code goes to the
 * map transition branch. Every branch launches its work in viewModelScope, so that work stops when
 * the view model is cleared.
 */
package com.drasaren.tomodoko.ui.home

import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.MembershipUtils
import com.drasaren.tomodoko.utility.PopsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 依 [that] 在 viewModelScope 中啟動對應的工作。
 * */
internal fun HomeViewModel.HomeViewModelActions(that: Int): () -> Unit = {
    when (that) {
        1 -> {
            viewModelScope.launch {
                FocusOnAgentAction(this@HomeViewModelActions)()
            }
        }
        2 -> {
            viewModelScope.launch {
                ResetUiFlagsCollector(this@HomeViewModelActions)()
            }
        }
        3 -> {
            // These values are read on the calling thread before the launch, so the emitter gets a
            // snapshot taken when the action is invoked.
            val pops = PopsUtils.getPopsCount(appContext)
            val freePack = ChatStickerUtils.getRandomPromptStickerPackage(appContext)
            val currentMembership = membership.value
            val dralaVexPackage = ChatStickerUtils.getDralaVexPackage(appContext)
            // Only members without a subscription get the festival package, and subscribers get
            // null.
            val festivalPack =
                if (!with(MembershipUtils) { (currentMembership).hasSubscribed() }) dralaVexPackage else null
            viewModelScope.launch(Dispatchers.IO) {
                PromptStickerEmitter(
                    festivalPack,
                    this@HomeViewModelActions,
                    freePack,
                    pops,
                    currentMembership
                ).emit()
            }
        }
        0 -> {
            viewModelScope.launch {
                // 切換焦點至下一位 agent；索引超出範圍等錯誤一律忽略
                try {
                    // If there is no current index, the coroutine ends without posting anything.
                    val currentIndex = currentAgentIdx.value ?: return@launch
                    // With a current index of 2, this reads the profile id of the entry at index
                    // 3.
                    val agentId: Int? =
                       agentReferList.value?.get(currentIndex + 1)?.profile?.id
                    if (agentId != null) {
                        _focusOnAgentEvent.postValue(agentId)
                    }
                } catch (e: Exception) {
                }
            }
        }
        else -> {
            viewModelScope.launch {
                MapTransitionStarter(this@HomeViewModelActions)
            }
        }
    }
}
