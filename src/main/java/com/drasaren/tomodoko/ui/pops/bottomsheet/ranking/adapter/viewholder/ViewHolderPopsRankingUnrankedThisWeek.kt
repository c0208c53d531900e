/*
 * Binds a static row for the unranked case, whose single button calls the callback given to the
 * constructor.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingUnrankedThisWeekBinding

class ViewHolderPopsRankingUnrankedThisWeek(
    private val binding: AdapterItemPopsRankingUnrankedThisWeekBinding,
    private val onButtonClicked: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        // Unlike the other rows, this uses a plain setOnClickListener, and it is set again on
        // every bind.
        binding.btnToPopsLeaderboard.setOnClickListener { onButtonClicked() }
    }

}
