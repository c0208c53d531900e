/*
 * Shows TimelinePost comments in a RecyclerView. ListAdapter diffs each submitted list with
 * ITEM_COMPARATOR and binds only the rows that changed. Each ViewHolder builds a title from the
 * author's name followed by a grey, smaller elapsed-time label, then shows the content and picture
 * and tints the row when the post asks for a highlight. Taps on the row and on its more button
 * pass the bound post to the constructor's two lambdas.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.TimelinePost
import com.drasaren.tomodoko.databinding.AdapterItemTimelineCommentBinding
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.getTimeLongTextUnits
import com.drasaren.tomodoko.utility.getTimeUnitValues
import com.drasaren.tomodoko.utility.setOnSingleClickListener

class TimelineCommentAdapter(val onItemClicked: (TimelinePost) -> Unit, val onMoreClicked: (TimelinePost) -> Unit) :
    ListAdapter<TimelinePost, TimelineCommentAdapter.ViewHolder>(ITEM_COMPARATOR) {

    inner class ViewHolder(private val binding: AdapterItemTimelineCommentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val context: Context = binding.root.context

        /**
         * The elapsed milliseconds since createdAt go through the two extensions to produce a
         * format pair and a value pair. A zero count whose unit format equals the seconds string
         * gives the just-now text. A nonzero count fills durationFormat alone. A zero count in any
         * other unit also appends unitsFormat filled with units.
         */
        private fun getDuration(createdAt: Long): String {
            val currentTime = System.currentTimeMillis()
            val timeDifference = currentTime - createdAt

            val (durationFormat, unitsFormat) = timeDifference.getTimeLongTextUnits(context)
            val (duration, units) = timeDifference.getTimeUnitValues()

            return if (duration == 0L && unitsFormat == context.getString(R.string.global_second)) {
                context.getString(R.string.global_just_now)
            } else if (duration != 0L) {
                String.format(durationFormat, duration)
            } else {
                String.format(durationFormat, duration) + " " + String.format(unitsFormat, units)
            }
        }

        /**
         * The spans cover only the duration, and the title plus a space is inserted before it
         * afterwards. SPAN_EXCLUSIVE_EXCLUSIVE keeps that inserted text out of the spans, so title
         * "Ann" and duration "5m" give "Ann 5m" with both spans at characters 4 to 6.
         */
        private fun getFormatTitle(title: String, duration: String): SpannableStringBuilder {
            val spannable = SpannableStringBuilder(duration)
            val color = context.getColorFromTheme(R.attr.color_theme_grey600)
            spannable.setSpan(
                ForegroundColorSpan(color), 0, duration.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val px14sp = context.convertDpToPx(14f)
            spannable.setSpan(
                AbsoluteSizeSpan(px14sp, false),
                0,
                duration.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannable.insert(0, "$title ")
            return spannable
        }

        /**
         * Text, listeners and background are all reset on every call because a recycled holder
         * keeps the previous post's state. A null name leaves only a leading space before the
         * time.
         */
        fun bind(item: TimelinePost) {
            val userProfile = item.user_profile

            binding.apply {
                titleTextView.text = getFormatTitle(userProfile.name ?: "", getDuration(item.created_at))
                contentTextView.text = item.content

                profilePictureImageView.setShortProfile(userProfile)

                btnMore.setOnSingleClickListener {
                    onMoreClicked(item)
                }
                root.setOnSingleClickListener {
                    onItemClicked(item)
                }
                // Both branches set a colour, so a highlighted row that is recycled for a plain
                // post loses its tint.
                root.setBackgroundColor(
                    if (item.showHighlightBackground)
                        context.getColorFromTheme(R.attr.color_theme_primary)
                    else
                        ContextCompat.getColor(context, R.color.value_f2f2f2)
                )
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(AdapterItemTimelineCommentBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = getItem(position)!!
        viewHolder.bind(item)
    }

    companion object {
        /**
         * Both callbacks check id, content, creation time, like count, author id, and whether the
         * old liked_by contains every entry of the new one. Any difference makes DiffUtil treat
         * the row as a new item rather than an update.
         */
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<TimelinePost>() {
            override fun areItemsTheSame(oldItem: TimelinePost, newItem: TimelinePost): Boolean =
                (oldItem.id == newItem.id)
                        && (oldItem.liked_by.containsAll(newItem.liked_by))
                        && (oldItem.content == newItem.content)
                        && (oldItem.created_at == newItem.created_at)
                        && (oldItem.likes == newItem.likes)
                        && (oldItem.user_profile.id == newItem.user_profile.id)

            override fun areContentsTheSame(oldItem: TimelinePost, newItem: TimelinePost): Boolean =
                (oldItem.id == newItem.id)
                        && (oldItem.liked_by.containsAll(newItem.liked_by))
                        && (oldItem.content == newItem.content)
                        && (oldItem.created_at == newItem.created_at)
                        && (oldItem.likes == newItem.likes)
                        && (oldItem.user_profile.id == newItem.user_profile.id)
        }
    }
}
