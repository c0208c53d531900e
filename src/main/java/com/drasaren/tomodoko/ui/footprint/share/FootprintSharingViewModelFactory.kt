/*
 * Wraps a new FootprintSharingViewModel, built from the fragment's application, in a
 * BaseViewModelFactory.
 */
package com.drasaren.tomodoko.ui.footprint.share

import com.drasaren.tomodoko.ui.BaseViewModelFactory

class FootprintSharingViewModelFactory(
    private val fragment: FootprintSharingFragment,
) {
    /**
     * The return type is Any, so callers must cast the result.
     */
    fun create(): Any {
        return BaseViewModelFactory(
            FootprintSharingViewModel(fragment.requireActivity().application)
        )
    }
}
