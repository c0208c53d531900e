/*
 * Feeds a RecyclerView with timeline notification rows of three kinds: section titles, a loading
 * row and notifications. It does this through a ListAdapter that diffs each submitted list with
 * ITEM_COMPARATOR. getItemViewType maps each row's class to a layout resource, onCreateViewHolder
 * switches on that same id to inflate the matching binding, and onBindViewHolder casts the holder
 * back and fills it. A notification row shows a profile picture, a title followed by a smaller,
 * secondary-colored relative time, and a location subtitle. Tapping a row passes its target to the
 * onItemClicked callback given to the constructor.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.TimelineNotificationTarget
import com.drasaren.tomodoko.databinding.AdapterItemTimelineNotificationBinding
import com.drasaren.tomodoko.databinding.AdapterItemTimelineNotificationTitleBinding
import com.drasaren.tomodoko.databinding.AdaptetItemTimelineLoadingBinding
import com.drasaren.tomodoko.ui.profile.timeline.notification.NotificationAction
import com.drasaren.tomodoko.ui.profile.timeline.notification.TimelineNotificationUiModel
import com.drasaren.tomodoko.utility.convertDpToPx
import com.drasaren.tomodoko.utility.getColorFromTheme
import com.drasaren.tomodoko.utility.getTimeLongTextUnits
import com.drasaren.tomodoko.utility.getTimeUnitValues
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/**
 * onItemClicked receives the tapped notification's target, and every notification holder calls it
 * through the inner-class reference to this adapter.
 */
