package com.drasaren.tomodoko.ui.invitation

/**
 * Key for the add-friend event. Senders and readers must use this same string.
 */
const val KEY_ADD_FRIEND_EVENT = "addFriendEvent"
