/*
 * Turns a main title row into a zero-argument click callback for the adapter.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.modify

import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingPhase

class MainTitleClickHandler(
    private val mainTitleItem: ProfileModifyUiModel.MainTitleItem,
    private val adapter: DatingProfileModifyAdapter
) : () -> Unit {
    override fun invoke() {
        // A null phase means the click does nothing.
        mainTitleItem.phase?.let { phase ->
            adapter.onEditClicked(phase)
        }
    }
}
