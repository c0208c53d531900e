/*
 * When run, asks the view model to update the focused agent.
 */
package com.drasaren.tomodoko.ui.home

class PostDelayedFocusRunnable(
    private val fragment: HomeFragment
) : Runnable {
    override fun run() {
        fragment.viewModel.requestFocusAgentToUpdate()
    }
}
