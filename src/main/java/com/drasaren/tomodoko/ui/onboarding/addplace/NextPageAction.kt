/*
 * Advances the onboarding fragment to its next page, either at once or after special places have
 * loaded, depending on kind.
 */
package com.drasaren.tomodoko.ui.onboarding.addplace

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NextPageAction(private val fragment: AddFirstPlaceInstructionFragment, private val kind: Int): () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 0 collects specialPlaceList in the fragment's lifecycle scope and moves on only
            // when a non-null, non-empty list arrives; null or empty emissions are skipped.
            0 -> fragment.lifecycleScope.launch {
                fragment.viewModel.specialPlaceList.collectLatest { specialPlaceList ->
                    specialPlaceList?.let {
                        if (it.isNotEmpty()) {
                            fragment.toNextPage()
                        }
                    }
                }
            }
            else -> {
                // Any other kind advances at once.
                fragment.toNextPage()
            }
        }
    }
}
