package com.drasaren.tomodoko.ui.setting.specialplace.edit

/**
 * Bundle keys shared by sender and reader; changing either string breaks the lookup.
 */
const val KEY_SPECIAL_PLACE_ARGS = "specialPlaceEditArgs"

const val KEY_IS_FROM_FRIEND_MARKER = "isFromFriendMarker"
