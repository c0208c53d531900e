package com.drasaren.tomodoko.ui.invitation

/** Reports a search-by-contact action to the adapter. */
class SearchByContactClick(private val adapter: InvitationMethodListAdapter) : () -> Unit {
    /**
     * Always sends the same fixed action; the adapter decides how to handle it.
     */
    override fun invoke() {
        adapter.onInteract(InvitationUiAction.SearchByContact)
    }
}
