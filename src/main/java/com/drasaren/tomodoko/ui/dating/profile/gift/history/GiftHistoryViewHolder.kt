/*
 * Holds one gift history row's binding together with its adapter, so row code can reach the
 * adapter's callbacks and the row's context.
 */
package com.drasaren.tomodoko.ui.dating.profile.gift.history

import android.content.Context

import androidx.recyclerview.widget.RecyclerView

import com.drasaren.tomodoko.databinding.AdapterItemGiftHistoryBinding

class GiftHistoryViewHolder(
    val adapter: GiftHistoryAdapter,
    val binding: AdapterItemGiftHistoryBinding
) : RecyclerView.ViewHolder(binding.root) {

    val context: Context = binding.root.context

    companion object {
        const val VIEW_TYPE_DEFAULT = 0
    }
}
