package com.drasaren.tomodoko.ui.invitation.contacts

/**
 * A click action that passes a local contact's name and phone to the adapter's share flow.
 */
class ShareWithContactsAction(
    private val adapter: AddByContactsAdapter,
    private val item: AddByContactsUiModel.LocalContactsItem
) : () -> Unit {
    override fun invoke() {
        adapter.shareWithContacts(item.name, item.phone)
    }
}
