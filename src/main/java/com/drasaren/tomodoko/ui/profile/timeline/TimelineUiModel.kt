/*
 * Defines the fixed set of row models a timeline list can hold: loading, join date, title,
 * message, location entry and an empty social-feed state.
 */
package com.drasaren.tomodoko.ui.profile.timeline

import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.UserLocationsResult

/**
 * Being sealed, a when over these subtypes can be exhaustive without an else branch.
 */
sealed class TimelineUiModel {
    data object Loading : TimelineUiModel()
    data class JoinDateItem(val createAt: Long) : TimelineUiModel()
    data object TitleItem : TimelineUiModel()
    data class MessageItem(val userName: String, val messageType: TimelineMessageType) :
        TimelineUiModel()

    /**
     * Carries one location entry with its display flags; selfSpecialPlace defaults to null, so
     * callers may leave it out.
     */
    data class LocationItem(
        val location: Timeline,
        val targetProfile: ShortProfile?,
        val unlockTimelineDays: Int?,
        val isFirstItem: Boolean,
        val isSelf: Boolean,
        val isRewarded: Boolean,
        val showSeparationLine: Boolean,
        val timelineTrip: TimelineTrip?,
        val showAddSpecialPlaceButton: Boolean,
        val showLikeUsers: Boolean,
        val shortTopPadding: Boolean,
        val selfSpecialPlace: UserLocationsResult? = null
    ) : TimelineUiModel()

    data object SocialFeedNoData : TimelineUiModel()
}
