/*
 * Mutable flags describing a contact entry's state; all start false and can change after
 * construction.
 */
package com.drasaren.tomodoko.ui.contacts.add

import androidx.annotation.Keep

@Keep
data class ContactStatus(
    var isAddedContact: Boolean = false,
    var existedFriend: Boolean = false,
    var isLocalContact: Boolean = false,
    var isContactTitle: Boolean = false,
    var isInAppContactTitle: Boolean = false
)
