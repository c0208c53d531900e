/*
 * Pairs a contact format string with its list of contact details.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

data class ContactsData(
    val contactFormatString: String,
    val contactDetailList: List<ContactDetail>
)
