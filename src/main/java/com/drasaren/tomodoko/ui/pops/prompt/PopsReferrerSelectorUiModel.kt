/*
 * One friend row in the referrer selector, with whether it is picked.
 */
package com.drasaren.tomodoko.ui.pops.prompt

import com.drasaren.tomodoko.data.user.AgentProfile

data class PopsReferrerSelectorUiModel(
    val profile: AgentProfile, val isChecked: Boolean
)
