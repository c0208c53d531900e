/*
 * Shows rows of social media share options. Each row is a list of option strings, drawn by its own
 * nested RecyclerView through a SocialMediaListAdapter. The onInteract callback given to this
 * adapter is passed as-is to every nested adapter, so share actions from any row reach one
 * handler. Diffing treats two rows as the same item when their lists are equal, and compares
 * contents by list size.
 */
package com.drasaren.tomodoko.ui.onboarding.addfriend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemSocialMediaOptionsBinding
import com.drasaren.tomodoko.ui.invitation.InvitationUiAction
import com.drasaren.tomodoko.ui.invitation.SocialMediaListAdapter
import com.drasaren.tomodoko.utility.convertDpToPx

class AddFirstFriendSocialMediaOptionsAdapter(private val onInteract: (InvitationUiAction.ShareWithSocialMedia) -> Unit) : ListAdapter<List<String>, AddFirstFriendSocialMediaOptionsAdapter.ViewHolderSocialMediaOptions>(ITEM_COMPARATOR) {

    override fun onBindViewHolder(holder: ViewHolderSocialMediaOptions, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolderSocialMediaOptions {
        val binding = AdapterItemSocialMediaOptionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolderSocialMediaOptions(binding)
    }

    companion object {
        /**
         * Rows match as items only when their lists are equal element by element; contents are
         * then judged by size alone, so two rows of three options each count as unchanged.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<List<String>>() {
            override fun areItemsTheSame(oldItem: List<String>, newItem: List<String>): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: List<String>, newItem: List<String>): Boolean {
                return oldItem.size == newItem.size
            }
        }
    }

    /**
     * Declared inner so each holder can reach the outer adapter's onInteract.
     */
    inner class ViewHolderSocialMediaOptions(private val binding: AdapterItemSocialMediaOptionsBinding): RecyclerView.ViewHolder(binding.root) {

        private val context get() = binding.root.context
        fun bind(options: List<String>) {
            // 16 dp is converted to pixels for the current display and applied on the left and
            // right, while the existing top and bottom padding stay.
            val padding = context.convertDpToPx(16f)
            binding.root.setPadding(padding, binding.root.paddingTop, padding, binding.root.paddingBottom)

            // A new nested adapter is built on every bind and replaces whatever adapter a recycled
            // holder had. The item animator is cleared so updates to the nested list are not
            // animated.
            val adapter = SocialMediaListAdapter(onInteract)
            adapter.submitList(options)
            with(binding.recyclerView) {
                this.adapter = adapter
                itemAnimator = null
            }
        }
    }

}
