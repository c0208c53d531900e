/*
 * Builds the ordered list of timeline UI items for a profile: a join-date item first, then either
 * one empty-state message or a title followed by a location item per timeline, and an optional
 * loading item last. While building, it looks up names for unknown places from their stay
 * coordinates and passes resolved addresses of the user's own places and stays to the view model.
 * It also sets the view model's page-end flag and remembered membership id, and a membership
 * change can restart timeline loading.
 */
package com.drasaren.tomodoko.ui.profile

import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.profile.timeline.TimelineMessageType
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel
import com.drasaren.tomodoko.utility.LocationUtils
import java.math.BigInteger
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

// 組成時間軸 item 清單
suspend fun buildTimelineItems(
    profile: ShortProfile,
    viewModel: TimelineViewModel,
    timelines: List<Timeline>?,
    membership: Membership?,
    sharedData: AgentSharedData?,
    showLoading: Boolean,
    rewarded: Boolean,
    places: List<UserLocationsResult>?
): List<TimelineUiModel> {
    val modelList = mutableListOf<TimelineUiModel>()
    val userId = profile.id
    val created_at = profile.created_at

    modelList.add(TimelineUiModel.JoinDateItem(created_at))

    // Only an empty, non-null list shows a message; a null list skips both branches and yields
    // just the join-date item, plus loading if requested.
    if (timelines?.isEmpty() == true) {
        val locationUpdatedTimestamp =
            sharedData?.status?.location?.updateTimestamp

        // This branch picks between two friend messages even for the user's own profile; only
        // without a location update time does isSelf decide the message.
        if (sharedData != null && locationUpdatedTimestamp != null) {
            val currentTimestamp = System.currentTimeMillis()
            val timeDifference = currentTimestamp - locationUpdatedTimestamp

            // The offline threshold grows with the membership tier: a location last updated 31
            // days ago counts as offline for PLUS but not for PREMIUM, and a null membership or
            // any other id counts as online.
            val isOffline = when (membership?.id) {
                MembershipType.NONE.type -> timeDifference > 2 * 24 * 60 * 60 * 1000L // 2 days
                MembershipType.PLUS.type -> timeDifference > 30 * 24 * 60 * 60 * 1000L // 30 days
                MembershipType.PREMIUM.type -> timeDifference > 90 * 24 * 60 * 60 * 1000L // 90 days
                else -> false
            }

            modelList.add(
                TimelineUiModel.MessageItem(
                    profile.name ?: "",
                    if (isOffline) TimelineMessageType.FRIEND_OFFLINE else TimelineMessageType.FRIEND_EMPTY_LIST
                )
            )
        } else {
            modelList.add(
                TimelineUiModel.MessageItem(
                    profile.name ?: "",
                    if (profile.isSelf()) TimelineMessageType.SELF_EMPTY_LIST else TimelineMessageType.FRIEND_EMPTY_LIST
                )
            )
        }
    } else {
        timelines?.let { fetchedTimelines ->
            modelList.add(TimelineUiModel.TitleItem)

            for (index in fetchedTimelines.indices) {
                val timeline = fetchedTimelines[index]
                // The cutoff dates are three and 31 days before today in the system time zone, and
                // they are compared with the timeline's end date in that zone.
                val today = LocalDate.now(ZoneId.systemDefault())
                val lastTwoDays = today.minusDays(3)
                val lastThirtyDaysDays = today.minusDays(31)
                val timelineDate = Instant.ofEpochMilli(timeline.end_at)
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate()

                // Only a timeline ending exactly on its tier's cutoff date gets a value: NONE
                // ending three days ago gets 30, PLUS ending 31 days ago gets 90, and every other
                // timeline gets null.
                val unlockTimelineDays =
                    if (membership != null && (membership.id == MembershipType.NONE.type) && (timelineDate == lastTwoDays)) {
                        30
                    } else if (membership != null && (membership.id == MembershipType.PLUS.type) && (timelineDate == lastThirtyDaysDays)) {
                        90
                    } else {
                        null
                    }
                // getNearSpecialData returns trip data and possibly a replacement timeline, built
                // from the place list and whether the profile is the user's own.
                val (tripData, updatedTimeline) = timeline.getNearSpecialData(
                    viewModel.appContext,
                    timeline,
                    profile.isSelf(),
                    places
                )
                val tempTimeline = updatedTimeline ?: timeline
                // On another user's profile an unknown special place also needs a name lookup, but
                // the result only goes into the shown copy and is never sent to the view model.
                val needGetAddress =
                    !profile.isSelf() && tempTimeline.isUnknownSpecialPlace()
                val adjustedTimeline = if (tempTimeline.isUnknownPlace() || needGetAddress) {
                    // Without stay coordinates locationName stays null, so the timeline is kept
                    // unchanged.
                    val locationName =
                        tempTimeline.getStayLatLng()?.let {
                            with(LocationUtils) { it.getLocationNameWithRetry(viewModel.appContext) }
                        }
                    if (!locationName.isNullOrEmpty()) {
                        if (needGetAddress) {
                            tempTimeline.copy(place_name = locationName)
                        } else {
                            // For the user's own unknown places the name goes to
                            // updateUserPlaceAddress only when the place id parses as a positive
                            // integer, such as "12" but not "0" or "abc".
                            val placeId = tempTimeline.place_id?.toBigIntegerOrNull()
                            if (!tempTimeline.id.isNullOrEmpty() && !tempTimeline.place_id.isNullOrEmpty() && (placeId != null && placeId > BigInteger.ZERO)) {
                                viewModel.updateUserPlaceAddress(
                                    tempTimeline.id,
                                    tempTimeline.place_id,
                                    locationName
                                )
                            }
                            // A timeline with no place id but a stay id updates the stay instead;
                            // either way the shown copy carries the new name.
                            if (!tempTimeline.id.isNullOrEmpty() && tempTimeline.place_id.isNullOrEmpty() && !tempTimeline.stay_id.isNullOrEmpty()) {
                                viewModel.updateStayPlaceAddress(
                                    tempTimeline.id,
                                    tempTimeline.stay_id,
                                    locationName
                                )
                            }
                            tempTimeline.copy(place_name = locationName)
                        }
                    } else {
                        tempTimeline
                    }
                } else {
                    tempTimeline
                }

                // Custom places exclude home and night places; creation stays allowed while their
                // count is below the premium limit minus one, so with a limit of 5 at most 3 may
                // already exist.
                val specialPlaces = places?.filter { !it.isHomePlace && !it.isNightPlace }
                val canBeCreate =
                    specialPlaces.isNullOrEmpty() || specialPlaces.size < ToMoConfig.PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT - 1
                // index == 0 marks the first item and index != size - 1 marks every item but the
                // last; the create flag also requires that no trip data was found.
                modelList.add(
                    TimelineUiModel.LocationItem(
                        adjustedTimeline,
                        profile,
                        unlockTimelineDays,
                        index == 0,
                        profile.isSelf(),
                        rewarded,
                        index != fetchedTimelines.size - 1,
                        viewModel.getTripData(adjustedTimeline),
                        canBeCreate && tripData == null,
                        false,
                        false,
                        tripData
                    )
                )
                // Without a reward, iteration stops at the first locked timeline, so any later
                // timelines in the list are not shown.
                if (unlockTimelineDays != null && !rewarded) break // only add last timeline with unlockTimelineDays
            }

            // Paging also ends when the view model's stored list is null or empty or its last
            // entry has no id.
            val lastItem = modelList.lastOrNull()
            if (lastItem is TimelineUiModel.LocationItem && lastItem.unlockTimelineDays != null) {
                viewModel.isTimelinePageEnd =
                    true // don't load more timeline if last timeline has unlockTimelineDays
            } else {
                if (viewModel.timelineDataList.value?.lastOrNull()?.id.isNullOrEmpty()) {
                    viewModel.isTimelinePageEnd = true
                }
            }

            // Membership ids are compared by order: a higher id reloads while keeping the current
            // list, and a lower id clears the list before reloading; both reset the reward flag.
            // The first membership seen is only recorded.
            val currentMembershipId = viewModel.lastMembershipId
            if (membership != null && currentMembershipId != membership.id) {
                when {
                    currentMembershipId != null -> {
                        when {
                            currentMembershipId < membership.id -> {
                                // The page-end flag set above is cleared before the new request so
                                // that loading can continue.
                                viewModel.isTimelinePageEnd = false
                                viewModel.getTimelineList(userId)
                                viewModel.isRewarded.emit(false)
                                viewModel.lastMembershipId = membership.id
                            }

                            currentMembershipId > membership.id -> {
                                viewModel.timelineDataList.emit(null)
                                viewModel.isTimelinePageEnd = false
                                viewModel.getTimelineList(userId)
                                viewModel.isRewarded.emit(false)
                                viewModel.lastMembershipId = membership.id
                            }

                            else -> {
                                viewModel.isRewarded.emit(false)
                                viewModel.lastMembershipId = membership.id
                            }
                        }
                    }

                    else -> {
                        viewModel.lastMembershipId = membership.id
                    }
                }
            }
        }
    }

    // The loading item always comes last, after the join date and any message or location items.
    if (showLoading) {
        modelList.add(TimelineUiModel.Loading)
    }
    return modelList
}
