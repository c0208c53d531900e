/*
 * Collects the view model's shouldBlockUIs flag and shows the UI blocker view while it is true,
 * GONE otherwise.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun ShouldBlockUiObserver(fragment: HomeFragment, binding: FragmentHomeBinding) {
    fragment.viewModel.shouldBlockUIs.collectLatest { status ->
        binding.uiBlocker.visibility = if (status) View.VISIBLE else View.GONE
    }
}
