/*
 * Holds the fragment result key that the OK button posts an empty result under.
 */
@file:JvmName("FreeHeartExtensionFragmentKt")

package com.drasaren.tomodoko.ui.dating.booster.heartextension

const val REQUEST_KEY_DISMISS_PARENT_BOTTOM_SHEET = "dismissParentBottomSheet"
