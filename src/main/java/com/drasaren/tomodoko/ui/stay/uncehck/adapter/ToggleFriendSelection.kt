/*
 * Row click callback for the friend picker: reports the profile with the opposite of its bound
 * checked state, and leaves the model itself unchanged.
 */
package com.drasaren.tomodoko.ui.stay.uncehck.adapter

import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.stay.uncehck.TagFriendUiModel

class ToggleFriendSelection(
    val uiModel: TagFriendUiModel,
    val selectAdapter: SelectFriendToTagAdapter,
    val agentProfile: AgentProfile
) : () -> Unit {
    override fun invoke() {
        // toggle current state
        selectAdapter.onCheckedChange.invoke(agentProfile, uiModel.isChecked == false)
    }
}
