/*
 * Holds the argument key under which FriendProfilePictureViewerFragment reads the picture string.
 */
@file:JvmName("FriendProfilePictureViewerFragmentKt")

package com.drasaren.tomodoko.ui.profile

const val KEY_FRIEND_PROFILE_PICTURE = "friend_profile_picture"
