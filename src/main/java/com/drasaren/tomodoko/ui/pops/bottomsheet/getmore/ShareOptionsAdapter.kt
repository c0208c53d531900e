/*
 * Draws a single header row of share buttons for the list above the invite entries. Its only item
 * is a Boolean that says whether the friend list is empty, and when it is, the title and the "or"
 * label are hidden. Each button passes a fixed package string, or null for the generic share, to
 * onShare.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.getmore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.databinding.AdapterItemShareOptionsBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * The id passed to onShare is the chosen platform's key in shareDispatchAction. Null means the
 * generic share intent.
 */
class ShareOptionsAdapter(
    internal val onShare: (id: String?) -> Unit
) : ListAdapter<Boolean, ShareOptionsAdapter.ViewHolder>(ITEM_COMPARATOR) {
    inner class ViewHolder(
        private val binding: AdapterItemShareOptionsBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Listeners are set again on every bind. The three platform buttons use
         * setOnSingleClickListener, while the generic intent button uses the plain
         * setOnClickListener.
         */
        private fun bindButtons(binding: AdapterItemShareOptionsBinding) {
            binding.btnShareByFacebook.setOnSingleClickListener {
                onShare("com.facebook.katanas")
            }
            binding.btnShareByInstagram.setOnSingleClickListener {
                onShare("com.instagram.android")
            }
            binding.btnShareByTwitter.setOnSingleClickListener {
                onShare("com.twitter.android")
            }
            binding.btnShareByIntent.setOnClickListener {
                onShare(null)
            }
        }

        fun bind(isListEmpty: Boolean) {
            // INVISIBLE rather than GONE keeps the space these views take, so the buttons stay put
            // whether or not there are friends to list.
            binding.askForComebackTitleTextView.visibility =
                if (isListEmpty) View.INVISIBLE else View.VISIBLE
            binding.orTextView.visibility = if (isListEmpty) View.INVISIBLE else View.VISIBLE
            // buttons
            bindButtons(binding)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            AdapterItemShareOptionsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    companion object {
        /** Data Item Comparator */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<Boolean>() {
            override fun areItemsTheSame(oldItem: Boolean, newItem: Boolean) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: Boolean, newItem: Boolean) =
                oldItem == newItem
        }
    }
}
