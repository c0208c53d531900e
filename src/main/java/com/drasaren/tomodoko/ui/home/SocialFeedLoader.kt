/*
 * Requests timeline notifications through the view model's requestFow, passing the
 * timeline-notification failure log, and collects the result with k_2.
 */
package com.drasaren.tomodoko.ui.home

import com.google.firebase.sessions.k_2

class SocialFeedLoader(private val viewModel: SocialFeedViewModel) {
    suspend operator fun invoke() {
        viewModel.requestFow(
            false,
            TimelineNotificationsFetchLambda(viewModel)::invoke,
            ErrorLogLambda.timelineNotificationFailure,
        ).collect(k_2(viewModel, 8))
    }
}
