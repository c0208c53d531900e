/*
 * Shows a list of PopsFrom entries as RecyclerView rows, each with a count badge and, for two
 * entry types, a profile picture. ListAdapter compares each submitted list with the previous one
 * through ITEM_COMPARATOR, then calls onCreateViewHolder to inflate rows and onBindViewHolder to
 * fill them. ViewHolder.bind resets the picture to hidden before choosing what to show, so a
 * reused row never keeps the previous entry's picture.
 */
package com.drasaren.tomodoko.ui.pops

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.pops.PopsFrom
import com.drasaren.tomodoko.databinding.AdapterItemPopsBinding
import com.drasaren.tomodoko.ui.component.ProfilePicture

class PopsAdapter :
    ListAdapter<PopsFrom, PopsAdapter.ViewHolder>(
        ITEM_COMPARATOR
    ) {
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        val binding = AdapterItemPopsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    inner class ViewHolder(private val binding: AdapterItemPopsBinding) : RecyclerView.ViewHolder(binding.root) {

        private val context get() = binding.root.context

        fun bind(item: PopsFrom) {
            val countTextView = binding.countTextView
            // The badge appears only for a count of 2 or more, but its text is still set when
            // hidden.
            countTextView.isVisible = item.count > 1
            // A count of 12 shows "9+", while a count of 5 shows "5".
            countTextView.text = if (item.count > 9) "9+" else item.count.toString()

            // Types other than these two hide the picture.
            binding.profilePicture.isInvisible = true
            when (item.type) {
                // for friend invite
                "FRIENDS_INVITE" -> {
                    // With no invitee, binding stops here and the picture stays hidden; the count
                    // is already set.
                    val invitee = item.invitee ?: return
                    val profilePicture: ProfilePicture = binding.profilePicture
                    profilePicture.isInvisible = false
                    profilePicture.setContent(invitee.name, invitee.picture_url)
                }
                // for ads
                "REWARDED_ADS" -> {
                    val profilePicture: ProfilePicture = binding.profilePicture
                    // The color is resolved through the row's context, so it follows that
                    // context's theme.
                    val adsBackground = ColorStateList.valueOf(context.getColor(R.color.color_pops_ads_background))
                    profilePicture.isInvisible = false
                    // Supplies the ads icon and background in place of a user's name and picture
                    // URL.
                    profilePicture.overrideContent("", adsBackground, R.drawable.ic_ads)
                }
            }
        }
    }

    companion object {
        /**
         * Both callbacks use full equality. An entry whose fields change is treated as a removal
         * plus an insertion rather than an in-place update. areContentsTheSame only runs when the
         * items already match, so it always returns true.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<PopsFrom>() {
            override fun areItemsTheSame(
                oldItem: PopsFrom,
                newItem: PopsFrom
            ) = oldItem == newItem

            override fun areContentsTheSame(
                oldItem: PopsFrom,
                newItem: PopsFrom
            ) = oldItem == newItem
        }
    }
}
