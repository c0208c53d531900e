/*
 * When run, fetches the received gift history, but only while the map is in dating mode.
 */
package com.drasaren.tomodoko.ui.home

class PostDelayedDatingRunnable(
    private val fragment: HomeFragment
) : Runnable {
    override fun run() {
        if (fragment.viewModel.isDatingMap.value!!) {
            fragment.viewModel.getReceivedGiftHistory()
        }
    }
}
