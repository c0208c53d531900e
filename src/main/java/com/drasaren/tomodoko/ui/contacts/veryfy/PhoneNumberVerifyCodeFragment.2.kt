package com.drasaren.tomodoko.ui.contacts.veryfy

/**
 * Fragment result key; its value is the same text as the constant's name.
 */
const val REQUEST_KEY_PHONE_VERIFY_CODE = "REQUEST_KEY_PHONE_VERIFY_CODE"
