package com.drasaren.tomodoko.ui.dating.profile

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Ends the heart tutorial once the sheet has scrolled after it: gives the sheet back its keys and
 * taps and stops the tutorial's coroutine.
 */
internal class FriendProfileTutorialScrollListener(
    private val sheet: DatingProfileBottomSheet,
    private val binding: BottomSheetDatingProfileBinding,
    private val scope: CoroutineScope,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        binding.recyclerView.removeOnScrollListener(this)
        sheet.setOnKeyListener(null)
        sheet.viewModel.blockAllUIs(false)
        scope.cancel()
    }
}
