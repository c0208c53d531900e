/*
 * Wraps the adapter's submitList as a suspend function, so a flow collector can hand over each new
 * list.
 */
package com.drasaren.tomodoko.ui.pops.prompt

class SubmitListReference(private val receiver: ComebackInviteeSelectorAdapter) :
    suspend (List<PopsReferrerSelectorUiModel>) -> Unit {
    override suspend fun invoke(list: List<PopsReferrerSelectorUiModel>) {
        receiver.submitList(list)
    }
}
