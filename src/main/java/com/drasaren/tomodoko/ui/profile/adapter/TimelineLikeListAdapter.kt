/*
 * Shows a list of ShortProfile entries in a RecyclerView, with one row of name and picture per
 * profile, and passes the profile to showProfilePage when its row is tapped.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.databinding.AdapterItemTimlineLikeListBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class TimelineLikeListAdapter(val showProfilePage: (ShortProfile) -> Unit) :
    ListAdapter<ShortProfile, TimelineLikeListAdapter.ViewHolder>(ITEM_COMPARATOR) {

    inner class ViewHolder(private val binding: AdapterItemTimlineLikeListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The click listener is set on every bind, so a recycled row always reports the profile it
         * currently shows.
         */
        fun bind(item: ShortProfile) {
            binding.apply {
                userNameTextView.text = item.name
                profilePicture.setShortProfile(item)
                root.setOnSingleClickListener {
                    showProfilePage(item)
                }
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(AdapterItemTimlineLikeListBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = getItem(position)!!
        viewHolder.bind(item)
    }

    companion object {
        /**
         * Both checks use ShortProfile's equals. If any compared field of a profile changes, it is
         * not matched to its old row, and DiffUtil removes and reinserts it instead of updating it
         * in place.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ShortProfile>() {
            override fun areItemsTheSame(oldItem: ShortProfile, newItem: ShortProfile): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: ShortProfile, newItem: ShortProfile): Boolean =
                oldItem == newItem
        }
    }
}
