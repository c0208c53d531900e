/*
 * Holds the result-bundle key for the successful-block flag.
 */
@file:JvmName("DatingUserInteractBottomSheetKt")

package com.drasaren.tomodoko.ui.dating.profile.action

const val KEY_ON_USER_BLOCKED = "onUserBlocked"
