package com.drasaren.tomodoko.ui.dating.freeheart

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.BottomSheetFreeHeartRefillBinding
import kotlinx.coroutines.flow.collectLatest

suspend fun FreeHeartRefillBottomSheet.observeFreeHeartCount(binding: BottomSheetFreeHeartRefillBinding) {
    // Suspends for as long as the caller's scope lives; each new maximum cancels the previous
    // block and rewrites the title.
    viewModel.maxFreeHeartCount.collectLatest { count ->
        // The title text contains a default count of "10" that is swapped for the current maximum
        binding.titleTextView.text = getString(R.string.free_heart_refill_tips).replace("10", count.toString())
    }
}
