package com.drasaren.tomodoko.ui.profile.timeline.notification

import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.Timeline
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel
import com.drasaren.tomodoko.utility.LocationUtils
import java.math.BigInteger

/**
 * Builds the location item for the first of the given timelines.
 *
 * For an unknown place, resolves the place name from its coordinates and
 * updates the stored address of the user place or stay record.
 *
 * Side effects:
 * - May call `updateUserPlaceAddress` or `updateStayPlaceAddress`.
 */
class BuildLocationItems(
    private val viewModel: SingleTimelineViewModel
) {
    suspend operator fun invoke(
        timelines: List<Timeline>?,
        agentProfile: AgentProfile?,
        locations: List<UserLocationsResult>?
    ) : List<TimelineUiModel.LocationItem> {
        // Null or empty input returns an empty list without geocoding. Otherwise only the first
        // timeline becomes an item, so the result holds at most one entry.
        if (timelines.isNullOrEmpty()) return emptyList()
        var timeline = timelines.first()
        // ============================================================================
        // LOCATION REVERSE GEOCODING - RUNS FIRST
        // ============================================================================
        // Always update timeline with unknown place to the latest place name
        if (timeline.isUnknownPlace()) {
            // With no stayLatLng the name is null, so no address is updated and placeName is left
            // unchanged.
            val name = timeline.getStayLatLng()?.let { stayLatLng ->
                with(LocationUtils) { stayLatLng.getLocationNameWithRetry(viewModel.appContext) }
            }
            if (!name.isNullOrEmpty()) {
                // Check if place_id is valid (BigInteger > 0)
                val placeIdBigInt = timeline.place_id?.toBigIntegerOrNull()
                // place_id must parse as an integer above zero. For example, "42" passes, while
                // "0", "-3" or "abc" fail. A non-empty timeline id is also required.
                val isPlaceIdValid = !timeline.id.isNullOrEmpty() && placeIdBigInt != null && placeIdBigInt > BigInteger.ZERO

                if (isPlaceIdValid) {
                    // Valid place_id > 0: update the user's custom place
                    viewModel.updateUserPlaceAddress(timeline.id, timeline.place_id, name)
                }

                // Check if we should update stay record instead
                // Only update stay if place_id is empty AND stay_id is valid
                val shouldUpdateStay = !timeline.id.isNullOrEmpty() &&
                        timeline.place_id.isNullOrEmpty() &&
                        !timeline.stay_id.isNullOrEmpty()

                // Both updates cannot run together, because a valid place_id is never empty. A
                // non-empty but invalid place_id such as "0" updates neither record.
                if (shouldUpdateStay) {
                    // Update the stay record address
                    viewModel.updateStayPlaceAddress(timeline.id, timeline.stay_id, name)
                }
                // place_name is replaced locally even when neither address update ran.
                timeline = timeline.copy(place_name = name)
            }
        }
        // ============================================================================
        // END LOCATION REVERSE GEOCODING
        // ============================================================================
        // Calculate canAddCurrentPlace: true if user has no custom places or fewer than PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT - 1
        val customPlacesCount = locations?.filter { !it.isHomePlace && !it.isNightPlace }?.let { data ->
            if (data.isNotEmpty()) {
                data.size
            } else {
                0
            }
        } ?: 0

        // Home and night places are not counted. For example, with a limit of 5, counts 0 to 3
        // allow adding and 4 or more do not.
        val canAddCurrentPlace = customPlacesCount == 0 || customPlacesCount < ToMoConfig.PREMIUM_MEMBERSHIP_WITH_CUSTOM_PLACE_CREATION_LIMIT - 1

        val targetProfile = agentProfile?.toShortProfile()
        val tripData = viewModel.getTripData(timeline)
        // A single, unlocked item with its likes shown; trips never offer adding a place.
        val items = listOf(TimelineUiModel.LocationItem(
            location = timeline,
            targetProfile = targetProfile,
            unlockTimelineDays = null,
            isFirstItem = true,
            isSelf = targetProfile?.isSelf() == true,
            isRewarded = true,
            showSeparationLine = false,
            timelineTrip = tripData,
            showAddSpecialPlaceButton = canAddCurrentPlace && tripData == null,
            showLikeUsers = true,
            shortTopPadding = true
        ))
        return items
    }
}
