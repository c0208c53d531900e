/*
 * Forwards completion events to ResultObserver kind 0, tied to the view lifecycle, so observation
 * stops once the fragment's view is destroyed.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing

import com.drasaren.tomodoko.ObserverFunctionAdapter

class CompleteEventObserver(
    private val fragment: DatingProfileEditingFragment
) {
    fun observe() {
        fragment.viewModel.onCompleteEvent.observe(
            fragment.viewLifecycleOwner,
            ObserverFunctionAdapter(ResultObserver(fragment, 0))
        )
    }
}
