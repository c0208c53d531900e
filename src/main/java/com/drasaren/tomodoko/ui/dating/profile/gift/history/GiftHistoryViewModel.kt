/*
 * Exposes the gift history screen state as flows. Raw received-history lists are pushed into a
 * one-slot replay flow and mapped on IO into adapter rows: the first group, newest first, then a
 * separator, then the remaining items. Sent history, accept results and error events each have
 * their own holder. Network calls go through requestFow. Creating the model fetches the own dating
 * profile when popularity points are missing or zero.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.data.dating.GiftHistoryResponse
import com.drasaren.tomodoko.data.dating.GiftTarget
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.dating.profile.gift.GiftActionResult
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import java.math.BigInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.google.firebase.sessions.k_2
import kotlinx.coroutines.flow.onCompletion

class GiftHistoryViewModel(application: Application) : BaseAndroidViewModel(application) {

    val bffCoinsAmount = userRepository.bffCoinsAmount.asFlow()

    val selfGiftShowcase = userRepository.selfGiftShowcase.asFlow()

    /**
     * Stays null until a result is emitted.
     */
    val _acceptGiftResult = MutableStateFlow<GiftActionResult?>(null)
    val acceptGiftResult: StateFlow<GiftActionResult?> = _acceptGiftResult

    /**
     * The replay of 1 hands the latest list to late collectors. The map below is cold, so each
     * collector reruns it, including the count update and the preference write.
     */
    val _receivedGiftHistoryResult = MutableSharedFlow<List<GiftHistoryResponse>>(1)
    val receivedGiftHistoryFlow: Flow<List<GiftHistoryUiModel>> =
        _receivedGiftHistoryResult.map { list ->
            if (list.isEmpty()) {
                emptyList()
            } else {
                // Newest created_at comes first, so each group starts with the most recent gift.
                val sortedList = list.sortedByDescending { it.created_at }
                val adapterList = arrayListOf<GiftHistoryUiModel>()

                // An item is left out of the first group only when both is_accepted and
                // isHeartAccepted() are true. An accepted gift without an accepted heart stays in
                // this group.
                sortedList.filterNot { it.is_accepted && it.isHeartAccepted() }.forEach {
                    adapterList.add(
                        GiftHistoryUiModel.GiftHistory(
                            history = it,
                            isSendHistory = false,
                            showCreatedTime = true
                        )
                    )
                }
                // The count is taken before the separator is added, so it covers only first-group
                // rows.
                userRepository.updateGiftNotAcceptedCount(adapterList.size)
                // The separator appears only if something was filtered out. For example, with 5
                // items and 3 kept, the result is 3 rows, the separator, and then 2 rows.
                if (adapterList.size < sortedList.size) {
                    adapterList.add(GiftHistoryUiModel.SeparateLine)
                    // The second group is ordered by accepted_at, falling back to created_at.
                    // Items are matched against first-group rows by id, so no history item shows
                    // twice.
                    sortedList.sortedByDescending { it.accepted_at ?: it.created_at }
                        .filter { i -> adapterList.none { it is GiftHistoryUiModel.GiftHistory && it.history.id == i.id } }
                        .forEach {
                            adapterList.add(
                                GiftHistoryUiModel.GiftHistory(
                                    history = it,
                                    isSendHistory = false,
                                    showCreatedTime = false
                                )
                            )
                        }
                }
                // Because sortedList is non-empty in this branch, the id stored is the newest
                // created item's id.
                SharedPrefUtils.setGiftHeartReceiveHistoryLastId(
                    sortedList.firstOrNull()?.id?.toString() ?: BigInteger.ZERO.toString()
                )
                adapterList
            }
        }.flowOn(Dispatchers.IO)

    val _sendGiftHistoryResult = MutableStateFlow<List<GiftHistoryUiModel.GiftHistory>?>(null)
    val sendGiftHistoryResult: StateFlow<List<GiftHistoryUiModel.GiftHistory>?> = _sendGiftHistoryResult

    val _showErrorDialog = SingleLiveEvent<Boolean>()
    val showErrorDialog: LiveData<Boolean> = _showErrorDialog

    init {
        // Reading value twice treats both a null showcase and null or zero points as needing a
        // reload.
        if (userRepository.selfGiftShowcase.value?.popularity_points == null || userRepository.selfGiftShowcase.value?.popularity_points == 0) {
            getSelfDatingProfile()
        }
    }

    private fun getSelfDatingProfile() {
        viewModelScope.launch {
            SelfDatingProfileLoader(this@GiftHistoryViewModel).load()
        }
    }

    fun acceptGift(historyId: BigInteger, gift: Gift, giftTarget: GiftTarget?) {
        viewModelScope.launch {
            // onCompletion clears loading whether the request succeeds, fails or is cancelled.
            requestFow(true, AcceptGiftRequest(this@GiftHistoryViewModel, historyId)::invoke, GiftErrorHandler(0, this@GiftHistoryViewModel))
                .onCompletion { showLoading(false) }
                .collect(AcceptGiftResultCollector2(giftTarget, gift, this@GiftHistoryViewModel))
        }
    }

    fun getReceivedGiftHistory() {
        viewModelScope.launch {
            // k_2 mode 5 hands a non-empty list to _receivedGiftHistoryResult.
            requestFow(false, { receivedGiftHistoryFetcher() }, GiftErrorHandler(1, this@GiftHistoryViewModel))
                .collect(k_2(this@GiftHistoryViewModel, 5))
        }
    }

    fun getSendGiftHistory() {
        // Unlike the other loaders, this one launches directly on Dispatchers.IO.
        viewModelScope.launch(Dispatchers.IO) {
            SendGiftHistoryCoroutine(this@GiftHistoryViewModel).load()
        }
    }

    fun refreshReceivedGiftHistoryList() {
        viewModelScope.launch {
            GiftHistoryCollector(this@GiftHistoryViewModel)
        }
    }

    companion object {
        private const val TAG = "GiftHistoryViewModel"
    }
}
