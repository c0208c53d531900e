package com.drasaren.tomodoko.ui.dating.profile

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.BottomSheetDatingProfileBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Ends the likability tutorial once the list has scrolled to the explained item: closes the popup,
 * gives the sheet back its keys and taps, and stops the tutorial's coroutine.
 */
internal class FriendProfileScrollListener(
    private val sheet: DatingProfileBottomSheet,
    private val binding: BottomSheetDatingProfileBinding,
    private val dismiss: () -> Unit,
    private val scope: CoroutineScope,
) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE) return
        binding.recyclerView.removeOnScrollListener(this)
        dismiss()
        sheet.setOnKeyListener(null)
        sheet.viewModel.blockAllUIs(false)
        scope.cancel()
    }
}
