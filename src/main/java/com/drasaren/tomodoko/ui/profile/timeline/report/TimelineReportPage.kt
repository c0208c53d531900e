/*
 * Report flow steps; the page adapter maps each to one fragment.
 */
package com.drasaren.tomodoko.ui.profile.timeline.report

enum class TimelineReportPage {
    ROOT,
    CHECK,
    COMPLETE
}
