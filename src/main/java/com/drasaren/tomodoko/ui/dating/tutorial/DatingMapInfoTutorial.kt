/*
 * Holds the title view's TutorialData, a marker top margin and an Agent for a map-info tutorial.
 */
package com.drasaren.tomodoko.ui.dating.tutorial

import androidx.annotation.Keep
import com.drasaren.tomodoko.ui.Agent

@Keep
data class DatingMapInfoTutorial(
    val titleViewTutorialData: TutorialData,
    val markerTopMargin: Int,
    val agent: Agent
)
