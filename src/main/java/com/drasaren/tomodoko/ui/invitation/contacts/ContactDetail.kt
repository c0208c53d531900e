/*
 * Holds one contact's optional name and phone number.
 */
package com.drasaren.tomodoko.ui.invitation.contacts

data class ContactDetail(
    val name: String? = null,
    val phone: String? = null
)
