/*
 * Wraps one local contact item as a no-argument function that shares its name and phone through
 * the adapter.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

class ShareContactAction(
    val adapter: AddByContactsAdapter,
    val item: AddByContactsUiModel.LocalContactsItem
) : () -> Unit {
    override fun invoke() =
        adapter.shareWithContacts(
            item.name,
            item.phone
        )
}
