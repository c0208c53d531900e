/*
 * Immutable value holding three integer marker margins and an Agent; @Keep stops shrinkers from
 * stripping or renaming it.
 */
package com.drasaren.tomodoko.ui.dating.tutorial

import androidx.annotation.Keep
import com.drasaren.tomodoko.ui.Agent

@Keep
data class DatingPositionInfoTutorial(val coarseMarkerTopMargin: Int, val preciseMarkerTopMargin: Int, val preciseMarkerLeftMargin: Int, val agent: Agent)
