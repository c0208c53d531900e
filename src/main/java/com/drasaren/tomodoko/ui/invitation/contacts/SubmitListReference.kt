package com.drasaren.tomodoko.ui.invitation.contacts

class SubmitListReference(
    private val adapter: AddByContactsAdapter,
) : suspend (List<Any?>) -> Unit {
    /**
     * Forwards each emitted list unchanged; entries may be null.
     */
    override suspend operator fun invoke(list: List<Any?>) {
        adapter.submitList(list)
    }
}
