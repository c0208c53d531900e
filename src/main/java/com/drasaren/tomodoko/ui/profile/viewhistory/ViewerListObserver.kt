/*
 * Pushes every viewer list emitted by the view model into the adapter, suspending for as long as
 * the calling scope keeps collecting.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import kotlinx.coroutines.flow.collectLatest

class ViewerListObserver(
    private val fragment: ViewHistoryFragment,
    private val adapter: HistoryViewerAdapter,
) {
    suspend fun observe() {
        val flow = fragment.viewModel.viewerList
        val collector: suspend (List<ProfileViewerUiModel>) -> Unit =
            { models -> adapter.submitList(models) }
        flow.collectLatest(collector)
    }
}
