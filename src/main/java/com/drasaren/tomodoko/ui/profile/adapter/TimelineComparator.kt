/*
 * Tells DiffUtil how to match and compare TimelineUiModel rows. Items of different subtypes never
 * match, and two items of the same subtype match, except that LocationItems also need an equal
 * location. Contents are then compared field by field for each subtype, so a matched row is
 * rebound in place when one of its flags changes.
 */
package com.drasaren.tomodoko.ui.profile.adapter

import androidx.recyclerview.widget.DiffUtil
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel

class TimelineComparator : DiffUtil.ItemCallback<TimelineUiModel>() {

    override fun areItemsTheSame(
        oldItem: TimelineUiModel,
        newItem: TimelineUiModel
    ): Boolean {

        return (oldItem is TimelineUiModel.JoinDateItem && newItem is TimelineUiModel.JoinDateItem)
                || (oldItem is TimelineUiModel.TitleItem && newItem is TimelineUiModel.TitleItem)
                || (oldItem is TimelineUiModel.LocationItem && newItem is TimelineUiModel.LocationItem
                && oldItem.location == newItem.location)
                || (oldItem is TimelineUiModel.MessageItem && newItem is TimelineUiModel.MessageItem)
                || (oldItem is TimelineUiModel.Loading && newItem is TimelineUiModel.Loading)
                || (oldItem is TimelineUiModel.SocialFeedNoData && newItem is TimelineUiModel.SocialFeedNoData)
    }

    /**
     * TitleItem, Loading and SocialFeedNoData pairs always report equal contents, so once matched
     * they are never rebound. Profile and special-place ids use safe calls, so two null references
     * count as equal. For example, two LocationItems with the same location where only isRewarded
     * flips match as the same item but fail this check, so DiffUtil updates that row instead of
     * removing and inserting it.
     */
    override fun areContentsTheSame(
        oldItem: TimelineUiModel,
        newItem: TimelineUiModel
    ): Boolean {
        return (oldItem is TimelineUiModel.JoinDateItem && newItem is TimelineUiModel.JoinDateItem
                && oldItem.createAt == newItem.createAt)
                || (oldItem is TimelineUiModel.TitleItem && newItem is TimelineUiModel.TitleItem)
                || (oldItem is TimelineUiModel.LocationItem && newItem is TimelineUiModel.LocationItem
                && oldItem.location == newItem.location
                && oldItem.targetProfile?.id == newItem.targetProfile?.id
                && oldItem.unlockTimelineDays == newItem.unlockTimelineDays
                && oldItem.isFirstItem == newItem.isFirstItem
                && oldItem.isSelf == newItem.isSelf
                && oldItem.isRewarded == newItem.isRewarded
                && oldItem.showSeparationLine == newItem.showSeparationLine
                && oldItem.showAddSpecialPlaceButton == newItem.showAddSpecialPlaceButton
                && oldItem.showLikeUsers == newItem.showLikeUsers
                && oldItem.shortTopPadding == newItem.shortTopPadding
                && oldItem.selfSpecialPlace?.id == newItem.selfSpecialPlace?.id)
                || (oldItem is TimelineUiModel.MessageItem && newItem is TimelineUiModel.MessageItem &&
                oldItem.userName == newItem.userName
                && oldItem.messageType == newItem.messageType)
                || (oldItem is TimelineUiModel.Loading && newItem is TimelineUiModel.Loading)
                || (oldItem is TimelineUiModel.SocialFeedNoData && newItem is TimelineUiModel.SocialFeedNoData)
    }
}
