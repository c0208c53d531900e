/*
 * Handles a close-button visibility value: during the instruction flow it tells the view model,
 * with several pages it pops one, and on the last page it dismisses or shows member info.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

internal suspend fun CloseButtonCollector(fragment: SpecialPlaceEditPageCollectionFragment, adapter: SpecialPlaceEditPageCollectionAdapter, visible: Boolean) {
    if (visible) {
        if (fragment.shouldFollowInstruction) {
            fragment.viewModel.onCloseWhileInstruction()
        } else {
            when (adapter.itemCount) {
                // With auto-toggle on, a null or non-member membership shows member info instead
                // of dismissing; an item count of zero does nothing.
                1 -> {
                    if (fragment.viewModel.isAutoToggleAll) {
                        val agentMembership = fragment.viewModel.membership.value
                        if (agentMembership != null && agentMembership.isMember()) fragment.dismiss() else fragment.showAboutMember()
                    } else {
                        fragment.dismiss()
                    }
                }
                in 2..Int.MAX_VALUE -> fragment.viewModel.popPage()
            }
        }
    }
}
