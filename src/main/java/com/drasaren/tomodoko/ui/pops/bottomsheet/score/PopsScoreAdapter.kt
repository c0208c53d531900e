/*
 * Shows score rows in a RecyclerView, where each row is either an ads entry or an invited user
 * with a score. onBindViewHolder picks the bind overload from the item's subtype, and one view
 * holder layout serves both kinds. The interval passed to the constructor only changes the wording
 * of an ads row's name line. DiffUtil matches users by invitee and ads rows by score, then
 * compares their contents with equals.
 */
package com.drasaren.tomodoko.ui.pops.bottomsheet.score

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdapterItemPopsScoreBinding

/**
 * interval is compared with the literal "ACCUMULATED", and any other value gets the share wording.
 */
class PopsScoreAdapter(private val interval: String) :
    ListAdapter<PopsScoreUiModel, PopsScoreAdapter.ViewHolder>(ITEM_COMPARATOR) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is PopsScoreUiModel.AdsItem -> holder.bind(item)
            is PopsScoreUiModel.UserItem -> holder.bind(item)
            // A null item leaves the holder unchanged, so the row keeps whatever it showed last.
            null -> {
                // no-op
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            AdapterItemPopsScoreBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    inner class ViewHolder(private val binding: AdapterItemPopsScoreBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val context: Context get() = binding.root.context

        @SuppressLint("SetTextI18n")
        fun bind(item: PopsScoreUiModel.AdsItem) {
            // Ads rows show a fixed music-note icon on a translucent tint instead of a profile
            // picture.
            binding.profilePicture.overrideContent(
                "",
                ColorStateList.valueOf(context.getColor(R.color.translucent)),
                R.drawable.ic_music_note
            )
            binding.scoreTextView.text = item.score.toString()
            // Example: if interval is "ACCUMULATED" and the score is 40, the text is the overall
            // prefix, a space and "40". Otherwise 40 is formatted into the share_pops_word string.
            binding.nameTextView.text =
                if (interval == "ACCUMULATED") {
                    context.getString(R.string.overall_prefix) + " " + item.score.toString()
                } else {
                    context.getString(R.string.share_pops_word, item.score.toString())
                }
        }

        fun bind(item: PopsScoreUiModel.UserItem) {
            binding.profilePicture.setContent(item.invitee.name, item.invitee.picture_url)
            binding.scoreTextView.text = item.score.toString()
            binding.nameTextView.text = item.invitee.name
        }
    }

    companion object {
        private const val TAG = "PopsScoreAdapter"
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<PopsScoreUiModel>() {
            // Two ads rows with equal scores count as the same item, so a changed score appears as
            // a removal plus an insertion. Rows of different types never match.
            override fun areItemsTheSame(oldItem: PopsScoreUiModel, newItem: PopsScoreUiModel) =
                (oldItem is PopsScoreUiModel.UserItem && newItem is PopsScoreUiModel.UserItem && newItem.invitee == oldItem.invitee) ||
                        (oldItem is PopsScoreUiModel.AdsItem && newItem is PopsScoreUiModel.AdsItem && oldItem.score == newItem.score)

            override fun areContentsTheSame(
                oldItem: PopsScoreUiModel,
                newItem: PopsScoreUiModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
