/*
 * Hands an emitted list to the sheet's invitationMethodListAdapter, with an unchecked cast to
 * List<Nothing> that accepts any element type.
 */
package com.drasaren.tomodoko.ui.invitation

internal class SubmitInvitationMethodListLambda(
    private val sheet: InvitationBottomSheet,
) : suspend (List<*>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(list: List<*>) {
        sheet.invitationMethodListAdapter.submitList(list as List<Nothing>)
    }
}
