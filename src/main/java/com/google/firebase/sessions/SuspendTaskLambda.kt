/*
 * Private suspend helpers that each either turn two flow-style inputs into one derived value, or
 * take a failure plus a FlowCollector and emit a fallback. The combiner helpers map room previews,
 * media selections, agent lists, interest tags, status durations, places and subscription products
 * into booleans, lookups or UI models. They mostly treat null inputs as "no result" rather than
 * throwing. The failure helpers log the throwable and then emit an empty Preferences or false, so
 * a downstream collector still receives a value. The last three only write an error log line built
 * from a response code and message, and no helper keeps state or depends on call order.
 */
package com.google.firebase.sessions

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesFactory
import com.drasaren.tomodoko.data.chat.RoomPreviewItem
import com.drasaren.tomodoko.data.dating.InterestTag
import com.drasaren.tomodoko.data.subscription.AvailableProducts
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.AgentSharedData
import com.drasaren.tomodoko.data.user.PlaceAutocompleteDetail
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.enums.MembershipType
import com.drasaren.tomodoko.enums.RealtimeServerState
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.chat.createroom.CreateRoomUiState
import com.drasaren.tomodoko.ui.chat.room.MediaToSelectUiModel
import com.drasaren.tomodoko.ui.chat.room.media.MediaItem
import com.drasaren.tomodoko.ui.chat.sticker.StickerPageUiModel
import com.drasaren.tomodoko.ui.dating.profile.editing.InterestTagUiModel
import com.drasaren.tomodoko.ui.dating.tutorial.TutorialData
import com.drasaren.tomodoko.ui.profile.status.StatusDurationSelectorUiModel
import com.drasaren.tomodoko.ui.profile.status.data.StatusIcon
import com.drasaren.tomodoko.ui.stay.uncehck.PlaceAutocompleteUiModel
import com.drasaren.tomodoko.ui.subscription.v3.ProductUiModel
import com.drasaren.tomodoko.ui.subscription.v3.SelectedOfferUiModel
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.MembershipUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * Bodies of small suspend lambdas used as flow combiners and catch handlers.
 */
class SuspendTaskLambda {

    /**
     * Emits an empty Preferences after logging, so collection continues with no stored session
     * values instead of ending with the error.
     */
    private suspend fun readSessionDataFailure(throwable: Throwable, collector: FlowCollector<Preferences>): Unit {
        Log.e("FirebaseSessionsRepo", "Error reading stored session data.", throwable)
        collector.emit(PreferencesFactory.createEmpty())
    }

    private suspend fun hasDmProfile(roomPreviewItem: RoomPreviewItem?, agentProfiles: Map<Int?, AgentProfile>?): Boolean {
        // The map is keyed by the DM user's uid; a null preview, dmUserProp or uid looks up the
        // null key, which returns true only if the map holds a non-null value under null.
        return agentProfiles?.get(roomPreviewItem?.dmUserProp?.uid) != null
    }

    private suspend fun isPmLimitedForMembership(roomPreviewItem: RoomPreviewItem?, membership: Membership?): Boolean {
        // The limited check compares with true, so a missing pmProps or a null isLimited result
        // always gives false here, whatever the membership.
        return membership?.id != MembershipType.PREMIUM.type && roomPreviewItem?.pmProps?.isLimited() == true
    }

    private suspend fun isLimitedPremium(roomPreviewItem: RoomPreviewItem?, membership: Membership?): Boolean {
        // True only when the preview's pmProps report limited and the membership reports premium;
        // a null on either side gives false.
        return roomPreviewItem?.pmProps?.isLimited() == true && membership?.isPremium() == true
    }

