/*
 * Declares the Retrofit contract for the app's user backend: each suspend method maps to one HTTP
 * endpoint, and the nested @Keep data classes are the JSON bodies those methods send. Retrofit
 * builds the implementation at runtime from the annotations, filling path, query and body values
 * from each call's arguments and keeping no state between calls. Methods return a Response
 * wrapper, so HTTP error statuses come back as values to check with isSuccessful, while network
 * failures still throw. Body fields use snake_case names, so when they are serialized by field
 * name, renaming one changes the request JSON.
 */
package com.drasaren.tomodoko.backend

import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.JsonObject
import com.drasaren.tomodoko.data.PendingRequestCountResponse
import com.drasaren.tomodoko.data.PopupReward
import com.drasaren.tomodoko.data.TotalViewsOfProfile
import com.drasaren.tomodoko.data.subscription.familyplan.Family
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyOverviewResponse
import com.drasaren.tomodoko.data.subscription.familyplan.LeaveFamilyResponse
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.FollowingPlaceDetail
import com.drasaren.tomodoko.data.user.FriendListResponse
import com.drasaren.tomodoko.data.user.FriendNotificationSettingsResponse
import com.drasaren.tomodoko.data.user.GetProfileByHandleOrEmailResponse
import com.drasaren.tomodoko.data.user.LoginResultV2
import com.drasaren.tomodoko.data.user.NotificationResponse
import com.drasaren.tomodoko.data.user.NotificationSettingsResponse
import com.drasaren.tomodoko.data.user.NotificationSubscriptions
import com.drasaren.tomodoko.data.user.PYMKResponse
import com.drasaren.tomodoko.data.user.PlaceSettingsResponse
import com.drasaren.tomodoko.data.user.PrivacySettingsResponse
import com.drasaren.tomodoko.data.user.RankListResponse
import com.drasaren.tomodoko.data.user.RequestSMSVerifyResult
import com.drasaren.tomodoko.data.user.SetSpecialPlacesResponse
import com.drasaren.tomodoko.data.user.SingleTimelineResponse
import com.drasaren.tomodoko.data.user.StatusIconResponse
import com.drasaren.tomodoko.data.user.TimelineNotificationResponse
import com.drasaren.tomodoko.data.user.TimelinePostResponse
import com.drasaren.tomodoko.data.user.TimelineResponse
import com.drasaren.tomodoko.data.user.UpdateUserProfilePictureResult
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.UserStayResponse
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.data.user.pops.CollectPopsRewardResponse
import com.drasaren.tomodoko.data.user.pops.GetPopsResponse
import com.drasaren.tomodoko.data.user.pops.Leaderboard
import com.drasaren.tomodoko.data.user.pops.LeaderboardPrizes
import com.drasaren.tomodoko.data.user.pops.PopsComposition
import com.drasaren.tomodoko.data.user.pops.PopsRankingSummary
import com.drasaren.tomodoko.data.user.pops.PopsRewardedProgress
import com.drasaren.tomodoko.data.user.viewhistory.ProfileViewHistory
import kotlinx.parcelize.Parcelize
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import java.math.BigInteger

/**
 * Several methods share one endpoint and differ only in argument or result types, so the Kotlin
 * signature, not the path, decides what is sent and how the response body is parsed.
 */
interface UserApiService {
    /**
     * Bundles the arguments of getTimelineList (a uid and a nullable last_id cursor) with a
     * callback that receives the Response. Because it is a data class holding a lambda, equals and
     * hashCode compare the callback by identity, so two requests with the same uid and cursor but
     * different callbacks are unequal.
     */
    @Keep
    data class UserTimelineRequest(
        val uid: Int,
        val lastId: String?,
        val finished: (response: Response<TimelineResponse>) -> Unit
    )

    /**
     * The response is parsed as a raw JsonObject rather than a typed model, so callers read fields
     * by key and must handle missing keys themselves.
     */
    @POST("/api/start")
    suspend fun start(
        @Body body: StartAppBody
    ): Response<JsonObject>

    @PUT("/api/user/update")
    suspend fun initializeUserData(
        @Body body: UserDataInitializeBody
    ): Response<AgentProfile>

    /**
     * Sends no body, and Response<Unit> means only the status matters; any response body is
     * discarded.
     */
    @POST("/api/app_open")
    suspend fun appOpen(): Response<Unit>

