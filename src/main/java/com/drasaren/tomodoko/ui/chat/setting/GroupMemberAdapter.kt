/*
 * Shows a group's members in a RecyclerView as a list that mixes title rows with member rows. Each
 * GroupMemberUiModel subtype maps to its own layout resource, which doubles as the view type, and
 * onCreateViewHolder picks the matching binding and holder from it. When a new list is submitted,
 * ITEM_COMPARATOR lets ListAdapter diff it against the old one, so only rows that changed are
 * rebound.
 */
package com.drasaren.tomodoko.ui.chat.setting

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemListTitleBinding
import com.drasaren.tomodoko.databinding.AdapterItemUserSelectorBinding

class GroupMemberAdapter :
    ListAdapter<GroupMemberUiModel, ViewHolder>(ITEM_COMPARATOR) {

    /**
     * Reuses the user selector row for display only: the checkbox and description are hidden,
     * leaving just the name and the profile picture.
     */
    inner class ViewHolderMember(private val binding: AdapterItemUserSelectorBinding) :
        ViewHolder(binding.root) {
        fun bind(item: GroupMemberUiModel.MemberItem) {
            binding.apply {
                checkbox.visibility = View.GONE
                agentNameTextView.text = item.prop.name
                descriptionTextView.visibility = View.GONE
                // The name is passed along with the picture URL, so the picture view gets the name
                // as well as the image source.
                profilePicture.setContent(item.prop.name, item.prop.picture_url)
            }
        }
    }

    inner class ViewHolderTitle(private val binding: AdapterItemListTitleBinding) :
        ViewHolder(binding.root) {
        private val context: Context get() = binding.root.context

        fun bind(item: GroupMemberUiModel.TitleItem) {
            // The count is turned into a string before it fills the member_title resource
            // placeholder, so for example a count of 5 is passed as "5".
            binding.listTitleTextView.text =
                context.getString(R.string.member_title, "${item.count}")
        }
    }

    companion object {
        private const val TAG = "GroupMemberAdapter"

        /**
         * Rows are matched by kind and member uid, and their content is then compared with
         * data-class equality.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<GroupMemberUiModel>() {
            // Any two TitleItems count as the same row, whatever their counts. Member rows match
            // only when their uid is equal. A title row and a member row never match.
            override fun areItemsTheSame(
                oldItem: GroupMemberUiModel,
                newItem: GroupMemberUiModel
            ): Boolean =
                oldItem is GroupMemberUiModel.TitleItem && newItem is GroupMemberUiModel.TitleItem ||
                        oldItem is GroupMemberUiModel.MemberItem && newItem is GroupMemberUiModel.MemberItem &&
                        oldItem.prop.uid == newItem.prop.uid

            // If a member keeps its uid but changes its name, or the title count goes from 3 to 4,
            // the row is matched but unequal, so it is rebound in place rather than removed and
            // inserted again.
            override fun areContentsTheSame(
                oldItem: GroupMemberUiModel,
                newItem: GroupMemberUiModel
            ): Boolean = oldItem == newItem
        }
    }

    /**
     * The layout id serves as the view type. Anything other than a MemberItem is treated as a
     * title row.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is GroupMemberUiModel.MemberItem -> R.layout.adapter_item_user_selector
            else -> R.layout.adapter_item_list_title
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // This must use the same layout id that getItemViewType returns for members, or member
        // items would be bound to a title holder.
        return if (viewType == R.layout.adapter_item_user_selector) {
            val binding = AdapterItemUserSelectorBinding.inflate(inflater, parent, false)
            ViewHolderMember(binding)
        } else {
            val binding = AdapterItemListTitleBinding.inflate(inflater, parent, false)
            ViewHolderTitle(binding)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The casts rely on getItemViewType and onCreateViewHolder pairing each item kind with its
        // holder type.
        if (item is GroupMemberUiModel.MemberItem) {
            (holder as ViewHolderMember).bind(item)
        } else if (item is GroupMemberUiModel.TitleItem) {
            (holder as ViewHolderTitle).bind(item)
        }
    }
}
