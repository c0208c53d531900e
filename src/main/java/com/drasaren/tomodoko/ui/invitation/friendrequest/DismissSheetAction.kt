package com.drasaren.tomodoko.ui.invitation.friendrequest

/**
 * Dismisses the bottom sheet. Both modes behave the same.
 */
internal class DismissSheetAction(private val fragment: UserSearchResultFragment, private val mode: Int) : () -> Unit {
    override fun invoke() {
        // The mode is ignored; every call dismisses.
        fragment.dismiss()
    }
}
