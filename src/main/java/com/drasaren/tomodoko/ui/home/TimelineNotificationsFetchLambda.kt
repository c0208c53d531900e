/*
 * Fetches timeline notifications through the view model's repository, passing null as the
 * argument.
 */
package com.drasaren.tomodoko.ui.home

class TimelineNotificationsFetchLambda(private val viewModel: SocialFeedViewModel) {
    suspend operator fun invoke() = viewModel.userRepository.getTimelineNotifications(null)
}