    /**
     * The result type is nullable, so body() can be null even when the status is successful;
     * callers must check both.
     */
    @PUT("/api/user/phone/verify_sms")
    suspend fun verifySMS(
        @Body body: VerifySMSBody
    ): Response<AgentProfile?>

    @POST("/api/user/phone/request_sms_verify")
    suspend fun requestSMSVerify(
        @Body body: RequestSMSVerifyBody
    ): Response<RequestSMSVerifyResult>

    @POST("/api/profile_view_history/add")
    suspend fun viewProfile(@Body body: ViewProfileBody): Response<Unit>

    /**
     * Unlike most paths here, this one has no leading slash, so Retrofit resolves it against the
     * base URL's path instead of the host root; the two forms only differ when the base URL has a
     * path segment.
     */
    @GET("api/profile_view_history/")
    suspend fun getProfileViewHistory(@Query("timezone") timezone: String): Response<ProfileViewHistory>

    /**
     * Uses the same relative-path form as getProfileViewHistory and the same timezone query
     * parameter.
     */
    @GET("api/profile_view_history/total_views")
    suspend fun getTotalProfileView(@Query("timezone") timezone: String): Response<TotalViewsOfProfile>

    /**
     * acceptInvitation, deleteRelation and declineInvitation all send DealWithRelationBody, which
     * names the other user by addressee_uid; accept_status is optional and stays null unless the
     * caller sets it.
     */
    @POST("/api/user_relations/accept")
    suspend fun acceptInvitation(
        @Body body: DealWithRelationBody
    ): Response<Unit>

    @POST("/api/user_relations/invite")
    suspend fun inviteFriend(
        @Body body: InvitationBody
    ): Response<Unit>

    @POST("/api/user_relations/invite_return")
    suspend fun inviteComeback(
        @Body body: InviteComebackBody
    ): Response<Unit>

    @POST("/api/user_relations/delete")
    suspend fun deleteRelation(
        @Body body: DealWithRelationBody
    ): Response<Unit>

    @POST("/api/user_relations/decline")
    suspend fun declineInvitation(
        @Body body: DealWithRelationBody
    ): Response<Unit>

    /**
     * Block and unblock are both PUTs sending the same BlockUserBody and differ only in the path.
     */
    @PUT("/api/user_relations/blocking/block")
    suspend fun blockUser(
        @Body body: BlockUserBody
    ): Response<Unit>

    @POST("/api/user_status/update_status_icon")
    suspend fun updateStatusIcon(@Body body: UpdateStatusIconBody): Response<StatusIconResponse>

    @PUT("/api/user_relations/blocking/unblock")
    suspend fun unblockUser(
        @Body body: BlockUserBody
    ): Response<Unit>

    /**
     * Retrofit URL-encodes the stay id before substituting it, so an id containing a slash does
     * not add path segments.
     */
    @PUT("/api/stays/{stay_id}/viewed")
    suspend fun setStayViewed(
        @Path("stay_id") stayId: String
    ): Response<Unit>

    /**
     * Zero-argument overload; getFriendList(friendUid) further down reaches a different endpoint.
     * The list type is nullable, so body() may be null on a successful status.
     */
    @GET("/api/user_relations/friend_list")
    suspend fun getFriendList(): Response<List<AgentProfile>?>

    /**
     * The addressee goes in the query string because this DELETE carries no body.
     */
    @DELETE("/api/user_relations/friend_request")
    suspend fun unsentFriendRequest(@Query("addressee_uid") uid: Int): Response<Unit>

    @GET("/api/places")
    suspend fun getALLUserLocations(
        @Query("all_unknown") allUnknown: Boolean,
        @Query("lon_min") lon_min: Double? = null,
        @Query("lon_max") lon_max: Double? = null,
        @Query("lat_min") lat_min: Double? = null,
        @Query("lat_max") lat_max: Double? = null
    ): Response<List<UserLocationsResult>>

