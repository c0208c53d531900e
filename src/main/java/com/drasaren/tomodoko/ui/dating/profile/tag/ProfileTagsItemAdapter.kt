package com.drasaren.tomodoko.ui.dating.profile.tag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.data.dating.InterestTag
import com.drasaren.tomodoko.databinding.AdapterItemProfileTagBinding

/** One chip per interest tag of a dating profile. */
class ProfileTagsItemAdapter : ListAdapter<InterestTag, ProfileTagsItemAdapter.ViewHolder>(ITEM_COMPARATOR) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(AdapterItemProfileTagBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.tagTextView.text = getItem(position).getDisplayingString(holder.binding.root.context)
    }

    class ViewHolder(val binding: AdapterItemProfileTagBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<InterestTag>() {
            override fun areItemsTheSame(oldItem: InterestTag, newItem: InterestTag) = oldItem.interest_id == newItem.interest_id
            override fun areContentsTheSame(oldItem: InterestTag, newItem: InterestTag) = oldItem == newItem
        }
    }
}
