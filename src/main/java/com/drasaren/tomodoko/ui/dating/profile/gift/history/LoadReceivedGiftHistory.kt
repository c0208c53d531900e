/*
 * Loads the received gift history through requestFow using receivedGiftHistoryFetcher, and each
 * list the fetcher's flow emits replaces the UI state's data and hides the loaded-item view;
 * request errors set a failure state, and failed results show a snackbar.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

suspend fun GiftHistoryViewModel.loadReceivedGiftHistory() {
    requestFow(
        isReconnection = false,
        request = { receivedGiftHistoryFetcher() },
        onError = { throwable ->
            _state.value = uiState.value?.setFailureLoadType(loadType).apply {
                _throwable.postValue(this)
            }
        }
    ).collect { result ->
        result.onSuccess { flow ->
            flow.collect { items ->
                _state.value = uiState.value?.setSuccessLoadType(nextCursor = null, hasMore = false, reload = true, loadType = loadType)?.setData(items)
                mHideLoadedItemView.postValue(true)
            }
        }.onFailure { e ->
            mSnackbar.postValue(createErrorMessage(GET_USER_GIFT_FAILURE, e))
        }
    }
}
