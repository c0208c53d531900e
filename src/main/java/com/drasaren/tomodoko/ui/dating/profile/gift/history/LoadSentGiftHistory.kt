/*
 * Sends an accept-gift request for userId through userRepository and, on success, emits the target
 * and gift as a pair on addGiftFlow. Errors set a failure state, and failed results show a
 * snackbar. The loading indicator is cleared when the flow completes, whether it ended normally,
 * with an error or by cancellation.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import com.drasaren.tomodoko.data.Gift
import com.drasaren.tomodoko.data.dating.GiftTarget
import java.math.BigInteger
import kotlinx.coroutines.flow.onCompletion

suspend fun GiftHistoryViewModel.loadSentGiftHistory(
    userId: BigInteger,
    target: GiftTarget,
    gift: Gift,
) {
    requestFow(
        isReconnection = true,
        request = {
            userRepository.acceptGift(
                userId = userId,
                request = AcceptGiftRequest()
            )
        },
        onRequestError = { },
        onError = { throwable ->
            _state.value = uiState.value?.setFailureLoadType(loadType).apply {
                _throwable.postValue(this)
            }
        }
    ).onCompletion {
        mShowLoading.postValue(null)
    }.collect { result ->
        result.onSuccess {
            addGiftFlow.emit(Pair(target, gift))
        }.onFailure { e ->
            mSnackbar.postValue(createErrorMessage(ACCEPT_GIFT_FAILURE, e))
        }
    }
}
