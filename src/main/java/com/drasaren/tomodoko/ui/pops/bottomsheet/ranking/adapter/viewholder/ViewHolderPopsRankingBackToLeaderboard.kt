/*
 * Row holding a single button; bind attaches onButtonClicked through setOnSingleClickListener, so
 * taps run whatever callback the creator of the holder supplied.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingBackToLeaderboardBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class ViewHolderPopsRankingBackToLeaderboard(
    private val binding: AdapterItemPopsRankingBackToLeaderboardBinding,
    val onButtonClicked: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.btnBackToLeaderboard.setOnSingleClickListener(onButtonClicked)
    }
}