    private suspend fun zipSelectedLists(selectedMediaItems: List<MediaItem>, mediaItems: List<MediaItem>?): List<MediaToSelectUiModel>? {
        // Each item is matched against the selection by uri string, and the match's zero-based
        // index becomes selectionOrder, with -1 turned into null. Example: selected [B, A] and
        // items [A, C] give A→1 and C→null. A null mediaItems returns null.
        return mediaItems?.map { mediaItem ->
            val selectionOrder = selectedMediaItems.indexOfFirst { selected ->
                selected.uri.toString() == mediaItem.uri.toString()
            }
            MediaToSelectUiModel(
                mediaItem = mediaItem,
                selectionOrder = selectionOrder.takeIf { it >= 0 }
            )
        }
    }

    private suspend fun connectedStickerRoomId(roomPreviewItem: RoomPreviewItem?, realtimeServerState: RealtimeServerState): String? {
        // The sticker room id is exposed only while the realtime server is CONNECTED; any other
        // state yields null even when the room has one.
        return when (realtimeServerState) {
            RealtimeServerState.CONNECTED -> roomPreviewItem?.pmProps?.sticker_room?.roomId
            else -> null
        }
    }

    private suspend fun createRoomState(roomName: String?, selectedFriendUids: Set<String>?): CreateRoomUiState {
        return CreateRoomUiState(
            roomName = roomName,
            selectedFriendUids = selectedFriendUids
        )
    }

    private suspend fun selectInterestTagModels(interestTags: List<InterestTag>, selectedIds: List<String>): List<InterestTagUiModel> {
        // Output order follows selectedIds, not interestTags: tags [x, y] with selectedIds ["y",
        // "x"] give y then x, both marked selected. Ids with no matching tag are dropped, and a
        // repeated id yields its model twice.
        val selectedTags = interestTags.filter { selectedIds.contains(it.interest_id) }
        return selectedIds.mapNotNull { selectedId ->
            selectedTags.firstOrNull { it.interest_id == selectedId }?.let {
                InterestTagUiModel(it.interest_id, it.display_string, true)
            }
        }
    }

    private suspend fun logDeletePhotoFailure(throwable: Throwable, collector: FlowCollector<Boolean>): Unit {
        // Emitting false lets the caller treat a failed delete as a value rather than an
        // exception.
        Log.d("PhotoPickerManager", "deletePhoto exception :" + throwable.message)
        collector.emit(false)
    }

    private suspend fun pairTutorialState(model: Boolean?, tutorialData: TutorialData?): Pair<Boolean?, TutorialData?> {
        return Pair(model, tutorialData)
    }

    private suspend fun findAgentIndex(agentId: Int?, agents: List<AgentSharedData>?): Int? {
        // Returns -1 when no profile id matches or agentId is null, and returns null only when
        // agents is null.
        return agents?.indexOfFirst { data -> agentId != null && data.profile.id == agentId }
    }

    private suspend fun findAgentByUid(agents: List<Agent>, uid: Int?): Agent? {
        // A null uid never matches, so the result is null rather than an agent whose uid is null.
        return agents.firstOrNull { agent -> uid != null && agent.uid == uid }
    }

    private suspend fun hasNextAgent(agentsToChat: Int?, agents: List<Agent>?): Boolean {
        // agentsToChat acts as a current index: with 3 agents, index 1 gives true (1 < 2) and
        // index 2 gives false.
        return agents != null && agentsToChat != null && agentsToChat < agents.size - 1
    }

    private suspend fun hasPreviousAgent(agentsToChat: Int?, agents: List<Agent>?): Boolean {
        // Only checks that the index is above zero; it is not compared with the list size.
        return agents != null && agentsToChat != null && agentsToChat > 0
    }

    private suspend fun stickerPagesWithExtra(subscribeExtraList: StickerPageUiModel?, membership: Membership?): List<StickerPageUiModel> {
        // Copied into a mutable list so the extra page can be prepended without touching the
        // source list.
        val pages = ChatStickerUtils.getAvailableStickerPages().toMutableList()
        // The extra page is put first only when the membership has not subscribed and a page was
        // supplied.
        if (!with(MembershipUtils) { (membership).hasSubscribed() } && subscribeExtraList != null) {
            pages.add(index = 0, element = subscribeExtraList)
        }
        return pages
    }

