/*
 * Requests the interest tags through the view model's request flow, sends failures to the shared
 * logger, and posts each response body's data to the tag list.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

internal suspend fun interestTagsLoader(viewModel: DatingProfileEditingViewModel) {
    viewModel.requestFow(
        false,
        { viewModel.userRepository.getInterestList() },
        InterestFetchErrorLogger.ERROR_LOGGER,
    ).collect { interestTagsResponse ->
        viewModel._interestTagList.postValue(interestTagsResponse.body()!!.data)
    }
}
