/*
 * Shows friends as checkable rows in a RecyclerView and reports each check change through
 * onCheckedChange, along with the row's StatusCache. ListAdapter compares each submitted
 * FriendSelectorUiModel list with ITEM_COMPARATOR. ViewHolder.bind then connects each recycled row
 * to its current model.
 */
package com.drasaren.tomodoko.widget

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.data.db.cache.StatusCache
import com.drasaren.tomodoko.databinding.AdapterItemUserSelectorBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class WidgetTargetSelectorAdapter(
    val onCheckedChange: (StatusCache, Boolean) -> Unit
) : ListAdapter<FriendSelectorUiModel, WidgetTargetSelectorAdapter.ViewHolder>(ITEM_COMPARATOR) {

    inner class ViewHolder(
        private val binding: AdapterItemUserSelectorBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(uiModel: FriendSelectorUiModel) {
            val status = uiModel.status

            // checkbox
            binding.checkbox.setOnCheckedChangeListener { _, _ -> }
            // The checkbox ignores direct taps, so a check change can only come from the row click
            // that toggles it.
            binding.checkbox.setClickable(false)

            // profile
            binding.agentNameTextView.text = status.name
            binding.descriptionTextView.text = status.handle
            binding.profilePicture.setContent(status.name, status.picture_url)

            // checkbox
            binding.checkbox.setChecked(uiModel.isChecked)

            binding.checkbox.setOnCheckedChangeListener { button, isChecked ->
                onCheckedChange(status, isChecked)
            }

            // toggle flips the checkbox, which fires the listener set above. A row tap therefore
            // reaches onCheckedChange with the flipped value.
            binding.root.setOnSingleClickListener {
                binding.checkbox.toggle()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val binding = AdapterItemUserSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }


    companion object {
        private const val TAG = "FriendSelectorAdapter"
        /**
         * Rows match by status id. Their content counts as changed when the status or isChecked
         * differs, so a selection change rebinds only the rows whose check state moved.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<FriendSelectorUiModel>() {
            override fun areItemsTheSame(oldItem: FriendSelectorUiModel, newItem: FriendSelectorUiModel): Boolean =
                oldItem.status.id == newItem.status.id

            override fun areContentsTheSame(oldItem: FriendSelectorUiModel, newItem: FriendSelectorUiModel): Boolean =
                    oldItem.status == newItem.status
                            && newItem.isChecked == oldItem.isChecked
        }
    }
}
