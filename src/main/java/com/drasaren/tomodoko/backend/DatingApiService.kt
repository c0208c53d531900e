/*
 * Declares the Retrofit endpoints the dating features call, plus the request and response bodies
 * they use. Each method is a suspend call that returns a Retrofit Response, so callers check the
 * status code and body themselves rather than catching an exception on a non-2xx reply. Several
 * profile edits share one PATCH path and differ only in the body type sent. The nested data
 * classes are marked Keep so that code shrinking does not rename them, which keeps their
 * snake_case property names in line with the JSON keys.
 */
package com.drasaren.tomodoko.backend

import androidx.annotation.Keep

import com.drasaren.tomodoko.data.TotalViewsOfProfile
import com.drasaren.tomodoko.data.dating.AcceptGiftResponse
import com.drasaren.tomodoko.data.dating.GetCoinsAmountResponse
import com.drasaren.tomodoko.data.dating.GetDatingProfileResponse
import com.drasaren.tomodoko.data.dating.GetDatingUsersResponse
import com.drasaren.tomodoko.data.dating.GiftHistoryResponse
import com.drasaren.tomodoko.data.dating.InterestTag
import com.drasaren.tomodoko.data.dating.SendGiftResponse
import com.drasaren.tomodoko.data.dating.StartDatingMapResponse
import com.drasaren.tomodoko.data.dating.booster.NormalBooster
import com.drasaren.tomodoko.data.dating.booster.PurchaseBoosterResponse
import com.drasaren.tomodoko.data.user.viewhistory.ProfileViewHistory
import com.drasaren.tomodoko.ui.dating.profile.editing.PatchDatingProfileBody

