/*
 * Holds one contact's optional name and phone, both defaulting to null.
 */
package com.drasaren.tomodoko.ui.contacts.add

import androidx.annotation.Keep

@Keep
data class ContactDetail(
    val name: String? = null,
    val phone: String? = null
)
