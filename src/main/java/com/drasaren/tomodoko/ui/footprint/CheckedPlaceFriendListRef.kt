/*
 * Exposes the fragment's onCheckedPlaceGetFriendList as a bound function reference.
 */
package com.drasaren.tomodoko.ui.footprint

fun FootprintFragment.CheckedPlaceFriendListRef() = this::onCheckedPlaceGetFriendList
