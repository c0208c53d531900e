/*
 * Shows the selected members together with heading rows, using two view types chosen from the
 * sealed SelectedMemberUiModel. getItemViewType assigns the type, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the holder according to the item's subclass. These
 * three must stay in agreement. Each member row has a remove button that passes that row's profile
 * to removeEvent. The adapter does not delete anything itself; the row disappears only when a list
 * without it is submitted.
 */
package com.drasaren.tomodoko.ui.chat.createroom

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.databinding.AdapterItemListTitleBinding
import com.drasaren.tomodoko.databinding.AdapterItemSelectedMemberBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class SelectedMemberAdapter(
    val removeEvent: (AgentProfile) -> Unit
) : ListAdapter<SelectedMemberUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {

    inner class ViewHolderMember(private val binding: AdapterItemSelectedMemberBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(member: SelectedMemberUiModel.MemberItem) {
            val item = member.profile
            binding.profilePicture.setProfile(item)
            binding.nameTextView.text = item.name.toString()
            binding.btnRemove.setOnSingleClickListener { removeEvent(item) }
        }
    }

    inner class ViewHolderTitle(private val binding: AdapterItemListTitleBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(title: SelectedMemberUiModel.TitleItem) {
            binding.listTitleTextView.text = binding.root.context.getString(title.strResId)
        }
    }

    companion object {
        private const val TAG = "SelectedMemberAdapter"
        /**
         * These constants serve only as view type ids. Anything other than TYPE_MEMBER_ITEM is
         * inflated as a title row.
         */
        const val TYPE_MEMBER_ITEM = 2131558549
        private const val TYPE_TITLE_ITEM = 2131558486

        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<SelectedMemberUiModel>() {
            override fun areItemsTheSame(
                oldItem: SelectedMemberUiModel,
                newItem: SelectedMemberUiModel
            ): Boolean {
                // Any two titles count as the same item whatever their resource id. A changed
                // heading string therefore shows up through areContentsTheSame and rebinds the row
                // in place.
                return (oldItem is SelectedMemberUiModel.TitleItem && newItem is SelectedMemberUiModel.TitleItem)
                        || (
                        oldItem is SelectedMemberUiModel.MemberItem && newItem is SelectedMemberUiModel.MemberItem &&
                                oldItem.profile.id == newItem.profile.id
                        )
            }

            override fun areContentsTheSame(
                oldItem: SelectedMemberUiModel,
                newItem: SelectedMemberUiModel
            ): Boolean {
                // This relies on the data-class equals of each subclass. For titles, that compares
                // strResId.
                return oldItem == newItem
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Every non-member item maps to the title type, which matches the else branch in
        // onCreateViewHolder.
        return when (getItem(position)) {
            is SelectedMemberUiModel.MemberItem -> TYPE_MEMBER_ITEM
            else -> TYPE_TITLE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The casts below hold only because getItemViewType gave each subclass its own holder
        // type. A new subclass would need a branch in all three methods.
        when (item) {
            is SelectedMemberUiModel.MemberItem -> {
                (holder as SelectedMemberAdapter.ViewHolderMember).bind(item)
            }

            is SelectedMemberUiModel.TitleItem -> {
                (holder as SelectedMemberAdapter.ViewHolderTitle).bind(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_MEMBER_ITEM -> {
                ViewHolderMember(
                    AdapterItemSelectedMemberBinding.inflate(
                        inflater, parent, false
                    )
                )
            }

            else -> {
                ViewHolderTitle(
                    AdapterItemListTitleBinding.inflate(
                        inflater, parent, false
                    )
                )
            }
        }
    }
}
