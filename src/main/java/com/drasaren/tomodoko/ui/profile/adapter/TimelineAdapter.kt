/*
 * Renders a profile timeline of TimelineUiModel items in a RecyclerView, with one row layout for
 * each subtype. getItemViewType maps an item to a layout resource id, onCreateViewHolder builds
 * the matching holder from that id, and onBindViewHolder fills the holder from the item at that
 * position. ListAdapter hands list diffing to TimelineComparator. Only location rows receive
 * tutorial and eventListener, while message and no-data holders keep this adapter for their click
 * actions.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.AdaperItemSocialFeedNoDataBinding
import com.drasaren.tomodoko.databinding.AdapterItemJoinDateBinding
import com.drasaren.tomodoko.databinding.AdapterItemListBottomMessageBinding
import com.drasaren.tomodoko.databinding.AdapterItemTimelineLocationBinding
import com.drasaren.tomodoko.databinding.AdapterItemTimelineTitleBinding
import com.drasaren.tomodoko.databinding.AdaptetItemTimelineLoadingBinding
import com.drasaren.tomodoko.ui.photolocation.PhotoLocationClickListener
import com.drasaren.tomodoko.ui.profile.timeline.TimelineMessageType
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel
import com.drasaren.tomodoko.ui.profile.turtorial.TimelineTutorial
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import com.drasaren.tomodoko.utility.toDateString

class TimelineAdapter(
    val tutorial: TimelineTutorial?,
    val eventListener: TimelineItemCallback
) : ListAdapter<TimelineUiModel, RecyclerView.ViewHolder>(TimelineComparator()) {
    /**
     * Layout ids double as view types, so the same constant selects the layout in
     * onCreateViewHolder. The when has no else branch, so every subtype needs a branch here.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is TimelineUiModel.Loading -> R.layout.adaptet_item_timeline_loading
            is TimelineUiModel.TitleItem -> R.layout.adapter_item_timeline_title
            is TimelineUiModel.JoinDateItem -> R.layout.adapter_item_join_date
            is TimelineUiModel.LocationItem -> R.layout.adapter_item_timeline_location
            is TimelineUiModel.MessageItem -> R.layout.adapter_item_list_bottom_message
            is TimelineUiModel.SocialFeedNoData -> R.layout.adaper_item_social_feed_no_data
        }
    }

    /**
     * Every branch uses a safe cast, so a holder of an unexpected type is left unbound instead of
     * throwing.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when {
            item is TimelineUiModel.JoinDateItem -> {
                (viewHolder as? JoinDateViewHolder)?.let {
                    // Fills main_dialog_time with the join date, formatted using the join_month
                    // pattern, and the whole days since joining. The day count is (now - createAt)
                    // / 86400000, which truncates, so a createAt 36 hours ago gives 129600000 /
                    // 86400000 = 1.
                    it.binding.joinDateTextView.text = String.format(
                        it.binding.joinDateTextView.context.getString(R.string.main_dialog_time),
                        item.createAt.toDateString(it.binding.joinDateTextView.context.getString(R.string.join_month)),
                        ((System.currentTimeMillis() - item.createAt) / 86400000L).toString(),
                    )
                }
            }

            // Title rows bind nothing, and the inflated layout is shown as it is.
            item is TimelineUiModel.TitleItem -> {
                (viewHolder as? ProfileTertiaryViewHolder)?.let {
                }
            }

            // Passes the holder's absoluteAdapterPosition at bind time instead of the position
            // parameter.
            item is TimelineUiModel.LocationItem -> {
                (viewHolder as? LocationViewHolder)?.bind(
                    item,
                    viewHolder.absoluteAdapterPosition
                )
            }

            item is TimelineUiModel.MessageItem -> {
                (viewHolder as? BottomMessageViewHolder)?.binding?.messageTextView?.let {

                    // Each message type maps to its own string, and the friend empty, privacy and
                    // offline texts insert item.userName.
                    it.text = when (item.messageType) {
                        TimelineMessageType.SELF_EMPTY_LIST -> it.context.getString(R.string.you_haven_t_uploaded_any_posts_yet_upload_your_first_post)
                        TimelineMessageType.FRIEND_EMPTY_LIST -> it.context.getString(
                            R.string.list_bottom_message_no_my_posts,
                            item.userName,
                        )

                        TimelineMessageType.FRIEND_PRIVACY -> it.context.getString(
                            R.string.list_bottom_message_friend_privacy,
                            item.userName,
                        )

                        TimelineMessageType.SELF_PRIVACY -> it.context.getString(
                            R.string.please_adjust_your_privacy_settings_the_setting_page,
                        )

                        TimelineMessageType.NOT_FRIEND -> it.context.getString(
                            R.string.you_are_not_friends_yet,
                        )

                        TimelineMessageType.FRIEND_OFFLINE -> it.context.getString(
                            R.string.list_bottom_message_friend_offline,
                            item.userName,
                        )
                    }

                    // Only the self-privacy message is underlined and clickable. The else branch
                    // clears both, so a recycled view that last showed that message does not keep
                    // its link styling or listener.
                    if (item.messageType == TimelineMessageType.SELF_PRIVACY) {
                        it.paint.isUnderlineText = true
                        // The unchecked cast is reached only after the safe cast above succeeded,
                        // and the click opens PrivacySettingClickAction on the holder's adapter.
                        it.setOnSingleClickListener(
                            PrivacySettingClickAction(
                                (viewHolder as BottomMessageViewHolder).adapter
                            )
                        )
                    } else {
                        it.paint.isUnderlineText = false
                        it.setOnClickListener(null)
                    }
                }
            }

            // Loading rows bind nothing either.
            item is TimelineUiModel.Loading -> {
                (viewHolder as? ProfileSecondaryViewHolder)?.let {
                }
            }

            // Wires the settings button to the invoke method of a PhotoLocationClickListener built
            // from the holder's adapter and the value 12.
            item is TimelineUiModel.SocialFeedNoData -> {
                (viewHolder as? NoDataViewHolder)?.binding?.btnSetting?.setOnSingleClickListener(
                    PhotoLocationClickListener(
                        (viewHolder as NoDataViewHolder).adapter,
                        12,
                    )::invoke
                )
            }
        }
    }

    /**
     * viewType is the layout id returned by getItemViewType for this position.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val view = when (viewType) {
            // The no-data holder receives this adapter, which the bind step later hands to
            // PhotoLocationClickListener.
            R.layout.adaper_item_social_feed_no_data -> {
                NoDataViewHolder(
                    this,
                    AdaperItemSocialFeedNoDataBinding.inflate(
                        inflater,
                        viewGroup,
                        false
                    )
                )
            }

            R.layout.adapter_item_join_date -> {
                JoinDateViewHolder(
                    AdapterItemJoinDateBinding.inflate(
                        inflater,
                        viewGroup,
                        false
                    )
                )
            }

            // Location holders receive the optional tutorial and the eventListener, so they handle
            // their own events.
            R.layout.adapter_item_timeline_location -> {
                LocationViewHolder(
                    tutorial,
                    AdapterItemTimelineLocationBinding.inflate(
                        inflater,
                        viewGroup,
                        false
                    ),
                    eventListener
                )
            }

            // Title and loading holders keep only the binding's root view, because nothing is
            // bound into them.
            R.layout.adapter_item_timeline_title -> {
                ProfileTertiaryViewHolder(
                    AdapterItemTimelineTitleBinding.inflate(
                        inflater,
                        viewGroup,
                        false
                    ).root
                )
            }

            R.layout.adaptet_item_timeline_loading -> {
                ProfileSecondaryViewHolder(
                    AdaptetItemTimelineLoadingBinding.inflate(
                        inflater,
                        viewGroup,
                        false
                    ).root
                )
            }

            else -> {
                // The else branch catches the message layout and any other id, so an unmatched
                // view type still produces a BottomMessageViewHolder.
                BottomMessageViewHolder(
                    this,
                    AdapterItemListBottomMessageBinding.inflate(
                        inflater,
                        viewGroup,
                        false
                    )
                )
            }
        }
        return view
    }
}
