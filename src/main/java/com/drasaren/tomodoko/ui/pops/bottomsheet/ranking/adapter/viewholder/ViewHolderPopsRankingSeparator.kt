/*
 * Binds a separator row whose only content is a string resource chosen by the item.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.viewholder

import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemPopsRankingSeparatorBinding
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingUiModel

class ViewHolderPopsRankingSeparator(
    private val binding: AdapterItemPopsRankingSeparatorBinding,
) : RecyclerView.ViewHolder(binding.root) {

    private val context
        get() = binding.root.context

    fun bind(uiModel: PopsRankingUiModel.SeparatorItem) {
        // This must be a valid string resource id, because Context.getString throws
        // Resources.NotFoundException for an unknown id.
        val contentResId = uiModel.contentResId
        binding.contentTextView.text = context.getString(contentResId)
    }
}