    /**
     * Same endpoint as getALLUserLocations, but sends lang instead of all_unknown; the
     * bounding-box parameters follow the same null-omission rule.
     */
    @GET("/api/places")
    suspend fun getUserPlaces(
        @Query("lang") lang: String,
        @Query("lon_min") lon_min: Double? = null,
        @Query("lon_max") lon_max: Double? = null,
        @Query("lat_min") lat_min: Double? = null,
        @Query("lat_max") lat_max: Double? = null
    ): Response<List<UserLocationsResult>>

    @DELETE("/api/places/{id}")
    suspend fun deletePlaces(
        @Path("id") id: String
    ): Response<Unit>

    /**
     * updateTimelineUserPlaceAddress and updateTimelineStayAddress send the same
     * UpdateTimelineAddressBody; the first puts a place id in the path, the second a stay id, so
     * passing the wrong kind of id reaches the wrong resource.
     */
    @PUT("/api/places/{id}/address")
    suspend fun updateTimelineUserPlaceAddress(
        @Path("id") id: String,
        @Body body: UpdateTimelineAddressBody
    ): Response<Unit>

    @PUT("/api/stays/{id}/address")
    suspend fun updateTimelineStayAddress(
        @Path("id") id: String,
        @Body body: UpdateTimelineAddressBody
    ): Response<Unit>

    @GET("/api/user_relations/requested_list")
    suspend fun getSentFriendRequestList(): Response<List<AgentProfile>>

    @GET("/api/places/{id}")
    suspend fun getSelectedPlace(
        @Path("id") id: String,
        @Query("lang") lang: String
    ): Response<UserLocationsResult>

    /**
     * pagesize and offset are nullable and dropped when null, e.g. getRankList(id, 20, null) sends
     * only pagesize=20.
     */
    @GET("/api/places/gis_visited_rank_list/{gis_place_id}")
    suspend fun getRankList(
        @Path("gis_place_id") gis_place_id: String,
        @Query("pagesize") pagesize: Int?,
        @Query("offset") offset: Int?
    ): Response<List<RankListResponse>>

    /**
     * Returns only a status, while setTimelineStayLocation, under /api/stays, also sends lang and
     * returns a UserStaysResult; both send SetStayLocationBody.
     */
    @PUT("/api/places/{id}/set_gis_id")
    suspend fun setStayLocation(
        @Path("id") id: String,
        @Body body: SetStayLocationBody
    ): Response<Unit>

    @GET("/api/stays")
    suspend fun getUserStays(
        @Query("lang") lang: String,
        @Query("with_unknown_places") withUnknownPlaces: Boolean
    ): Response<UserStayResponse>

    /**
     * The contacts are sent as one string inside the body, so the caller decides how multiple
     * contacts are encoded in it.
     */
    @POST("/api/user_relations/friend_suggestion_list")
    suspend fun getFriendSuggestion(@Body body: FriendSuggestionBody): Response<List<AgentProfile>>

    @PUT("/api/user/appearances/select")
    suspend fun setAppearance(@Body body: SetAppearanceBody): Response<AgentProfile>

    /**
     * Both parameters are omitted when null, so a lookup by handle passes email = null and the
     * request carries only handle.
     */
    @GET("/api/user_relations/profile")
    suspend fun getProfileByHandleOrEmail(
        @Query("handle") handle: String?,
        @Query("email") email: String?
    ): Response<GetProfileByHandleOrEmailResponse>

    @PUT("/api/user/update/handle")
    suspend fun updateHandle(@Body body: UpdateHandleBody): Response<AgentProfile?>

    @Multipart
    @POST("/api/user/upload_profile_picture")
    suspend fun updateUserProfilePicture(
        @Part picture: MultipartBody.Part?,
    ): Response<UpdateUserProfilePictureResult>

    @POST("/api/user/unset_profile_picture")
    suspend fun deleteUserProfilePicture(): Response<Unit>

    /**
     * last_id is omitted when null, and the nullable TimelineResponse means body() can be null on
     * success.
     */
    @GET("/api/timeline")
    suspend fun getTimelineList(
        @Query("uid") uid: Int,
        @Query("last_id") lastId: String?
    ): Response<TimelineResponse?>

    @HTTP(method = "DELETE", path = "/api/timeline/post", hasBody = true)
    suspend fun deleteTimelinePost(
        @Body body: DeleteTimelinePostBody
    ): Response<Unit>

