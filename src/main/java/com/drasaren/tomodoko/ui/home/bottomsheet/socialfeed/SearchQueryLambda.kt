package com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed

/**
 * Forwards a non-null search query to the view model.
 */
internal class SearchQueryLambda(
    private val fragment: SocialFeedFriendFilterFragment,
) : (String?) -> Unit {
    override fun invoke(query: String?) {
        // A null query keeps the last filter; an empty string shows everyone.
        query?.let {
            fragment.viewModel.takeAction(FriendFilterUiAction.Search(it))
        }
    }
}
