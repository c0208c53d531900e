/*
 * Swaps the close button's icon and click action to match the view model's back flag, so a true
 * value sends taps to the fragment's back-press callback and a false value finishes the activity.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.drasaren.tomodoko.databinding.FragmentSetSpecialPlaceBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest

suspend fun SetSpecialPlaceFragment.BackStateObserver(binding: FragmentSetSpecialPlaceBinding) {
    // collectLatest only returns when its scope is cancelled, so the caller must run this in a
    // coroutine of its own.
    viewModel.isBack.collectLatest {
        if (it) {
            binding.btnClose.setImageResource(2131231430)
            binding.btnClose.setOnSingleClickListener { onBackPressedCallback.handleOnBackPressed() }
        } else if (!it) {
            binding.btnClose.setImageResource(2131231470)
            binding.btnClose.setOnSingleClickListener { requireActivity().finish() }
        }
    }
}
