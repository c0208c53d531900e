/*
 * Turns the stored contacts data into local contact items and emits them, then starts the
 * registered-user lookup. Without data or with an empty format string, it posts a no-contacts
 * error instead.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

suspend fun AddContactsViewModel.loadLocalContactsSuspend() {
    // A null or empty format string is treated the same as having no data.
    val data = contactsData.takeIf { it?.contactFormatString?.isNotEmpty() == true }
    buildList {
        if (data == null) {
            // No contacts data with a usable format string
            _errorEvent.postValue(AddContactsViewModel.AddByContactsErrorEvent.NO_ANY_CONTACTS)
            showLoading(false)
        } else {
            data.contactDetailList.forEach { detail ->
                if (detail.name != null && detail.phone != null) {
                    add(
                        AddByContactsUiModel.LocalContactsItem(
                            name = detail.name,
                            phone = detail.phone,
                            isAddFirstFriend = isAddFirstFriend,
                            isInvitationSend = false
                        )
                    )
                }
            }
            // this is the list built so far, so local contacts are emitted before the lookup
            // begins.
            localContactsFlow.emit(this)
            findExistedBffUsers(getZipResult(data.contactFormatString))
        }
    }
}
