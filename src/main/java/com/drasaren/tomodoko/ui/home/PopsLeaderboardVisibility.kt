/*
 * Shows the leaderboard button for true and removes it from layout for false.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentHomeBinding

class PopsLeaderboardVisibility(
    private val binding: FragmentHomeBinding
) {
    suspend operator fun invoke(visible: Boolean) {
        binding.btnPopsLeaderboard.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