import java.math.BigInteger

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface DatingApiService {
    @PUT("/api/explore/start")
    suspend fun startDatingMap(
        @Body body: StartDatingMapRequestBody
    ): Response<StartDatingMapResponse>

    @GET("/api/user/profile") suspend fun getDatingProfile(
        @Query("uid") uid: Int): Response<GetDatingProfileResponse>

    /**
     * Sends the general update body, in which every field defaults to null, so a caller sets only
     * the fields it changes.
     */
    @PATCH("/api/user/profile/update") suspend fun updateDatingProfile(
        @Body body: DatingProfileUpdateBody
    ): Response<GetDatingProfileResponse>

    /**
     * This and the following update methods reuse the same path. Each sends one
     * PatchDatingProfileBody variant, so the server sees only that field.
     */
    @PATCH("/api/user/profile/update")
    suspend fun updateRelationshipTarget(
        @Body body: PatchDatingProfileBody.UpdateRelationshipTarget
    ): Response<GetDatingProfileResponse>

    @PATCH("/api/user/profile/update")
    suspend fun updateEducationLevel(
        @Body body: PatchDatingProfileBody.UpdateEducationLevel
    ): Response<GetDatingProfileResponse>

    @PATCH("/api/user/profile/update") suspend fun updateJobTitle(
        @Body body: PatchDatingProfileBody.UpdateJobTitle
    ): Response<GetDatingProfileResponse>

    @PATCH("/api/user/profile/update") suspend fun updateCompany(
        @Body body: PatchDatingProfileBody.UpdateCompany
    ): Response<GetDatingProfileResponse>

    @PATCH("/api/user/profile/update") suspend fun updateMBTI(
        @Body body: PatchDatingProfileBody.UpdateMBTI
    ): Response<GetDatingProfileResponse>

    @PATCH("/api/user/profile/update") suspend fun updateSchool(
        @Body body: PatchDatingProfileBody.UpdateSchool
    ): Response<GetDatingProfileResponse>

    @PATCH("/api/user/profile/update") suspend fun updateBloodType(
        @Body body: PatchDatingProfileBody.UpdateBloodType
    ): Response<GetDatingProfileResponse>

    /**
     * The body carries hidden_status. The reply has no payload, so callers learn the result only
     * from the status code.
     */
    @PATCH("/api/user/profile/toggleVisibility")
    suspend fun optDatingProfile(
        @Body body: OptDatingProfileBody
    ): Response<Unit>

    // location & filter
    @GET("/api/explore/nearby")
    suspend fun getNearbyDatingUsers(
        @Query("radius") radius: Float,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("filters") filters: String?
    ): Response<GetDatingUsersResponse>

    @GET("/api/explore/coins")
    suspend fun getCoinsAmount(): Response<GetCoinsAmountResponse>

    @GET("/api/boosters") suspend fun checkNormalBoosterStatus(): Response<List<NormalBooster>>

    /**
     * The boosterId argument replaces the booster_id segment of the path. For example, 3 gives
     * /api/boosters/3.
     */
    @PUT("/api/boosters/{booster_id}") suspend fun purchaseBooster(
        @Path("booster_id") boosterId: Int): Response<PurchaseBoosterResponse>

    /**
     * Takes the same file_id body as the uploaded call below. The two methods differ only in their
     * path.
     */
    @POST("/api/user/profile/photo/uploading") suspend fun askPersonalPhotoUploading(
        @Body body: PersonalPhotoBody
    ): Response<Unit>

    @POST("/api/user/profile/photo/uploaded") suspend fun askPersonalPhotoUploaded(
        @Body body: PersonalPhotoBody
    ): Response<Unit>

    @DELETE("/api/user/profile/photo")
    suspend fun deletePersonalPhoto(
        @Query("file_id") fileId: String
    ): Response<Unit>

    /**
     * Moves the photo at original_pos to new_pos, using the positions given in the body.
     */
    @PATCH("/api/user/profile/photo/reorder")
    suspend fun reorderPersonalPhoto(
        @Body body: ReorderPersonalPhotoBody
    ): Response<Unit>

    @GET("/api/user/profile/interests") suspend fun getInterestList(
        @Query("lang") lang: String): Response<GetInterestTagsResponse>

    @POST("/api/gifts/send")
    suspend fun sendGift(@Body body: SendGiftBody): Response<SendGiftResponse>

    /**
     * Uses the same path as the sent-history call but sends no query, while the sent-history call
     * adds sent=true.
     */
    @GET("/api/gifts")
    suspend fun getReceivedGiftHistory(): Response<List<GiftHistoryResponse>>

    /**
     * The default is supplied by Kotlin when the caller omits the argument, so a plain call still
     * sends sent=true.
     */
    @GET("/api/gifts")
    suspend fun getSendGiftHistory(
        @Query("sent") sent: Boolean = true): Response<List<GiftHistoryResponse>>

    /**
     * The gift id is a BigInteger and is written into the path as its decimal string. This allows
     * ids larger than a Long can hold.
     */
    @POST("/api/gifts/accept/{gift_id}")
    suspend fun acceptGift(
        @Path("gift_id") giftId: BigInteger
    ): Response<AcceptGiftResponse>

    /**
     * Both view-history calls send the caller's timezone and default mode to "nearby" when no mode
     * is given.
     */
    @GET("api/profile_view_history/")
    suspend fun getProfileViewHistory(
        @Query("timezone") timezone: String,
        @Query("mode") mode: String = "nearby"
    ): Response<ProfileViewHistory>

    @GET("api/profile_view_history/total_views")
    suspend fun getTotalProfileView(
        @Query("timezone") timezone: String,
        @Query("mode") mode: String = "nearby"
    ): Response<TotalViewsOfProfile>

    @Keep
    data class StartDatingMapRequestBody(
        val latitude: Double, val longitude: Double)

    /**
     * Leaving quantity as null omits the caller's choice. The receiver and gift_id fields are
     * always required.
     */
    @Keep
    data class SendGiftBody(
        val receiver: Int, val gift_id: Int, val quantity: Int? = null)

    /**
     * Wraps the interest tags under a "data" key, which is how this response reads the tag list.
     */
    @Keep
    data class GetInterestTagsResponse(val data: List<InterestTag>)

    @Keep
    data class PersonalPhotoBody(val file_id: String)

    @Keep
    data class OptDatingProfileBody(
        val hidden_status: Boolean
    )

    @Keep
    data class ReorderPersonalPhotoBody(
        val original_pos: Int, val new_pos: Int)

    @Keep
    data class DatingProfileUpdateBody(
        val relationship_target: Int? = null,
        val sex: Int? = null,
        val birthday: String? = null,
        val education_level: Int? = null,
        val personality: String? = null,
        val blood_type: String? = null,
        val job_title: String? = null,
        val company: String? = null,
        val school: String? = null,
        val interests: List<String>? = null
    )
}
