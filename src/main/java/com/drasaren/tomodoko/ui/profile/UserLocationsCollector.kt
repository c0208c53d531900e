package com.drasaren.tomodoko.ui.profile

import kotlinx.coroutines.flow.onCompletion

/**
 * Runs the get-all-user-locations request for [ProfileViewModel]: requests the
 * locations through the viewModel's request flow, logs failures with
 * [FailureReporter.userLocationsFailed], runs the completion handler and
 * collects the response with [ProfileResponseCollector].
 */
class UserLocationsCollector(private val viewModel: ProfileViewModel, private val forceRefresh: Boolean) {
  suspend fun run() {
    // onCompletion runs after success, failure or cancellation and gets the cause or null, so
    // loading is hidden in every case.
    viewModel.requestFow(
      true,
      { viewModel.userRepository.getALLUserLocations(forceRefresh) },
      FailureReporter.userLocationsFailed
    )
      .onCompletion { viewModel.showLoading(false) }.collect(ProfileResponseCollector.FETCH_LOCATIONS)
  }
}
