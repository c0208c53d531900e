/*
 * Posts true to the next-page event; LiveData accepts posts from any thread.
 */
package com.drasaren.tomodoko.ui.onboarding

internal suspend fun postNextPageEvent(viewModel: OnBoardingViewModel) {
    viewModel._toNextPageEvent.postValue(true)
}
