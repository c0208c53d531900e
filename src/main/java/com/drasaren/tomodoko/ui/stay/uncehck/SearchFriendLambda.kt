/*
 * Forwards search text as a Search action to the tag-friend view model; null text is ignored
 * entirely.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

class SearchFriendLambda(
    private val fragment: SelectFriendToTagFragment

) : (String?) -> Unit {

    override fun invoke(text: String?) {

        text?.let {
            fragment.viewModel.takeAction(TagFriendUiAction.Search(it))
        }
    }
}
