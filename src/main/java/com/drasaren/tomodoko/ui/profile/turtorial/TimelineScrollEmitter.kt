/*
 * Suspends on the visibility emit before the scroll callback runs; when onScroll is null, only the
 * emit happens.
 */
package com.drasaren.tomodoko.ui.profile.turtorial

/**
 * 先發送時間軸項目檢視的狀態，再把捲動位置轉給教學的 onScroll。
 */
internal suspend fun emitTimelineScroll(
    tutorial: TimelineTutorial,
    visible: Boolean,
    totalDxDy: Int,
) {
    tutorial.isTimelineItemViewCreated.emit(visible)
    tutorial.onScroll?.invoke(totalDxDy)
}
