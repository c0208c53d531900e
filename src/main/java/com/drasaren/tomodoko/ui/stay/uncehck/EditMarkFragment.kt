package com.drasaren.tomodoko.ui.stay.uncehck

/**
 * Sender and listener must use these same strings, so renaming a value breaks delivery.
 */
const val REQUEST_KEY_EDIT_MARK = "requestKeyEditMark"
const val KEY_DELETE_STAY = "keyDeleteStay"
const val KEY_FOCUS_AGENT = "keyFocusAgent"
const val KEY_VIEWER_DETAIL_PAGE_DISMISS = "keyViewerDetailPage"

const val KEY_SHARE_STAY = "keyShareStay"
const val KEY_TO_DELETE_STAY = "keyToDeleteStay"
const val KEY_SELECT_FINISHED = "keySelectFinished"
