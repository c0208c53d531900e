/*
 * Wraps the adapter's check-detailed handler as a no-argument function value.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

class CheckDetailedAction(
    private val adapter: HistoryViewerAdapter,
) : () -> Unit {
    override fun invoke() {
        adapter.onCheckDetailedClicked()
    }
}
