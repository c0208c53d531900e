/*
 * Turns a page of timelines into feed rows. Each entry with a known agent becomes a location item,
 * enriched with special-place data; for unknown places it also gets a resolved address, which may
 * be written back through the view model. The builder then decides whether paging has ended,
 * reacts to membership changes by reloading or clearing the list, and appends a loading row when
 * more is requested.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel
import com.drasaren.tomodoko.utility.LocationUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import java.math.BigInteger
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import kotlin.text.toBigIntegerOrNull

class SocialFeedTimelineBuilder(private val viewModel: SocialFeedViewModel) {

    suspend operator fun invoke(
        timelines: List<Timeline>?,
        currentMembership: Membership?,
        agentDataList: List<AgentSharedData>?,
        isLoadMore: Boolean,
        isCurrentUserSubscriptionValid: Boolean,
        userFreshLocations: List<UserLocationsResult>?,
    ): List<TimelineUiModel> {
        val itemList = arrayListOf<TimelineUiModel>()
        // A null list yields no rows and an empty one yields a single no-data row. Both return
        // before the paging and membership handling below.
        timelines ?: return itemList
        if (timelines.isEmpty()) {
            itemList.add(TimelineUiModel.SocialFeedNoData)
            return itemList
        }

        for ((index, timeline) in timelines.withIndex()) {
            val isCurrentUser = timeline.uid == SharedPrefUtils.getUID()
            // Entries with no matching agent or no profile are skipped. The first and has-next
            // flags still use original indices, so if the first entry is skipped no row is marked
            // first.
            val agentData = agentDataList?.find { it.profile.id == timeline.uid } ?: continue
            val friendProfile = agentData.profile?.toShortProfile() ?: continue

            // Lock days are recomputed per entry in the device zone: today minus 3 days for the
            // none plan and minus 31 days for plus. On day 10 of a month, a none-plan entry ending
            // on day 7 matches.
            val now = LocalDate.now(ZoneId.systemDefault())
            val nonePlanLockDate = now.minusDays(3)
            val plusPlanLockDate = now.minusDays(31)

            // end_at is read as epoch milliseconds and compared only by local calendar day, so any
            // time on the lock day matches.
            val endDate = Instant.ofEpochMilli(timeline.end_at).atZone(ZoneId.systemDefault()).toLocalDate()

            // Stays null unless the entry ends exactly on its plan's lock day; other membership
            // ids never set it.
            var unlockTimelineDays: Int? = null
            if (currentMembership != null) {
                when {
                    currentMembership.id == MembershipType.NONE.type && endDate == nonePlanLockDate -> {
                        unlockTimelineDays = 30
                    }
                    currentMembership.id == MembershipType.PLUS.type && endDate == plusPlanLockDate -> {
                        unlockTimelineDays = 90
                    }
                }
            }

            // A non-null string id here means a special place name matched, and it later turns off
            // the custom place flag.
            val (locationNameStringId, matchedLandmark) = timeline.getNearSpecialData(
                viewModel.appContext,
                timeline,
                friendProfile.isSelf(),
                userFreshLocations
            )
            val updatedTimeline = matchedLandmark ?: timeline

            // Only another user's entries count as unknown special places. They get a local
            // address copy only, while unknown places may also push the address to the view model.
            val isUnknownSpecialPlaceTimeline = !isCurrentUser && updatedTimeline.isUnknownSpecialPlace()

            var finalTimeline = updatedTimeline
            if (updatedTimeline.isUnknownPlace() || isUnknownSpecialPlaceTimeline) {
                updatedTimeline.getStayLatLng()?.let { latLng ->
                    val address = with(LocationUtils) { latLng.getLocationNameWithRetry(viewModel.appContext) }
                    if (!address.isNullOrEmpty()) {
                        if (isUnknownSpecialPlaceTimeline) {
                            finalTimeline = updatedTimeline.copy(place_address = address)
                        } else {
                            // The place address is written back only for a non-empty id and a
                            // place_id that parses as a positive integer, so "0" or "abc" is
                            // skipped.
                            val placeIdBigInt = updatedTimeline.place_id?.toBigIntegerOrNull()
                            val uid = updatedTimeline.id
                            val pid = updatedTimeline.place_id
                            if (!uid.isNullOrEmpty() && !pid.isNullOrEmpty() && placeIdBigInt != null && placeIdBigInt > BigInteger.ZERO) {
                                viewModel.updateUserPlaceAddress(uid, pid, address)
                            }

                            val stayId = updatedTimeline.stay_id
                            // Without a place_id, the address goes to the stay when a stay_id
                            // exists; the local copy gets the address either way.
                            if (!uid.isNullOrEmpty() && pid.isNullOrEmpty() && !stayId.isNullOrEmpty()) {
                                viewModel.updateStayPlaceAddress(uid, stayId, address)
                            }
                            finalTimeline = updatedTimeline.copy(place_address = address)
                        }
                    }
                }
            }

            // Custom places other than home and night places
            val customPlaces = userFreshLocations?.filterNot {
                it.isHomePlace || it.isNightPlace
            }

            itemList.add(
                TimelineUiModel.LocationItem(
                    finalTimeline,
                    friendProfile,
                    unlockTimelineDays,
                    index == 0,
                    isCurrentUser,
                    viewModel.isRewarded.value,
                    index != timelines.size - 1,
                    viewModel.getTripData(finalTimeline),
                    (customPlaces.isNullOrEmpty()
                            || customPlaces.size < ToMoConfig.PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT - 1) && locationNameStringId == null,
                    true,
                    false,
                )
            )

            // Without a valid subscription, a locked entry ends the loop, so it becomes the last
            // row.
            if (unlockTimelineDays != null && !isCurrentUserSubscriptionValid) break
        }

        // Paging ends when the last row is locked or the view model's last stored timeline has no
        // id; otherwise the flag is left as it was.
        if ((itemList.lastOrNull() as? TimelineUiModel.LocationItem)?.unlockTimelineDays != null
        ) {
            viewModel.isTimelinePageEnd = true
        } else if (viewModel.timelineDataList.value?.lastOrNull()?.id.isNullOrEmpty()
        ) {
            viewModel.isTimelinePageEnd = true
        }

        // Handle membership changes to refresh or clear list
        val lastMembershipId = viewModel.lastMembershipId
        val membershipId = currentMembership?.id
        // Ids are compared as ordered values: a rise re-fetches the timeline and a drop clears the
        // data and refreshes. The first id seen is only recorded.
        if (membershipId != null && lastMembershipId != membershipId) {
            if (lastMembershipId != null) {
                if (lastMembershipId < membershipId) {
                    viewModel.isTimelinePageEnd = false
                    viewModel.getFriendsTimelineList(false)
                } else if (lastMembershipId > membershipId) {
                    viewModel.timelineDataList.emit(null)
                    viewModel.isTimelinePageEnd = false
                    viewModel.refreshList(true)
                }
                // Any change from a known id also resets the rewarded state.
                viewModel.isRewarded.emit(false)
            }
            viewModel.lastMembershipId = membershipId
        }

        // Added after the paging check, so this row never affects the locked-last test.
        if (isLoadMore) {
            itemList.add(TimelineUiModel.Loading)
        }
        return itemList
    }

}
