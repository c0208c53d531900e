/*
 * Shows read-receipt avatars in a RecyclerView. A MemberItem draws a member's name and picture,
 * and a CountItem draws a "+N" badge. ListAdapter diffs each submitted list off the main thread
 * using ITEM_COMPARATOR and rebinds only changed rows. onBindViewHolder fetches the item at a
 * position and hands it to ViewHolder.bind, which picks the drawing by item type.
 */
package com.drasaren.tomodoko.ui.chat.room

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemReadCursorBinding
import com.drasaren.tomodoko.utility.getColorFromTheme

class ReadCursorAdapter : ListAdapter<ReadCursorUiModel, ReadCursorAdapter.ViewHolder>(
    ITEM_COMPARATOR,
) {
    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<ReadCursorUiModel>() {
            override fun areItemsTheSame(oldItem: ReadCursorUiModel, newItem: ReadCursorUiModel): Boolean {
                // Only member rows have an identity, matched by uid. Two CountItems are never the
                // same item, so when a count changes from 3 to 4, DiffUtil removes the old row and
                // inserts a new one instead of rebinding it.
                return (newItem is ReadCursorUiModel.MemberItem && oldItem is ReadCursorUiModel.MemberItem)
                        && newItem.member.uid == oldItem.member.uid
            }

            override fun areContentsTheSame(oldItem: ReadCursorUiModel, newItem: ReadCursorUiModel): Boolean {
                // Relies on ReadCursorUiModel's equals, so contents match only as far as that
                // equality compares them.
                return newItem == oldItem
            }
        }
        private const val TAG = "ReadCursorAdapter"
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; parent is still passed
     * so the row's layout params resolve against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterItemReadCursorBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class ViewHolder(
        private val binding: AdapterItemReadCursorBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        private val context get() = binding.root.context

        @SuppressLint("SetTextI18n")
        fun bind(uiModel: ReadCursorUiModel) {
            when (uiModel) {
                is ReadCursorUiModel.CountItem -> {
                    // A count of 5 is shown as "+5", tinted with one color read from the theme
                    // attribute and used for every state.
                    val count = uiModel.count
                    binding.profilePicture.apply {
                        overrideContent(
                            "+$count",
                            ColorStateList.valueOf(this@ViewHolder.context.getColorFromTheme(R.attr.default_profile_read_cursor)),
                        )
                    }
                }

                is ReadCursorUiModel.MemberItem -> {
                    val member = uiModel.member
                    binding.profilePicture.apply {
                        setContent(member.name, member.picture_url)
                    }
                }
            }
        }
    }
}
