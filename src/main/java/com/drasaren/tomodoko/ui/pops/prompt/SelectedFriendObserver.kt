/*
 * Tracks the selected friend and shows the confirm button only while a friend is chosen.
 */
package com.drasaren.tomodoko.ui.pops.prompt

import android.view.View
import app.ui.callback.ClickActionLambda
import com.drasaren.tomodoko.databinding.BottomSheetPopsPromptBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest

internal suspend fun PopsPromptBottomSheet.observeSelectedFriend(binding: BottomSheetPopsPromptBinding) {
    viewModel.selectedFriend.collectLatest { agent ->
        binding.btnConfirm.apply {
            visibility = if (agent != null) View.VISIBLE else View.GONE
            // The listener is set again on each emission, so the click handler holds the current
            // agent, including null.
            setOnSingleClickListener(ClickActionLambda(19, agent, this@observeSelectedFriend)::invoke)
        }
    }
}
