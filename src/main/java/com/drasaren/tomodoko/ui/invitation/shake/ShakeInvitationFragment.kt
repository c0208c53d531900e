package com.drasaren.tomodoko.ui.invitation.shake

/**
 * Public so other classes can share this key; changing the string changes it for every one of
 * them.
 */
const val KEY_PROFILE = "profile"