    /**
     * Like and unlike send the same TimelineLikeBody, whose tid and pid are both optional, so the
     * caller chooses which id is set.
     */
    @POST("/api/timeline/like")
    suspend fun timelineLike(
        @Body body: TimelineLikeBody
    ): Response<Unit>

    @POST("/api/timeline/unlike")
    suspend fun timelineUnlike(
        @Body body: TimelineLikeBody
    ): Response<Unit>

    @POST("/api/timeline/report")
    suspend fun timelineReport(
        @Body body: TimelineReportBody
    ): Response<Unit>

    @POST("/api/timeline/post")
    suspend fun timelinePost(
        @Body body: TimelinePostBody
    ): Response<TimelinePostResponse>

    @GET("/api/timeline/friends")
    suspend fun getFriendsTimeline(
        @Query("last_id") lastId: String?,
        @Query("uids") friendUidList: List<Int>,
        @Query("first_load") firstLoad: Boolean
    ): Response<TimelineResponse?>

    @GET("/api/timeline/by")
    suspend fun getTimeline(
        @Query("id") id: String
    ): Response<SingleTimelineResponse?>

    @GET("/api/timeline/notifications")
    suspend fun getTimelineNotifications(
        @Query("last_id") lastId: String?
    ): Response<List<TimelineNotificationResponse>?>

    /**
     * The trailing slash is sent as written. SetSelfStayLocationBody requires both coordinates,
     * unlike SetStayLocationBody.
     */
    @POST("/api/stays/")
    suspend fun setSelfStayLocation(
        @Body body: SetSelfStayLocationBody
    ): Response<UserStaysResult>

    /**
     * Combines a path id, a lang query parameter and a JSON body in one request.
     */
    @PUT("/api/stays/{id}/gis_id")
    suspend fun setTimelineStayLocation(
        @Path("id") id: String,
        @Query("lang") lang: String,
        @Body body: SetStayLocationBody
    ): Response<UserStaysResult>

    @DELETE("/api/stays/{id}")
    suspend fun deleteStay(
        @Path("id") id: String
    ): Response<Unit>

    @GET("/api/notification/settings")
    suspend fun getNotificationSettings(): Response<NotificationSettingsResponse>

    /**
     * Each PATCH carries a single type and enabled pair, so changing several settings takes one
     * call per type.
     */
    @PATCH("/api/notification/settings")
    suspend fun updateNotificationSettings(
        @Body patchNotificationBody: PatchNotificationBody
    ): Response<Unit>

    @GET("/api/notification/")
    suspend fun getNotification(): Response<NotificationResponse>

    @GET("/api/notification/{friend_id}")
    suspend fun getFriendNotificationSettings(
        @Path("friend_id") friendId: Int
    ): Response<FriendNotificationSettingsResponse>

    /**
     * setFriendNotificationSetting sends a typed subscription flag, while
     * setAllFriendNotificationSetting below sends only a subscribed flag with no type; both put
     * the friend id in the path.
     */
    @PUT("/api/notification/{friend_id}")
    suspend fun setFriendNotificationSetting(
        @Path("friend_id") friendId: Int,
        @Body body: FriendNotificationSettingBody
    ): Response<Unit>

    @PUT("/api/notification/{friend_id}/all")
    suspend fun setAllFriendNotificationSetting(
        @Path("friend_id") friendId: Int,
        @Body body: AllFriendNotificationSettingBody
    ): Response<Unit>

    /**
     * This method and the two crud_all methods below all send UpdateNotificationBody; the caller
     * decides which of friend_id, update_data, subscribe_all and following_place_id to set.
     */
    @PUT("/api/notification/crud")
    suspend fun updateNotification(@Body updateNotificationBody: UpdateNotificationBody): Response<NotificationSubscriptions>

    @PUT("/api/notification/crud_all")
    suspend fun updateAllFriendNotification(@Body updateNotificationBody: UpdateNotificationBody): Response<NotificationSubscriptions>

    /**
     * Same PUT /api/notification/crud_all with the same body type as updateAllFriendNotification,
     * but the response is parsed as FollowingPlaceDetail instead of NotificationSubscriptions, so
     * the caller picks the method whose result type matches the response.
     */
    @PUT("/api/notification/crud_all")
    suspend fun updateSpecialLandmarkAllNotification(@Body updateNotificationBody: UpdateNotificationBody): Response<FollowingPlaceDetail>

