/*
 * Posts isLoading to the view model's _isShowLoading; nothing here suspends.
 */
package com.drasaren.tomodoko.ui

internal suspend fun BaseAndroidViewModel.LoadingStateCollector(
    isLoading: Boolean
) {
    _isShowLoading.postValue(isLoading)
}