    private suspend fun canEditHandle(agentProfile: AgentProfile?, shortProfile: ShortProfile?): Boolean {
        // Both the editable flag and self ownership must be exactly true; a null on either side
        // denies editing.
        return agentProfile?.isHandleEditable == true && shortProfile?.isSelf() == true
    }

    private suspend fun toShortProfileOrDefault(shortProfile: ShortProfile?, agentProfile: AgentProfile?): ShortProfile? {
        // The given short profile wins; the agent profile is converted only as a fallback.
        return shortProfile ?: agentProfile?.toShortProfile()
    }

    private suspend fun buildDurationSelectors(selectedDuration: StatusIcon?, selectedId: String?): List<StatusDurationSelectorUiModel>? {
        // Builds one selector per duration string, marking only the entry equal to selectedId. A
        // null selectedId marks none, and a null icon or duration list returns null.
        return selectedDuration?.duration?.map { id ->
            StatusDurationSelectorUiModel(
                message = id,
                isSelected = id == selectedId
            )
        }
    }

    private suspend fun findUserLocation(locations: List<UserLocationsResult>?, id: String?): UserLocationsResult? {
        return locations?.firstOrNull { it.id == id }
    }

    private suspend fun placeAutocompleteModels(item: PlaceAutocompleteDetail?, autocompletes: List<PlaceAutocompleteDetail>?): List<PlaceAutocompleteUiModel>? {
        // Flags each autocomplete whose place_id equals the selected item's; with a null item,
        // entries with a null place_id are flagged.
        return autocompletes?.map {
            PlaceAutocompleteUiModel(
                it,
                item?.place_id == it.place_id
            )
        }
    }

    private suspend fun lookupValue(occupations: String?, values: Map<String?, Any?>): Any? {
        return values[occupations]
    }

    private suspend fun findGoogleExpiration(availableProductId: AvailableProducts?, product: String?): String? {
        // Takes the expiration of the first GOOGLE_PLAY entry with the given product id; no match,
        // or a null list, yields null.
        return availableProductId?.GOOGLE_PLAY?.firstOrNull { it.product_id == product }?.expiration_time
    }

    private suspend fun expirationForOffer(availableProductId: AvailableProducts?, item: SelectedOfferUiModel?): String? {
        val productId = item?.productId
        // Plus is checked before premium, so if both share a product id the plus expiration wins.
        // A null item gives a null productId, which matches any product whose id is null.
        return when {
            productId == availableProductId?.plusProduct?.product_id -> availableProductId?.plusProduct?.expiration_time
            productId == availableProductId?.premiumProduct?.product_id -> availableProductId?.premiumProduct?.expiration_time
            else -> null
        }
    }

    private suspend fun productPair(plusProduct: ProductUiModel?, premiumProduct: ProductUiModel?): List<ProductUiModel> {
        // Null products are dropped, leaving zero to two entries in plus-then-premium order.
        return listOfNotNull(plusProduct, premiumProduct)
    }

    /**
     * These three log helpers only write a line; a null code or message is printed as "null".
     */
    private suspend fun logUploadFailure(responseCode: Int?, responseMessage: String?): Unit {
        Log.e(
            "IssueTracker",
            "fail to upload inaccurate location to kibana with $responseCode: $responseMessage"
        )
    }

    private suspend fun logRtsDiagnosisFailure(responseCode: Int?, responseMessage: String?): Unit {
        Log.e(
            "IssueTracker",
            "fail to upload RTS diagnosis with code $responseCode: $responseMessage"
        )
    }

    private suspend fun logSlackFailure(responseCode: Int?, responseMessage: String?): Unit {
        Log.e(
            "IssueTracker",
            "fail to send slack message with code $responseCode: $responseMessage"
        )
    }
}
