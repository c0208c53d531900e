/*
 * Row holding one reward button; bind wires btnCheckReward to the onButtonClicked callback through
 * setOnSingleClickListener, leaving what the tap does to the holder's creator.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingCheckWeeklyRewardBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class ViewHolderPopsRankingCheckWeeklyReward(
    private val binding: AdapterItemPopsRankingCheckWeeklyRewardBinding,
    private val onButtonClicked: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind() {
        binding.btnCheckReward.setOnSingleClickListener(onButtonClicked)
    }
}
