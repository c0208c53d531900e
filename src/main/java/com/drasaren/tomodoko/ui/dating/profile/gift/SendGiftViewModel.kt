/*
 * Holds the send-gift screen state and derives what the UI shows from it. The selected gift lives
 * in _currentGift, set through onGiftSelected. It is combined with the repository's gift list,
 * FreeHeartManager's heart data and the coin balance into three StateFlows: the heart model, the
 * gift list and the main button info. Each starts with a placeholder, runs while collected and
 * stops five seconds after its last collector leaves. Coin fetching and gift sending are launched
 * in viewModelScope.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.utility.FreeHeartManager
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SendGiftViewModel(application: Application) : BaseAndroidViewModel(application) {

    // current gift
    val _currentGift: MutableStateFlow<Gift?> = MutableStateFlow(
        // first gift, skipping the heart when no free hearts are left
        userRepository.giftList.value?.firstOrNull { gift ->
            !(gift.isHeart() && FreeHeartManager.getInstance(appContext).getFreeHeartCountValue() == 0)
        }
    )
    val currentGift: StateFlow<Gift?> = _currentGift

    /**
     * Setting a gift equal to the current one emits nothing, since a StateFlow skips values equal
     * to the one it holds.
     */
    val onGiftSelected: (Gift) -> Unit = { gift ->
        _currentGift.update { gift }
    }

    // free heart count
    val freeHeartManager: FreeHeartManager = FreeHeartManager.getInstance(appContext)
    /**
     * FreeHeartManager's streams are passed through unchanged, and the ViewModel keeps no copy.
     */
    val freeHeartCount: LiveData<Int> = freeHeartManager.freeHeartCount
    val maxFreeHeartAmount: Flow<Int> = freeHeartManager.maxFreeHeartAmount
    val nextRefillTimestamp: LiveData<Long> = freeHeartManager.nextRefillTimestamp
    fun refillFreeHeart() = freeHeartManager.fullRefillFreeHeart()
    val refillStep: StateFlow<Int> = freeHeartManager.heartRefillStep

    // BFF coins amount
    val bffCoinsAmount: Flow<Int> = userRepository.bffCoinsAmount.asFlow()
    /**
     * Fire-and-forget refresh. The call's result is dropped and the balance is read through
     * bffCoinsAmount. Any exception is logged and not rethrown.
     */
    fun getCoinsAmount() {
        viewModelScope.launch {
            try {
                userRepository.getCoinsAmount()
            } catch (e: Exception) {
                Log.e(TAG, e.message, e)
            }
        }
    }

    // intimacy value
    val _intimacyValue: MutableStateFlow<Float> = MutableStateFlow(0f)
    val intimacyValue: StateFlow<Float> = _intimacyValue
    /**
     * Replaces the intimacy value, which stays at 0f until this is called.
     */
    val initIntimacyValue: (Float) -> Unit = { intimacy ->
        _intimacyValue.update { intimacy }
    }

    // gift action result
    val _giftActionResult: MutableLiveData<GiftActionResult> = MutableLiveData()
    val giftActionResult: LiveData<GiftActionResult> = _giftActionResult
    fun sendGift(receiverId: Int, receiverName: String, gift: Gift) {
        // The send runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
        // it finishes. This ViewModel is handed to sendGiftFlow along with the receiver and the
        // gift.
        viewModelScope.launch { sendGiftFlow(this@SendGiftViewModel, receiverId, gift, receiverName) }
    }

    val _sendHeartError: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val sendHeartError: LiveData<Boolean> = _sendHeartError

    /**
     * Null until the list contains a heart. Its quantity is the free heart count.
     */
    val giftHeartUiModel: StateFlow<SendGiftUiModel.Heart?> = combine(
        userRepository.giftList.asFlow(),
        _currentGift,
        freeHeartCount.asFlow(),
        nextRefillTimestamp.asFlow(),
        maxFreeHeartAmount
    ) { giftList, selectedGift, freeHeartCount, nextRefillTimestamp, maxFreeHeartAmount ->
        val heart = giftList?.find {
            // Only the first heart in the list is used, and a list with no heart yields null.
            it.isHeart()
        }
        heart?.let {
            // Example: with 3 free hearts and the heart selected, quantity is 3 and isSelected is
            // true. Mode is always PURCHASE, so a PurchaseGiftClickAction built on this detail
            // would forward its click.
            SendGiftUiModel.Heart(
                giftDetail = SendGiftUiModel.GiftDetail(
                    gift = it,
                    isSelected = it == selectedGift,
                    quantity = freeHeartCount,
                    mode = GiftListMode.PURCHASE
                ),
                nextRefillTimestamp = nextRefillTimestamp,
                maxFreeHeartAmount = maxFreeHeartAmount
            )
        }
    }.flowOn(Dispatchers.IO).stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000L), null
    )

    /**
     * Hearts are left out. An unloaded list gives an empty list.
     */
    val giftList: StateFlow<List<SendGiftUiModel.GiftDetail>> = combine(
        userRepository.giftList.asFlow(),
        _currentGift,
    ) { giftList, selectedGift ->
        // Hearts and gifts without an image are left out; nothing is selected until a gift is picked.
        GiftDetailListMapper(this@SendGiftViewModel)(giftList, selectedGift)
    }.flowOn(Dispatchers.IO).stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList()
    )


    /**
     * Pairs the selected gift with the coin balance and gives the balance only when both are
     * present. Example: no gift with 120 coins gives (null, null), while gift G with 120 coins
     * gives (G, 120).
     */
    val mainButtonInfo: StateFlow<Pair<Gift?, Int?>> = combine(
        _currentGift, bffCoinsAmount
    ) { gift, coinsAmount ->
        coinsAmount ?: return@combine Pair(gift, null)
        gift ?: return@combine Pair(gift, null)
        return@combine Pair(gift, coinsAmount)
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000L), Pair(null, null)
    )

    companion object {
        // Log tag for errors caught in getCoinsAmount.
        private const val TAG = "SendGiftViewModel"
    }
}