    @GET("/api/user_relations/friends/suggestions")
    suspend fun getPYMK(): Response<PYMKResponse>

    @POST("/api/user_relations/friends/suggestions/ignore")
    suspend fun ignoreUserFromPYMK(@Body body: IgnoreFromPYMKBody): Response<Unit>

    @GET("/api/user_relations/blocking/list")
    suspend fun getBlockList(): Response<List<AgentProfile>>

    /**
     * Shares /api/monetization/claim_reward with collectPopsLeaderboardReward, but sends a
     * PopupReward and ignores the response body.
     */
    @POST("/api/monetization/claim_reward")
    suspend fun popsClaimReward(@Body body: PopupReward): Response<Unit>

    @PATCH("/api/popups/acknowledge/{popup_id}")
    suspend fun acknowledgePopup(@Path("popup_id") popupId: Long): Response<Unit>

    @GET("/api/places/named_places")
    suspend fun getSpecialPlaces(@Query("lang") lang: String): Response<List<UserLocationsResult>>

    /**
     * The body's id is a BigInteger, which JSON serializers write as a plain number of any size,
     * so ids beyond the Long range are sent without overflow.
     */
    @POST("/api/places/named_places")
    suspend fun setSpecialPlaces(@Body body: SetSpecialPlacesBody): Response<SetSpecialPlacesResponse>

    @GET("/api/places/settings")
    suspend fun getPlaceSettings(): Response<PlaceSettingsResponse>

    @PATCH("/api/places/settings")
    suspend fun updatePlaceSettings(@Body body: UpdatePlaceSettingsBody): Response<Unit>

    @GET("/api/privacy_settings")
    suspend fun getPrivacySettings(): Response<PrivacySettingsResponse>

    @PATCH("/api/privacy_settings")
    suspend fun updatePrivacySetting(@Body body: UpdatePrivacySettingBody): Response<Unit>

    @GET("/api/pops")
    suspend fun getPops(): Response<GetPopsResponse>

    /**
     * season is a path segment shared by the details, friends and top leaderboard calls.
     */
    @GET("/api/leaderboard/{season}/details")
    suspend fun getPopsComposition(@Path("season") season: String): Response<PopsComposition>

    @GET("/api/leaderboard/{season}/friends")
    suspend fun getPopsLeaderboardFriendsOnly(@Path("season") season: String): Response<Leaderboard>

    @GET("/api/leaderboard/{season}/top")
    suspend fun getPopsLeaderboardOverall(@Path("season") season: String): Response<Leaderboard>

    /**
     * The Kotlin parameters lat and lng are sent under the query keys latitude and longitude.
     */
    @GET("/api/leaderboard/summary")
    suspend fun getLeaderboardSummary(
        @Query("latitude") lat: Double,
        @Query("longitude") lng: Double,
    ): Response<PopsRankingSummary>

    @GET("/api/leaderboard/prizes")
    suspend fun getPrizesThisWeek(): Response<LeaderboardPrizes>

    @Keep
    @Parcelize
    data class CollectPopsRewardBody(
        val type: String,
        val content: String,
        val eligibility: String
    ): Parcelable {
        // Case-sensitive substring test: eligibility "friends,pop_receiver" gives true,
        // "Pop_Receiver" gives false.
        fun isSpecialReward() = eligibility.contains("pop_receiver")
        // Joins type and content with a double hyphen, e.g. type "coin" and content "5" give
        // "coin--5".
        fun getReward() = "${type}--${content}"
    }

    /**
     * Same path as popsClaimReward, but sends CollectPopsRewardBody and parses a
     * CollectPopsRewardResponse.
     */
    @POST("/api/monetization/claim_reward")
    suspend fun collectPopsLeaderboardReward(@Body body: CollectPopsRewardBody): Response<CollectPopsRewardResponse>

    @GET("/api/user_rewarded_ad/status")
    suspend fun getRewardedAdStatus(): Response<PopsRewardedProgress>

    @GET("/api/user_relations/pending_list")
    suspend fun getInvitationPendingList(): Response<List<AgentProfile>>

    @GET("/api/user_relations/pending_request_count")
    suspend fun getPendingRequestCount(): Response<PendingRequestCountResponse>

