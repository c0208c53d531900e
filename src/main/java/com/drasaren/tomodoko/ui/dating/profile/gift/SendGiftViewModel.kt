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

/**
 * Each derived StateFlow keeps running for 5 seconds after its last collector leaves, so brief UI
 * restarts reuse the value.
 */
class SendGiftViewModel(application: Application) : BaseAndroidViewModel(application) {

    // current gift
    val _currentGift: MutableStateFlow<Gift?> = MutableStateFlow(
        // first gift, skipping the heart when no free hearts are left
        userRepository.giftList.value?.firstOrNull { gift ->
            !(gift.isHeart() && FreeHeartManager.getInstance(appContext).freeHeartCountValue == 0)
        }
    )
    val currentGift: StateFlow<Gift?> = _currentGift

    val onGiftSelected: (Gift) -> Unit = { gift ->
        _currentGift.update { gift }
    }

    // free heart count
    val freeHeartManager: FreeHeartManager = FreeHeartManager.getInstance(appContext)
    val freeHeartCount: LiveData<Int> = freeHeartManager.freeHeartCount
    val maxFreeHeartAmount: Flow<Int> = freeHeartManager.maxFreeHeartAmount
    val nextRefillTimestamp: LiveData<Long> = freeHeartManager.nextRefillTimestamp
    fun refillFreeHeart() = freeHeartManager.fullRefillFreeHeart()
    val refillStep: StateFlow<Int> = freeHeartManager.heartRefillStep

    // BFF coins amount
    val bffCoinsAmount: Flow<Int> = userRepository.bffCoinsAmount.asFlow()
    /**
     * Failures are only logged; the new amount arrives through bffCoinsAmount, not a return value.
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
    val initIntimacyValue: (Float) -> Unit = { intimacy ->
        _intimacyValue.update { intimacy }
    }

    // gift action result
    val _giftActionResult: MutableLiveData<GiftActionResult> = MutableLiveData()
    val giftActionResult: LiveData<GiftActionResult> = _giftActionResult
    /**
     * The result is posted before any send, so observers get it even if the send that follows
     * throws.
     */
    fun sendGift(receiverId: Int, receiverName: String, gift: Gift) {
        viewModelScope.launch {
            try {
                val result = userRepository.getActionsResults(receiverId)
                _giftActionResult.postValue(result)
                when (result) {
                    GiftActionResult.NO_ERROR -> {
                        userRepository.sendGift(receiverId, gift)
                        // Runs only after sendGift returns without throwing.
                        freeHeartManager.fillOneFreeHeart()
                    }

                    // These results are reported only; no gift is sent.
                    GiftActionResult.PROFILE_NOT_COMPLETE,
                    GiftActionResult.ACCOUNT_BANNED,
                    GiftActionResult.BLOCKED,
                    GiftActionResult.NO_BLIND_DATE_CARD -> {

                    }

                    GiftActionResult.DULPICATED_BLIND_DATE,
                    GiftActionResult.BLIND_DATE_CANCELED -> {
                        // Falls back to Gift.CANCELED_BLIND_DATE when the list has no refund gift
                        // or is not loaded.
                        userRepository.sendGift(
                            receiverId, userRepository.giftList.value?.find {
                                it.isRefund
                            } ?: Gift.CANCELED_BLIND_DATE, true
                        )
                    }
                }
            } catch (error: Exception) {
                Log.e(TAG, "Something went wrong on sending gift", error)
            }
        }
    }

    val _sendHeartError: SingleLiveEvent<Boolean> = SingleLiveEvent()
    val sendHeartError: LiveData<Boolean> = _sendHeartError

    /**
     * Null until the list contains a heart. Its quantity is the free heart count, and it is in USE
     * mode only while selected.
     */
    val giftHeartUiModel: StateFlow<SendGiftUiModel.Heart?> = combine(
        userRepository.giftList.asFlow(),
        _currentGift,
        freeHeartCount.asFlow(),
        nextRefillTimestamp.asFlow(),
        maxFreeHeartAmount
    ) { giftList, selectedGift, freeHeartCount, nextRefillTimestamp, maxFreeHeartAmount ->
        val heart = giftList?.find {
            it.isHeart()
        }
        heart?.let {
            SendGiftUiModel.Heart(
                giftDetail = SendGiftUiModel.GiftDetail(
                    gift = it,
                    isSelected = it == selectedGift,
                    quantity = freeHeartCount,
                    mode = if (it == selectedGift) GiftListMode.USE else GiftListMode.DISPLAY
                ),
                nextRefillTimestamp = nextRefillTimestamp,
                maxFreeHeartAmount = maxFreeHeartAmount
            )
        }
    }.flowOn(Dispatchers.IO).stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000L), null
    )

    /**
     * Hearts are left out. A selected gift that is not owned stays in PURCHASE mode and is not
     * marked selected. An unloaded list gives an empty list.
     */
    val giftList: StateFlow<List<SendGiftUiModel.GiftDetail>> = combine(
        userRepository.giftList.asFlow(),
        _currentGift,
    ) { giftList, selectedGift ->
        val nonFreeGiftList = giftList?.filter { !it.isHeart() }
        nonFreeGiftList?.map {
            SendGiftUiModel.GiftDetail(
                gift = it,
                isSelected = it.isOwned && it == selectedGift,
                quantity = it.quantity,
                mode = if (it.isOwned && it == selectedGift) {
                    GiftListMode.USE
                } else if (it.isOwned) {
                    GiftListMode.DISPLAY
                } else {
                    GiftListMode.PURCHASE
                }
            )
        }.orEmpty()
    }.flowOn(Dispatchers.IO).stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList()
    )


    /**
     * The second value stays null until both a gift and a coin amount are known.
     */
    val mainButtonInfo: StateFlow<Pair<Gift?, Int?>> = combine(
        _currentGift, bffCoinsAmount
    ) { gift, coinsAmount ->
        coinsAmount ?: return@combine Pair(gift, null)
        gift ?: return@combine Pair(gift, null)
        // An owned gift with stock wins, then an affordable one. With price 50 and 30 coins on an
        // unowned gift, this yields (NOT_ENOUGH_COIN, 30).
        val gift = gift.takeIf {
            it.isOwned && it.quantity > 0
        } ?: gift.takeIf {
            coinsAmount >= gift.price
        } ?: Gift.NOT_ENOUGH_COIN
        return@combine Pair(gift, coinsAmount)
    }.stateIn(
        viewModelScope, SharingStarted.WhileSubscribed(5000L), Pair(null, null)
    )

    companion object {
        private const val TAG = "SendGiftViewModel"
    }
}
