/*
 * Collects viewerCount with collectLatest and binds each value through a new ViewerCountBinder
 * made for that emission.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import kotlinx.coroutines.flow.collectLatest

class ViewerCountObserver(private val fragment: ViewHistoryFragment) {
    suspend fun observe() {
        fragment.viewModel.viewerCount.collectLatest {
            ViewerCountBinder(fragment).bind(it)
        }
    }
}
