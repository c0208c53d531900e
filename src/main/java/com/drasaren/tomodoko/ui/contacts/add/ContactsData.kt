/*
 * Pairs a format string with its list of contact details.
 */
package com.drasaren.tomodoko.ui.contacts.add

import androidx.annotation.Keep

@Keep
data class ContactsData (
    val contactFormatString : String,
    val contactDetailList : List<ContactDetail>
)