    /**
     * Overload of the zero-argument getFriendList; the uid fills the path and the result is a
     * FriendListResponse rather than a plain list.
     */
    @GET("/api/user_relations/friends/{uid}/friend_list")
    suspend fun getFriendList(
        @Path("uid") friendUid: Int
    ): Response<FriendListResponse>

    @DELETE("/api/user/account")
    suspend fun deleteAccount(): Response<Unit>

    @POST("/api/user/account/cancel_deletion_v2")
    suspend fun reactivateAccountV2(): Response<Unit>

    /**
     * Sent by start; checksum is the only field with a default (null), so every other field must
     * be supplied.
     */
    @Keep
    data class StartAppBody(
        val environment: String,
        val fcm_token: String,
        val platform: String,
        val app_version: String,
        val country_code: String,
        val checksum: String? = null,
        val timezone: String
    )

    /**
     * Every field defaults to null, so a caller can build a partial body, e.g.
     * UserDataInitializeBody(name = "A") fills only name.
     */
    @Keep
    data class UserDataInitializeBody(
        val name: String? = null,
        val birthday: String? = null,
        val phone: String? = null,
        val picture_url: String? = null,
        val view_history_enabled: Boolean? = null,
        val displaying_membership_id: Int? = null
    )

    /**
     * All four fields are optional; the body can name the invitee by email, phone or handle and
     * enforces none of them.
     */
    @Keep
    data class InvitationBody(
        val addressee_email: String? = null,
        val addressee_phone: String? = null,
        val addressee_handle: String? = null,
        val request_status: String? = null
    )

    /**
     * Carries several user ids in one request.
     */
    @Keep
    data class InviteComebackBody(val addressees: List<Int>)

    @Keep
    data class DealWithRelationBody(
        val addressee_uid: Int,
        val accept_status: String? = null
    )

    @Keep
    data class BlockUserBody(
        val addressee_uid: Int,
    )

    @Keep
    data class IgnoreFromPYMKBody(val uid: Int)

    @Keep
    data class ViewProfileBody(
        val uid: Int,
        val action: String,
        val mode: String? = null
    )

    /**
     * Coordinates and tagged_users are nullable, so a stay can be set by gis_place_id alone.
     */
    @Keep
    data class SetStayLocationBody(
        val gis_place_id: String,
        val longitude: Double?,
        val latitude: Double?,
        val tagged_users: List<Int>?
    )

    @Keep
    data class FriendSuggestionBody(val contacts: String)

    @Keep
    data class UpdateHandleBody(val handle: String)

    @Keep
    data class UpdateTimelineAddressBody(val address: String)

    @Keep
    data class VerifySMSBody(
        val phone_number: String,
        val code: String,
        val verify_token: String
    )

    @Keep
    data class TimelinePostBody(
        val tid: String,
        val content: String,
    )

    @Keep
    data class TimelineReportBody(val pid: String, val reason: String)

    @Keep
    data class DeleteTimelinePostBody(val pid: String)

    @Keep
    data class TimelineLikeBody(
        val tid: String? = null,
        val pid: String? = null
    )

    @Keep
    data class RequestSMSVerifyBody(
        val phone_number: String,
    )

    @Keep
    data class SetSelfStayLocationBody(
        val gis_place_id: String,
        val longitude: Double,
        val latitude: Double,
        val tagged_users: List<Int>?
    )

    @Keep
    data class SetAppearanceBody(val moving_animation_id: Int? = null)

    @Keep
    data class FriendNotificationSettingBody(val type: String, val subscribed: Boolean)

    @Keep
    data class AllFriendNotificationSettingBody(val subscribed: Boolean)

    @Keep
    data class PatchNotificationBody(val type: String, val enabled: Boolean)

    @Keep
    data class UpdateNotificationBody(
        val type: String,
        val friend_id: Int? = null,
        val update_data: UpdateNotificationData? = null,
        val subscribe_all: Boolean? = null,
        val following_place_id: String? = null
    )

    @Keep
    data class UpdateNotificationData(
        val arrive_event: Boolean? = null,
        val leave_event: Boolean? = null,
        val pre_arrive_event: Boolean? = null
    )

    @Keep
    data class SetSpecialPlacesBody(
        val id: BigInteger?,
        val name: String,
        val longitude: Double?,
        val latitude: Double?,
        val icon: String?
    )

