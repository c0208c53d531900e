package com.drasaren.tomodoko.ui.profile.timeline.tag

/**
 * Bundle keys and values shared across screens; senders and readers must use these exact strings.
 */
const val KEY_RESTORE_VIEW = "keyRestoreView"
const val SOURCE_FEED = "feed"
const val SOURCE_TIMELINE = "timeline"
const val SOURCE = "source"
const val KEY_TIMELINE_LOCATION = "keyTimelineLocation"
const val REQUEST_KEY_ON_BACK_TO_SOCIAL_FEED = "onBackToTimeline"
const val REQUEST_REFRESH_TIMELINE = "refreshTimeline"
