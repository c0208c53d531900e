/*
 * String keys used by bottom sheets to label dismiss events and to report dismissal through
 * fragment results.
 */
package com.drasaren.tomodoko.ui

const val DISMISS_EVENT_CLOSE = "eventClose"
const val DISMISS_EVENT_BACK = "eventBack"
const val KEY_DISMISS_EVENT = "closeEvent"
const val KEY_HIDE_KEYBOARD = "hideKeyboard"
const val REQUEST_KEY_SIBLING_BOTTOM_SHEET_DISMISS = "siblingBottomSheetDismiss"
const val REQUEST_KEY_CHILD_BOTTOM_SHEET_DISMISS = "childBottomSheetDismiss"