class TimelineNotificationAdapter(
    private val onItemClicked: (target: TimelineNotificationTarget) -> Unit,
) :
    ListAdapter<TimelineNotificationUiModel, RecyclerView.ViewHolder>(ITEM_COMPARATOR) {
    companion object {
        private val ITEM_COMPARATOR = object : DiffUtil.ItemCallback<TimelineNotificationUiModel>() {
            override fun areItemsTheSame(
                oldItem: TimelineNotificationUiModel,
                newItem: TimelineNotificationUiModel
            ): Boolean {
                // Identity is decided by subclass alone, not by id, so any two Notification rows
                // count as the same item. Differences between them show up only through
                // areContentsTheSame, which makes DiffUtil rebind the row in place instead of
                // reporting a move or an insert.
                return (oldItem is TimelineNotificationUiModel.Loading && newItem is TimelineNotificationUiModel.Loading) ||
                        (oldItem is TimelineNotificationUiModel.Title && newItem is TimelineNotificationUiModel.Title) ||
                        (oldItem is TimelineNotificationUiModel.Notification && newItem is TimelineNotificationUiModel.Notification)
            }

            override fun areContentsTheSame(
                oldItem: TimelineNotificationUiModel,
                newItem: TimelineNotificationUiModel
            ): Boolean {
                // Loading rows always match, and Title rows match when they use the same string
                // resource. Notification rows match only when the viewer's profile id and every
                // notification and target field read by bind are equal, so a change in any of
                // those fields triggers a rebind.
                return (oldItem is TimelineNotificationUiModel.Loading && newItem is TimelineNotificationUiModel.Loading) ||
                        (oldItem is TimelineNotificationUiModel.Title && newItem is TimelineNotificationUiModel.Title && oldItem.titleResource == newItem.titleResource) ||
                        (oldItem is TimelineNotificationUiModel.Notification && newItem is TimelineNotificationUiModel.Notification
                                && oldItem.selfProfile?.id == newItem.selfProfile?.id
                                && oldItem.notification.id == newItem.notification.id
                                && oldItem.notification.action == newItem.notification.action
                                && oldItem.notification.action_user_profile.id == newItem.notification.action_user_profile.id
                                && oldItem.notification.created_at == newItem.notification.created_at
                                && oldItem.notification.target.id == newItem.notification.target.id
                                && oldItem.notification.target.type == newItem.notification.target.type
                                && oldItem.notification.target.content == newItem.notification.target.content
                                && oldItem.notification.target.place_address == newItem.notification.target.place_address
                                && oldItem.notification.target.place_icon == newItem.notification.target.place_icon
                                && oldItem.notification.target.place_name == newItem.notification.target.place_name
                                && oldItem.notification.target.distance == newItem.notification.target.distance
                                && oldItem.notification.target.subtype == newItem.notification.target.subtype
                                )
            }

        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The layout resource id doubles as the view type, so onCreateViewHolder must switch on
        // these same three ids. Any class other than Title or Loading falls through to the
        // notification layout.
        return when (item) {
            is TimelineNotificationUiModel.Title -> R.layout.adapter_item_timeline_notification_title
            is TimelineNotificationUiModel.Loading -> R.layout.adaptet_item_timeline_loading
            else -> R.layout.adapter_item_timeline_notification
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The as? casts mean a holder of an unexpected type is skipped without binding instead of
        // throwing.
        when (val item = getItem(position)) {
            is TimelineNotificationUiModel.Title -> {
                (holder as? TimelineNotificationTitleViewHolder)?.bind(item)
            }

            is TimelineNotificationUiModel.Loading -> {
                // the loading row has nothing to bind
            }

            is TimelineNotificationUiModel.Notification -> {
                (holder as? TimelineNotificationViewHolder)?.bind(
                    item
                )
            }


        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            R.layout.adapter_item_timeline_notification_title -> {
                val item = AdapterItemTimelineNotificationTitleBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                TimelineNotificationTitleViewHolder(item)
            }

            // The loading row is created from its inflated root view only and has no bind step.
            R.layout.adaptet_item_timeline_loading -> {
                ProfileItemViewHolder(
                    AdaptetItemTimelineLoadingBinding.inflate(
                        layoutInflater,
                        parent,
                        false
                    ).root
                )
            }

            else -> {
                // The else branch covers the notification layout and any view type not matched
                // above.
                val item = AdapterItemTimelineNotificationBinding.inflate(
                    layoutInflater,
                    parent,
                    false
                )
                TimelineNotificationViewHolder(item, this)
            }
        }
    }

    inner class TimelineNotificationViewHolder(
        internal val binding: AdapterItemTimelineNotificationBinding,
        internal val adapter: TimelineNotificationAdapter
    ) :
        RecyclerView.ViewHolder(
            binding.root
        ) {

        fun bind(
            item: TimelineNotificationUiModel.Notification,
        ) {
            val notification = item.notification
            @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
            val profile = notification.action_user_profile

            //region profile

            val memberProfiles = notification.action_user_profile

            // Visibility is set on every bind because holders are recycled, so a reused row must
            // not keep the double-picture layout shown by earlier state.
            binding.profilePicture.apply {
                visibility = View.VISIBLE
                binding.doubleProfilePictureLayout.visibility = View.GONE
                setShortProfile(profile)
            }

            //endregion

            //region profile name
            val profileName = memberProfiles.name
            // A like uses a resource with a format argument for the name. Any other action formats
            // the comment template with the name and the target content, and a null content
            // becomes an empty string.
            val title = if (notification.action == NotificationAction.LIKE.action) {
                binding.titleTextView.context.getString(
                    R.string.timeline_notification_title_like,
                    profileName
                )
            } else {
                binding.titleTextView.context.getString(
                    R.string.timeline_notification_title_comment
                ).format(
                    profileName,
                    notification.target.content ?: ""
                )
            }
            //endregion

            //region DateDiff
            val date = notification.created_at
            val currentTime = System.currentTimeMillis()
            // diff is the age of the notification measured against the device clock. Both helpers
            // below read it, one for the format text and unit label, the other for the numeric
            // value and unit value.
            val diff = currentTime - date
            val (formatTimeLong, unit) = diff.getTimeLongTextUnits(binding.root.context)
            val (time, unitT) = diff.getTimeUnitValues()
            // There are three cases. A zero value whose unit is seconds shows the just-now text. A
            // nonzero value is formatted alone into the long text. A zero value in any other unit
            // combines the formatted text with the unit label filled with unitT.
            val timeDiff =
                if (time == 0L && unit == binding.root.context.getString(R.string.time_unit_seconds))
                    binding.root.context.getString(R.string.common_just_now)
                else if (time != 0L)
                    formatTimeLong.format(time)
                else {
                    "${formatTimeLong.format(time)} ${unit.format(unitT)}"
                }
            // The relative time is styled first, and the title is inserted in front of it
            // afterwards.
            binding.titleTextView.apply {
                val span =
                    SpannableStringBuilder(timeDiff).apply {
                        // The spans cover offsets 0 to timeDiff.length only while the builder
                        // still holds the time text alone, which is why this step must come before
                        // the insert.
                        setSpan(
                            ForegroundColorSpan(
                                binding.root.context.getColorFromTheme(R.attr.textSecondary)
                            ),
                            0,
                            timeDiff.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // The false flag makes AbsoluteSizeSpan read its size as pixels, so 14 dp
                        // is converted to pixels first.
                        setSpan(
                            AbsoluteSizeSpan(
                                binding.root.context.convertDpToPx(14F),
                                false
                            ),
                            0,
                            timeDiff.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        // SPAN_EXCLUSIVE_EXCLUSIVE spans do not grow over text inserted at their
                        // start, so they shift right and the title stays unstyled. For example,
                        // with the prefix "Ann liked " (10 chars) and the time "5m", the spans end
                        // up covering offsets 10 to 12.
                        insert(0, "$title ")
                    }
                text = span
            }
            //endregion

            //region Location
            binding.subTitleTextView.text = Timeline(notification.target)
                .getLocationDescription(
                    binding.root.context,
                    item.selfProfile
                )
            //endregion

            //region onClick
            binding.root.setOnSingleClickListener {
                // The listener is set again on every bind, so a recycled row reports the target of
                // the notification it currently shows.
                onItemClicked(notification.target)
            }
            //endregion
        }

    }

    inner class TimelineNotificationTitleViewHolder(
        private val binding: AdapterItemTimelineNotificationTitleBinding
    ) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(
            item: TimelineNotificationUiModel.Title,
        ) {
            // The title row binds only the string resource carried by its model.
            binding.titleTextView.text =
                binding.root.context.getString(item.titleResource)
        }
    }
}
