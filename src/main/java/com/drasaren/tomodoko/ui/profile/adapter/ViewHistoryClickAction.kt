/*
 * Forwards a click to adapter.onViewHistoryClicked, passing the isOptIn flag of the summary
 * captured when the action was created.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistorySummary

class ViewHistoryClickAction(
    private val adapter: ViewHistoryAndPopsAdapter,
    private val summary: ViewHistorySummary
) : () -> Unit {
    override fun invoke() = adapter.onViewHistoryClicked.invoke(summary.isOptIn)
}
