/*
 * Shows the tags already chosen as a list, where each row's remove button passes that tag's id to
 * the onRemove callback given at construction. Data arrives through ListAdapter and is diffed with
 * the comparator below. onBindViewHolder hands each item to ViewHolder.bind, which sets the text
 * and wires the button.
 */
package com.drasaren.tomodoko.ui.dating.profile.editing.interest

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemInterestSelectedBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.InterestTagUiModel

class InterestSelectedAdapter(
    private val onRemove: (String) -> Unit
) :
    ListAdapter<InterestTagUiModel, InterestSelectedAdapter.ViewHolder>(ITEM_COMPARATOR) {

    companion object {
        private const val TAG = "InterestSelectedAdapter"
        /**
         * Both checks compare whole models with ==. A model with any changed field therefore
         * counts as a different item, and DiffUtil reports it as a removal plus an insertion
         * rather than an in-place change.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<InterestTagUiModel>() {
            override fun areItemsTheSame(
                oldItem: InterestTagUiModel,
                newItem: InterestTagUiModel
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: InterestTagUiModel,
                newItem: InterestTagUiModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    inner class ViewHolder(private val binding: AdapterItemInterestSelectedBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private val context get() = binding.root.context

        fun bind(uiModel: InterestTagUiModel) {

            binding.contextTextView.text = uiModel.getDisplayingString(context)
            // The listener is replaced on every bind, so a recycled holder removes the tag it
            // shows now, not the one it showed before.
            binding.btnRemove.setOnClickListener { onRemove(uiModel.id) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        AdapterItemInterestSelectedBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)

        holder.bind(item)
    }
}
