/*
 * Pairs an AgentProfile viewer with an Int count; @Keep preserves both names.
 */
package com.drasaren.tomodoko.data.user.viewhistory

import androidx.annotation.Keep
import com.drasaren.tomodoko.data.user.AgentProfile

@Keep
data class ViewHistoryInfo(
    val count: Int,
    val viewer: AgentProfile
)
