/*
 * Restarts the friends timeline load: it cancels any running timeline job, clears the loading and
 * page-end flags, then fetches again.
 */
package com.drasaren.tomodoko.ui.home

class SocialFeedRefresher(
    private val viewModel: SocialFeedViewModel,
    private val reload: Boolean,
) {
    suspend operator fun invoke() {
        with(viewModel) {
            getTimelineJob?.cancel()
            isTimelineLoading.emit(false)
            isTimelinePageEnd = false
            getFriendsTimelineList(reload, true)
        }
    }
}