    @Keep
    data class UpdatePlaceSettingsBody(val type: String, val enabled: Boolean)

    @Keep
    data class UpdatePrivacySettingBody(val setting: String, val enabled: Boolean)

    /**
     * duration is typed Any?, so its JSON form follows the runtime value passed, for example a
     * number or a string; content defaults to null.
     */
    @Keep
    data class UpdateStatusIconBody(
        val icon_type: String,
        val duration: Any?,
        val timezone: String?,
        val content: String? = null
    )

    /**
     * Coordinates are Float, which keeps about seven significant digits: a longitude near 139 is
     * stored in steps of about 0.000015 degrees. Both may be null, while range_km is required.
     */
    @Keep
    data class ShakeToAddFriendsBody(
        val lng: Float?,
        val lat: Float?,
        val range_km: Float
    )

    @POST("/api/user_relations/shake_to_add_friends")
    suspend fun shakeToAddFriends(@Body body: ShakeToAddFriendsBody): Response<Unit>

    /**
     * Sends no body.
     */
    @POST("/api/user_relations/shake_to_add_friends_stop")
    suspend fun stopShakeToAddFriends(): Response<Unit>

    @DELETE("/api/user/phone")
    suspend fun deletePhone(): Response<AgentProfile>

    @POST("/api/user/update/phone")
    suspend fun updatePhoneState(): Response<AgentProfile>

    @POST("/api/user/logout")
    suspend fun logout(): Response<Unit>

    /**
     * LoginBodyV2 allows either token to be null, but device_id is always required.
     */
    @POST("/api/user/mb_id_login_v2")
    suspend fun mbidLoginV2(
        @Body body: LoginBodyV2
    ): Response<LoginResultV2>

    @Keep
    data class LoginBodyV2(
        val mb_id_access_token: String?,
        val mb_id_identity_token: String?,
        val device_id: String
    )

    /**
     * Family ids are Long while invitee and member ids are Int, matching the uid type used
     * elsewhere.
     */
    @POST("/api/families")
    suspend fun createFamily(): Response<Family>

    @POST("/api/families/{family_id}/invite/{invitee_id}")
    suspend fun inviteIntoFamily(
        @Path("family_id") familyId: Long, @Path("invitee_id") inviteeId: Int
    ): Response<Family>

    /**
     * Both this and cancelInvitationIntoFamily DELETE under /invite; this one has no invitee
     * segment and returns no body, the other names the invitee and returns the updated Family.
     */
    @DELETE("/api/families/{family_id}/invite")
    suspend fun rejectFamilyInvitation(@Path("family_id") familyId: Long): Response<Unit>

    @DELETE("/api/families/{family_id}/invite/{invitee_id}")
    suspend fun cancelInvitationIntoFamily(@Path("family_id") familyId: Long, @Path("invitee_id") inviteeId: Int): Response<Family>

    @POST("/api/families/{family_id}/accept")
    suspend fun acceptInvitationIntoFamily(@Path("family_id") familyId: Long): Response<Family>

    @DELETE("/api/families/{family_id}/members/{member_id}")
    suspend fun removeFromFamily(
        @Path("family_id") familyId: Long, @Path("member_id") memberId: Int
    ): Response<Family>

    @POST("/api/families/{family_id}/leave")
    suspend fun leaveFamily(@Path("family_id") familyId: Long): Response<LeaveFamilyResponse>

    /**
     * Returns only a status, unlike leaveFamily, which parses a LeaveFamilyResponse.
     */
    @DELETE("/api/families/{family_id}")
    suspend fun dismissFamily(@Path("family_id") familyId: Long): Response<Unit>

    @GET("/api/families")
    suspend fun getFamilyOverview(): Response<FamilyOverviewResponse>

    @GET("/api/families/{family_id}")
    suspend fun getFamilyDetail(@Path("family_id") familyId: Long): Response<Family>

    @POST("/api/user_relations/refer/propose")
    suspend fun proposePopsReferrer(@Body body: ProposePopsReferrerBody): Response<Unit>

    /**
     * The referrer is named by handle string rather than by uid.
     */
    @Keep
    data class ProposePopsReferrerBody(val referrer_handle: String)
}
