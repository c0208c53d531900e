package com.drasaren.tomodoko.ui.profile.timeline.comment

/**
 * These bundle and fragment-result keys are shared between senders and receivers, so renaming one
 * breaks both sides.
 */
const val KEY_ADD_POST = "addPost"
const val KEY_BLOCK_POST_USER = "blockPostUser"
const val KEY_DELETE_POST = "deletePost"
const val KEY_POST = "post"
const val KEY_TIMELINE_ID = "timelineId"
const val REQUEST_KEY_UPDATE_POST = "updatePost"
