/*
 * Gives the app one access point to the backend: each public suspend method builds a request body,
 * calls one Retrofit service interface and returns the raw Response to the caller. The service
 * interfaces are created on each access from lazily built backends, mostly BffBackend, with a few
 * calls going through the nullable-field, original and long-response backends. Methods that change
 * the signed-in user's state also copy successful results into shared LiveData and StateFlow
 * holders, SharedPrefUtils, CachedData and SDKs, mainly through updateSelfProfile,
 * updateMembershipState and updateSubBoosters. A failed response is returned unchanged and leaves
 * that shared state as it was.
 */
package com.drasaren.tomodoko.backend

import android.content.Context
import android.location.Location
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.drasaren.tomodoko.ad.AppLovinLifecycle
import com.drasaren.tomodoko.data.PendingRequestCountResponse
import com.drasaren.tomodoko.data.PopupReward
import com.drasaren.tomodoko.data.StartAppResult
import com.drasaren.tomodoko.data.TotalViewsOfProfile
import com.drasaren.tomodoko.data.chat.CreateRoomResponse
import com.drasaren.tomodoko.data.chat.UnlimitedChatsUnlockedMethod
import com.drasaren.tomodoko.data.dating.AcceptGiftResponse
import com.drasaren.tomodoko.data.dating.GetCoinsAmountResponse
import com.drasaren.tomodoko.data.dating.GetDatingProfileResponse
import com.drasaren.tomodoko.data.dating.GetDatingUsersResponse
import com.drasaren.tomodoko.data.dating.GiftHistoryResponse
import com.drasaren.tomodoko.data.dating.GiftShowcase
import com.drasaren.tomodoko.data.dating.RegisterBffCoinPurchaseResponse
import com.drasaren.tomodoko.data.dating.SendGiftResponse
import com.drasaren.tomodoko.data.dating.StartDatingMapResponse
import com.drasaren.tomodoko.data.dating.booster.NormalBooster
import com.drasaren.tomodoko.data.dating.booster.PurchaseBoosterResponse
import com.drasaren.tomodoko.data.dating.booster.SubBooster
import com.drasaren.tomodoko.data.db.AppDatabase
import com.drasaren.tomodoko.data.db.subscription.SubscriptionStatus
import com.drasaren.tomodoko.data.subscription.AvailableProducts
import com.drasaren.tomodoko.data.subscription.UpdateAllSubscriptionResponse
import com.drasaren.tomodoko.data.subscription.familyplan.Family
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyOverview
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyOverviewResponse
import com.drasaren.tomodoko.data.subscription.familyplan.LeaveFamilyResponse
import com.drasaren.tomodoko.data.subscription.familyplan.RegisterFamilyPlanResponse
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
import com.drasaren.tomodoko.data.user.PlaceAutocompleteResult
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
import com.drasaren.tomodoko.data.user.ghostmode.LocationAccuracyStatusList
import com.drasaren.tomodoko.data.user.ghostmode.UpdateLocationAccuracyStatusBody
import com.drasaren.tomodoko.data.user.locationhistory.GetCountryShapeResponse
import com.drasaren.tomodoko.data.user.locationhistory.LocationHistoryResponseV2
import com.drasaren.tomodoko.data.user.membership.Membership
import com.drasaren.tomodoko.data.user.pops.CollectPopsRewardResponse
import com.drasaren.tomodoko.data.user.pops.Leaderboard
import com.drasaren.tomodoko.data.user.pops.LeaderboardPrizes
import com.drasaren.tomodoko.data.user.pops.PopsComposition
import com.drasaren.tomodoko.data.user.pops.PopsRankingSummary
import com.drasaren.tomodoko.data.user.pops.PopsRewardedProgress
import com.drasaren.tomodoko.data.user.viewhistory.ProfileViewHistory
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.ui.dating.booster.DatingAgentFilterManager
import com.drasaren.tomodoko.ui.dating.profile.editing.PatchDatingProfileBody
import com.drasaren.tomodoko.ui.subscription.familyplan.FamilyPlanSubscribeSuccessEvent
import com.drasaren.tomodoko.utility.FreeHeartManager
import com.drasaren.tomodoko.utility.LocationUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.Utils
import com.drasaren.tomodoko.utility.logToAnalytics
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import com.drasaren.tomodoko.utility.toDateString
import com.superwall.sdk.Superwall
import com.superwall.sdk.identity.setUserAttributes
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.tasks.await
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response
import java.io.IOException
import java.math.BigInteger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

// Single source of truth
class DataSource private constructor(val appContext: Context) {

    // Prevent multiple instances
    companion object {
        private const val TAG = "DataSource"
        /**
         * HTTP 304 Not Modified. start() gets this code back when the checksum it sends still
         * matches, and then reuses the cached start result because there is no body.
         */
        private const val CODE_NOT_MODIFIED = 304

        /**
         * Volatile makes a fully built instance visible to other threads on the first, unlocked
         * read in getInstance.
         */
        @Volatile
        private var instance: DataSource? = null
        /**
         * Uses double-checked locking. The unlocked read handles the usual case, and the second
         * check inside synchronized stops two threads that both saw null from building two
         * instances. The Context from the first call is kept for the life of the process, and any
         * Context passed later is ignored.
         */
        fun getInstance(appContext: Context): DataSource =
            instance ?: synchronized(this) {
                instance ?: DataSource(appContext)
                    .also { instance = it }
            }
    }

    /**
     * Built on first use while holding the lock on this DataSource. Most service getters below use
     * this backend's Retrofit, and getLatestAuthToken calls it directly.
     */
    private val backend: BffBackend by lazy {
        synchronized(this) {
            BffBackend(appContext)
        }
    }

    /**
     * Only uploadMediaToCloudflareR2 uses this backend.
     */
    private val originalBackend: OriginalBackend by lazy {
        synchronized(this) {
            OriginalBackend(appContext)
        }
    }

    /**
     * Only the PATCH calls in updateDatingProfile(PatchDatingProfileBody) use this backend.
     */
    private val nullableFieldBackend: NullableFieldBackend by lazy {
        synchronized(this) {
            NullableFieldBackend(appContext)
        }
    }


    /**
     * Only deleteAllNightPlace uses this backend.
     */
    private val longTimeResponseBackend: LongTimeResponseBackend by lazy {
        synchronized(this) {
            LongTimeResponseBackend(appContext)
        }
    }

    /**
     * Room database that holds the SubscriptionStatus rows read by getPurchase and written by
     * updateSubscription.
     */
    private val appDatabase: AppDatabase by lazy {
        synchronized(this) {
            AppDatabase.getInstance(appContext)
        }
    }

    /**
     * This is a custom getter, not a stored field. Each access calls retrofit.create again, so
     * every method call gets a new proxy for the same interface.
     */
    private val datingApiService: DatingApiService
        get() = backend.retrofit.create(DatingApiService::class.java)

    private val userApiService: UserApiService
        get() = backend.retrofit.create(UserApiService::class.java)

    private val chatApiService: ChatApiService
        get() = backend.retrofit.create(ChatApiService::class.java)

    private val gisApiService: GISService
        get() = backend.retrofit.create(GISService::class.java)

    private val inAppPurchaseApiService: InAppPurchaseApiService
        get() = backend.retrofit.create(InAppPurchaseApiService::class.java)

    private val locationApiService: LocationApiService
        get() = backend.retrofit.create(LocationApiService::class.java)

    /**
     * Uses the same DatingApiService interface as datingApiService, but creates it from
     * nullableFieldBackend's Retrofit. The profile patch calls therefore use that backend's
     * configuration instead of the default one.
     */
    private val modifyDatingProfileApiService: DatingApiService
        get() = nullableFieldBackend.retrofit.create(DatingApiService::class.java)

    private val originalApiService: OriginalService
        get() = originalBackend.retrofit.create(OriginalService::class.java)

    private val longTimeResponseService: LongTimeResponseService
        get() = longTimeResponseBackend.retrofit.create(LongTimeResponseService::class.java)

    /**
     * A getter, so the DAO is fetched from the lazily opened database each time it is used.
     */
    private val subscriptionStatusDao
        get() = appDatabase.subscriptionStatusDao()

    /**
     * The private mutable holders are written only from this class, mostly with postValue so
     * background coroutines can update them. Observers see only the read-only views.
     */
    private val _selfProfile = MutableLiveData<AgentProfile?>(null)
    val selfProfile: LiveData<AgentProfile?> = _selfProfile

    private val _availableProducts = MutableLiveData<AvailableProducts?>(null)
    val availableProducts: LiveData<AvailableProducts?> = _availableProducts

    /**
     * A SingleLiveEvent rather than plain LiveData, for one-off signals. registerPurchaseToken
     * posts here only when the subscription response contains a membership.
     */
    private val _subscribeSuccessEvent = SingleLiveEvent<Membership>()
    val subscribeSuccessEvent: LiveData<Membership> = _subscribeSuccessEvent

    /**
     * Posted by registerFamilyPlan with the family id the server returned and a flag telling
     * whether an existing family id was passed in.
     */
    private val _subscribeFamilyPlanSuccessEvent =
        SingleLiveEvent<FamilyPlanSubscribeSuccessEvent>()
    val subscribeFamilyPlanSuccessEvent: LiveData<FamilyPlanSubscribeSuccessEvent> =
        _subscribeFamilyPlanSuccessEvent

    /**
     * Carries the product id of a one-time purchase the server accepted.
     */
    private val _oneTimePurchaseSuccessEvent = SingleLiveEvent<String>()
    val oneTimePurchaseSuccessEvent: LiveData<String> = _oneTimePurchaseSuccessEvent

    /**
     * Written by updateMembershipState and directly by collectPopsLeaderboardReward.
     */
    private val _membership = MutableLiveData<Membership?>(null)
    val membership: LiveData<Membership?> = _membership

    /**
     * Null means not loaded yet, and an empty list means the server returned no families. Only
     * getFamilyOverview writes this flow.
     */
    private val _familyOverview = MutableStateFlow<List<FamilyOverview>?>(null)
    val familyOverview: StateFlow<List<FamilyOverview>?> = _familyOverview

    /**
     * Starts false and is set from the subscription config in the start() result. It stays false
     * when that config is missing.
     */
    private val _isSubscriptionEnabled = MutableLiveData(false)
    val isSubscriptionEnabled: LiveData<Boolean> = _isSubscriptionEnabled

    /**
     * Coin balance, 0 until a response with coins arrives. getCoinsAmount, purchaseBooster,
     * registerOneTimePurchase, sendGift and startDatingMap each overwrite it with the server's
     * number rather than adding to it.
     */
    private val _bffCoinsAmount = MutableLiveData(0)
    val bffCoinsAmount: LiveData<Int> = _bffCoinsAmount

    /**
     * Holds only the signed-in user's own showcase. getDatingProfile writes here only when the
     * requested uid equals the saved own uid.
     */
    private val _selfGiftShowcase = MutableLiveData<GiftShowcase?>(null)
    val selfGiftShowcase: LiveData<GiftShowcase?> = _selfGiftShowcase

    private val _giftNotAcceptedCount = MutableLiveData(0)
    val giftNotAcceptedCount: LiveData<Int> = _giftNotAcceptedCount

    /**
     * Written only through updateSubBoosters, so FreeHeartManager and DatingAgentFilterManager get
     * the same list.
     */
    private val _subBoosters = MutableLiveData<List<SubBooster>?>(null)
    val subBoosters: LiveData<List<SubBooster>?> = _subBoosters

    /**
     * Replaced as a whole list by start(), purchaseBooster and updateNormalBoosterStatus.
     */
    private val _normalBoosters = MutableLiveData<List<NormalBooster>?>(null)
    val normalBoosters: LiveData<List<NormalBooster>?> = _normalBoosters

    /**
     * createFamily replaces or appends entries here, matched by family id.
     */
    private val _familyDetails = MutableStateFlow<List<Family>?>(null)
    val familyDetails: StateFlow<List<Family>?> = _familyDetails

    /**
     * On success, emits the families list (possibly null) to _familyOverview and sets the
     * Superwall attribute has_family. The family methods in this class call this again after
     * membership changes, so the flow follows the server.
     */
    suspend fun getFamilyOverview(): Response<FamilyOverviewResponse> {
        return userApiService.getFamilyOverview().apply {
            // A failed response leaves both the flow and the Superwall attribute unchanged.
            if (!this.isSuccessful) return@apply
            val families = this.body()?.families
            // emit on a MutableStateFlow does not suspend, and a list equal to the current one is
            // not delivered to collectors again.
            _familyOverview.emit(families)
            // A null list and an empty list both give false, because null == true is false.
            val hasFamily = families?.isNotEmpty() == true
            Superwall.instance.setUserAttributes(mapOf("has_family" to hasFamily))
        }
    }

    /**
     * Returns the caller's own friends. The overload below takes another user's uid and returns a
     * different response type.
     */
    suspend fun getFriendList(): Response<List<AgentProfile>?> =
        userApiService.getFriendList()

    suspend fun getFriendList(uid: Int): Response<FriendListResponse> =
        userApiService.getFriendList(uid)

    suspend fun updateDatingProfile(body: DatingApiService.DatingProfileUpdateBody): Response<GetDatingProfileResponse> =
        datingApiService.updateDatingProfile(body)


    /**
     * Sends each patch body subtype to its own endpoint. The when is an expression with no else
     * branch, so it must cover every subtype, and a new subtype needs a branch here before this
     * compiles.
     */
    suspend fun updateDatingProfile(body: PatchDatingProfileBody): Response<GetDatingProfileResponse> {
        return when (body) {
            is PatchDatingProfileBody.UpdateRelationshipTarget -> modifyDatingProfileApiService.updateRelationshipTarget(
                body
            )

            is PatchDatingProfileBody.UpdateJobTitle -> modifyDatingProfileApiService.updateJobTitle(
                body
            )

            is PatchDatingProfileBody.UpdateCompany -> modifyDatingProfileApiService.updateCompany(
                body
            )

            is PatchDatingProfileBody.UpdateMBTI -> modifyDatingProfileApiService.updateMBTI(body)
            is PatchDatingProfileBody.UpdateEducationLevel -> modifyDatingProfileApiService.updateEducationLevel(
                body
            )

            is PatchDatingProfileBody.UpdateSchool -> modifyDatingProfileApiService.updateSchool(
                body
            )

            is PatchDatingProfileBody.UpdateBloodType -> modifyDatingProfileApiService.updateBloodType(
                body
            )
        }
    }

    /**
     * Copies name, email, phone and age from the profile into the Freshchat user, then identifies
     * that user by the profile id. Each optional part can fail without stopping the rest: a bad
     * phone is reported and skipped, and a missing or unparsable birthday only drops the age.
     */
    private fun updateFreshchatUserInfo(profile: AgentProfile) {
        val freshchat = Freshchat.getInstance(appContext)
        val user = freshchat.user

        // Get important information and store them into Freshchat
        user.firstName = profile.name
        user.email = profile.email
        profile.phone?.let { phone ->
            val phoneUtil = PhoneNumberUtil.getInstance()
            try {
                // Country calling code of the parsed number, with the raw number
                user.setPhone(
                    "+${phoneUtil.parse(phone, Locale.getDefault().country).countryCode}",
                    phone
                )
            } catch (e: Exception) {
                // A parse failure goes to Crashlytics and the Freshchat user gets no phone; the
                // rest of the update still runs.
                recordExceptionToCrashlytics(e)
            }
        }

        val userProperties = hashMapOf<String, String>()
        // Stays empty when the age cannot be worked out, and then setUserProperties is skipped
        // below.
        try {
            // Freshchat gets the age, calculated from the birthday
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            // The age is the number of whole calendar years since the birthday. It goes up only
            // once this year's birthday has been reached.
            val birthCalendar = Calendar.getInstance().apply {
                // A null birthday or a string not in yyyy-MM-dd form throws here. The catch below
                // handles it, so no age is sent.
                time = simpleDateFormat.parse(profile.birthday!!)!!
            }
            val today = Calendar.getInstance()
            var freshchatAge = today.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR)
            // For example, a year difference of 24 with the same month, today on day 14 and the
            // birthday on day 15 means the birthday has not come yet, so the age drops to 23. On
            // day 15 or later it stays 24.
            if (today.get(Calendar.MONTH) < birthCalendar.get(Calendar.MONTH) ||
                (today.get(Calendar.MONTH) == birthCalendar.get(Calendar.MONTH) &&
                    today.get(Calendar.DAY_OF_MONTH) < birthCalendar.get(Calendar.DAY_OF_MONTH))
            ) {
                freshchatAge--
            }
            userProperties["age"] = freshchatAge.toString()
        } catch (e: Exception) {
            // Only a debug log. Unlike the phone failure, a birthday failure is not reported to
            // Crashlytics.
            Log.d(TAG, "cannot parse birthday with exception: ${e.message}")
        }

        freshchat.apply {
            setUser(user)
            if (userProperties.isNotEmpty())
                setUserProperties(userProperties)
            // identifyUser gets prod- followed by the numeric profile id. The null second argument
            // means no restore id is passed.
            identifyUser("prod-${profile.id}", null)
        }
    }

    /**
     * The one place that writes membership to the LiveData, shared preferences and the CachedData
     * expiry timestamp. If the cache still says the membership has not expired but the new one is
     * not a member, it logs both states and records an exception to Crashlytics. It still applies
     * the new membership in that case.
     */
    private fun updateMembershipState(membership: Membership) {
        // This check must run before the writes below, because they overwrite the cached expiry it
        // compares against.
        if (CachedData.isMembershipNotExpired(appContext) && !membership.isMember()) {
            Log.e(TAG, "unexpected_membership_state")
            logToCrashlytics("cached membership: ${SharedPrefUtils.getMembershipState()}")
            logToCrashlytics("membership to update: $membership")
            recordExceptionToCrashlytics(Throwable("UNEXPECTED_MEMBERSHIP_STATE"))
        }
        // postValue delivers on the main thread later, so observers may see the new value only
        // after this method returns.
        _membership.postValue(membership)
        SharedPrefUtils.setMembershipState(membership)
        // Written last, from the new membership, so the next isMembershipNotExpired check compares
        // against this membership.
        CachedData.setMembershipExpiredTimestamp(appContext, membership)
    }

    /**
     * Sends a new own profile to _selfProfile, Freshchat, shared preferences, the Crashlytics user
     * id and the Superwall user attributes. Every method here that receives a full own profile
     * goes through this, except setAppearance, which posts only to _selfProfile.
     */
    private fun updateSelfProfile(profile: AgentProfile) {
        _selfProfile.postValue(profile)
        updateFreshchatUserInfo(profile)
        SharedPrefUtils.saveProfile(profile)
        // Crashlytics reports sent after this carry the numeric profile id.
        Firebase.crashlytics.setUserId(profile.id.toString())
        // createdAt is formatted as yyyy-MM-dd. The attribute keys are sent exactly as written
        // here.
        Superwall.instance.setUserAttributes(
            mapOf(
                "name" to profile.name,
                "birthday" to profile.birthday,
                "profile_pic" to profile.pictureUrl,
                "bff_user_crated_at" to profile.createdAt.toDateString("yyyy-MM-dd")
            )
        )
    }

    /**
     * Keeps three things in step with one booster list: the sub-booster LiveData,
     * FreeHeartManager's heart extension level and DatingAgentFilterManager's filter state.
     */
    private fun updateSubBoosters(boosters: List<SubBooster>) {
        _subBoosters.postValue(boosters)
        FreeHeartManager.getInstance(appContext).applyHeartExtensionLevel(boosters)
        DatingAgentFilterManager.getInstance(appContext).checkSubBoosterStatus(boosters)
    }

    /**
     * On failure, returns the response without touching any state. On success, it applies the
     * membership found in the returned family's profile, if there is one. It then reloads the
     * overview with a second request and tells AppLovinLifecycle the user is subscribed.
     */
    suspend fun acceptFamilyInvitation(familyId: Long): Response<Family> {
        val response = userApiService.acceptInvitationIntoFamily(familyId)
        if (!response.isSuccessful) return response
        response.body()?.profile?.membership?.let { updateMembershipState(it) }
        // The overview reload finishes before this method returns, so callers already see the
        // updated familyOverview flow.
        getFamilyOverview()
        AppLovinLifecycle.getInstance(appContext).onSubscribed()
        return response
    }

    /**
     * Rebuilds the own showcase from the popularity points and showcase list in the accept
     * response, replacing the previous showcase.
     */
    suspend fun acceptGift(giftId: BigInteger): Response<AcceptGiftResponse> {
        return datingApiService.acceptGift(giftId).apply {
            if (!this.isSuccessful) return@apply
            body()?.let {
                val giftShowcase = GiftShowcase(
                    popularity_points = it.popularity_points,
                    showcase = it.showcase
                )
                _selfGiftShowcase.postValue(giftShowcase)
            }
        }
    }

    suspend fun acknowledgePopup(popupId: Long): Response<Unit> =
        userApiService.acknowledgePopup(popupId)

    /**
     * Uses the shared edit-members endpoint with an empty removal list; there is no separate add
     * call.
     */
    suspend fun addRoomMembers(
        roomId: String,
        uids: List<Int>,
    ): Response<Unit> =
        chatApiService.editRoomMembers(
            roomId,
            ChatApiService.EditRoomMemberBody(add_users = uids, remove_users = listOf())
        )

    suspend fun appOpen(): Response<Unit> = userApiService.appOpen()

    /**
     * askPersonalPhotoUploaded and askPersonalPhotoUploading send the same body with the file id,
     * but to separate endpoints.
     */
    suspend fun askPersonalPhotoUploaded(
        id: String,
    ): Response<Unit> {
        return datingApiService.askPersonalPhotoUploaded(
            DatingApiService.PersonalPhotoBody(
                file_id = id
            )
        )
    }

    suspend fun askPersonalPhotoUploading(
        id: String,
    ): Response<Unit> {
        return datingApiService.askPersonalPhotoUploading(
            DatingApiService.PersonalPhotoBody(
                file_id = id
            )
        )
    }

    /**
     * blockUser and unblockUser send the same body shape to different endpoints.
     */
    suspend fun blockUser(uid: Int): Response<Unit> = userApiService.blockUser(
        UserApiService.BlockUserBody(uid)
    )

    suspend fun cancelFamilyInvitation(familyId: Long, uid: Int): Response<Family> =
        userApiService.cancelInvitationIntoFamily(familyId, uid)

    /**
     * Uses the same registerBoosters endpoint as registerBoosterPurchase and
     * updateSubBoosterStatus. Here no purchase token is sent, and the booster name narrows the
     * check. A successful list replaces the sub-booster state.
     */
    suspend fun checkBoostersSubsStatus(boosterName: String): Response<List<SubBooster>> {
        return inAppPurchaseApiService.registerBoosters(
            InAppPurchaseApiService.RegisterSubscriptionBodyV2(
                token = null,
                booster_name = boosterName
            )
        ).apply {
            if (!this.isSuccessful) return@apply
            body()?.let { updateSubBoosters(it) }
        }
    }

    /**
     * Resets only the own profile. Membership, coins, boosters and family data keep their values.
     */
    fun clearLiveData() {
        _selfProfile.postValue(null)
    }

    /**
     * When a successful response contains a membership, it is posted straight to _membership and
     * AppLovinLifecycle is notified. updateMembershipState is not used, so shared preferences and
     * the expiry timestamp keep the earlier membership. The own profile gets the membership and
     * displaying_membership only if a profile is already loaded.
     */
    suspend fun collectPopsLeaderboardReward(body: UserApiService.CollectPopsRewardBody): Response<CollectPopsRewardResponse> {
        return userApiService.collectPopsLeaderboardReward(body).apply {
            if (!this.isSuccessful) return@apply
            body()?.membership?.let { membership ->
                _membership.postValue(membership)
                val currProfile = _selfProfile.value
                AppLovinLifecycle.getInstance(appContext).onSubscribed()
                currProfile?.let {
                    val profileWithMembership =
                        currProfile.copy(
                            membership = membership,
                            displayingMembership = body()?.displaying_membership
                        )
                    updateSelfProfile(profileWithMembership)
                }
            }
        }
    }

    /**
     * Merges the new family into _familyDetails. Any entry with the same id is removed and the new
     * one is appended, so each id appears once and the newest is last. A null current list starts
     * as an empty one.
     */
    suspend fun createFamily(): Response<Family> {
        return userApiService.createFamily().apply {
            if (!this.isSuccessful) return@apply
            val newFamily = this.body()!!
            val oldList = _familyDetails.value?.toMutableList() ?: mutableListOf()
            oldList.removeIf { it.info.id == newFamily.info.id }
            oldList.add(newFamily)
            _familyDetails.emit(oldList)
        }
    }

    /**
     * mode defaults to null and is sent as given.
     */
    suspend fun createRoom(
        uids: List<Int>,
        roomType: String,
        mode: String? = null,
    ): Response<CreateRoomResponse> =
        chatApiService.createChatRoom(
            ChatApiService.CreateRoomBody(
                ids = uids,
                type = roomType,
                mode = mode
            )
        )

    // user -> server, and waiting for server response
    suspend fun dealWithInvitation(
        agentUid: Int,
        isAccept: Boolean,
        acceptStatus: String?,
    ): Response<Unit> = if (isAccept) {
        // Accepting sends acceptStatus along with the addressee. Declining sends only the
        // addressee, so acceptStatus is ignored when isAccept is false.
        userApiService.acceptInvitation(
            UserApiService.DealWithRelationBody(
                addressee_uid = agentUid,
                accept_status = acceptStatus
            )
        )
    } else {
        userApiService.declineInvitation(
            UserApiService.DealWithRelationBody(
                addressee_uid = agentUid
            )
        )
    }

    suspend fun deleteAccount(): Response<Unit> = userApiService.deleteAccount()

    /**
     * Goes through LongTimeResponseService, the only call that uses longTimeResponseBackend.
     */
    suspend fun deleteAllNightPlace(): Response<Unit> = longTimeResponseService.deleteAllNightPlace()


    suspend fun deletePersonalPhoto(attachmentId: String): Response<Unit> =
        datingApiService.deletePersonalPhoto(
            fileId = attachmentId
        )


    /**
     * Removing the phone returns the full profile, which replaces the own profile.
     */
    suspend fun deletePhone(): Response<AgentProfile> = userApiService.deletePhone().apply {
        if (!this.isSuccessful) return@apply
        body()?.let { updateSelfProfile(it) }
    }

    suspend fun deletePlaces(id: String): Response<Unit> = userApiService.deletePlaces(
        id = id
    )

    suspend fun deleteRelation(agentUid: Int): Response<Unit> = userApiService.deleteRelation(
        UserApiService.DealWithRelationBody(
            addressee_uid = agentUid
        )
    )

    suspend fun deleteStay(id: String): Response<Unit> = userApiService.deleteStay(
        id = id
    )

    suspend fun deleteTimelinePost(pid: String): Response<Unit> =
        userApiService.deleteTimelinePost(
            UserApiService.DeleteTimelinePostBody(pid)
        )

    /**
     * The server returns no profile, so the local copy is rebuilt with pictureUrl null. Nothing
     * changes locally if no own profile is loaded.
     */
    suspend fun deleteUserProfilePicture(): Response<Unit> =
        userApiService.deleteUserProfilePicture().apply {
            if (!this.isSuccessful) return@apply
            _selfProfile.value?.let {
                val newProfile = it.copy(pictureUrl = null)
                updateSelfProfile(newProfile)
            }
        }

    /**
     * Reloads the overview only after a successful dismissal.
     */
    suspend fun dismissFamily(familyId: Long): Response<Unit> = userApiService.dismissFamily(familyId).apply {
        if (!this.isSuccessful) return@apply
        getFamilyOverview()
    }

    suspend fun editRoomTitle(
        roomId: String,
        title: String,
    ): Response<Unit> =
        chatApiService.editRoomTitle(
            roomId,
            ChatApiService.EditRoomTitleBody(name = title)
        )

    suspend fun getALLUserLocations(allUnknown: Boolean): Response<List<UserLocationsResult>> =
        userApiService.getALLUserLocations(allUnknown)

    suspend fun getBlockList(): Response<List<AgentProfile>> = userApiService.getBlockList()

    /**
     * The coin count from the response replaces the cached balance.
     */
    suspend fun getCoinsAmount(): Response<GetCoinsAmountResponse> {
        return datingApiService.getCoinsAmount().apply {
            if (!this.isSuccessful) return@apply
            body()?.let { _bffCoinsAmount.postValue(it.coins) }
        }
    }

    /**
     * Sends the country list as one comma-joined value, so ["JP", "TW"] becomes "JP,TW" and an
     * empty list becomes an empty string.
     */
    suspend fun getCountryShape(countries: List<String>): Response<GetCountryShapeResponse> =
        locationApiService.getCountryShape(
            countries = countries.joinToString(separator = ",")
        )

    /**
     * Any uid can be fetched. Only the saved own uid updates _selfGiftShowcase, and only when the
     * response contains a showcase.
     */
    suspend fun getDatingProfile(uid: Int): Response<GetDatingProfileResponse> {
        return datingApiService.getDatingProfile(uid = uid).apply {
            if (!this.isSuccessful || uid != SharedPrefUtils.getUID()) return@apply
            body()?.gift_showcase?.let {
                _selfGiftShowcase.postValue(it)
            }
        }

    }

    /**
     * This call and the other view-history calls send the device's current timezone id, such as
     * Asia/Tokyo.
     */
    suspend fun getDatingProfileViewHistory(): Response<ProfileViewHistory> {
        return datingApiService.getProfileViewHistory(timezone = TimeZone.getDefault().id)
    }

    suspend fun getDatingProfileViewHistoryCount(): Response<TotalViewsOfProfile> {
        return datingApiService.getTotalProfileView(timezone = TimeZone.getDefault().id)
    }

    suspend fun getFamilyDetail(id: Long): Response<Family> = userApiService.getFamilyDetail(
        familyId = id
    )

    suspend fun getFriendNotificationSettings(friendId: Int): Response<FriendNotificationSettingsResponse> =
        userApiService.getFriendNotificationSettings(friendId)

    /**
     * The contacts are sent as a single string.
     */
    suspend fun getFriendSuggestion(contacts: String): Response<List<AgentProfile>> =
        userApiService.getFriendSuggestion(UserApiService.FriendSuggestionBody(contacts))

    suspend fun getFriendsTimelineList(
        lastId: String?,
        friendUidList: List<Int>,
        firstLoad: Boolean,
    ): Response<TimelineResponse?> =
        userApiService.getFriendsTimeline(
            lastId,
            friendUidList,
            firstLoad
        )

    /**
     * Builds the language tag from the default locale, so language en and country US give en-US.
     */
    suspend fun getInterestList(): Response<DatingApiService.GetInterestTagsResponse> =
        datingApiService.getInterestList(lang = "${Locale.getDefault().language}-${Locale.getDefault().country}")

    suspend fun getInvitationPendingList(): Response<List<AgentProfile>> =
        userApiService.getInvitationPendingList()

    /**
     * Returns whatever BffBackend.updateAuthToken returns, which may be null.
     */
    suspend fun getLatestAuthToken(): String? = backend.updateAuthToken()

    suspend fun getLeaderboardFriendsOnly(season: String): Response<Leaderboard> {
        return userApiService.getPopsLeaderboardFriendsOnly(season)
    }

    suspend fun getLeaderboardOverall(season: String): Response<Leaderboard> {
        return userApiService.getPopsLeaderboardOverall(season)
    }

    suspend fun getLocationAccuracyStatusList(): Response<LocationAccuracyStatusList> =
        locationApiService.getLocationAccuracyStatus()

    /**
     * A given distance of 50 becomes 50f.
     */
    suspend fun getNearbyDatingUsers(
        location: LatLng,
        filter: String?,
        distance: Int?
    ): Response<GetDatingUsersResponse> {
        // 30 km when no distance is given
        val discoveryRadius = distance?.toFloat() ?: 30f
        return datingApiService.getNearbyDatingUsers(
            radius = discoveryRadius,
            latitude = location.latitude,
            longitude = location.longitude,
            filters = filter
        )
    }

    suspend fun getNotification(): Response<NotificationResponse> =
        userApiService.getNotification()

    suspend fun getNotificationSettings(): Response<NotificationSettingsResponse> =
        userApiService.getNotificationSettings()

    suspend fun getPYMK(): Response<PYMKResponse> =
        userApiService.getPYMK()

    suspend fun getPendingRequestCount(): Response<PendingRequestCountResponse> =
        userApiService.getPendingRequestCount()

    suspend fun getPlaceAutocomplete(
        keyword: String,
        location: String,
        radius: Int?,
        language: String?,
    ): Response<PlaceAutocompleteResult> =
        gisApiService.getPlaceAutocomplete(keyword, location, radius, language)

    suspend fun getPlaceSettings(): Response<PlaceSettingsResponse> =
        userApiService.getPlaceSettings()

    suspend fun getPopsComposition(season: String): Response<PopsComposition> =
        userApiService.getPopsComposition(season)

    suspend fun getPopsRankingSummary(
        currentLocation: Location,
    ): Response<PopsRankingSummary> =
        userApiService.getLeaderboardSummary(
            lat = currentLocation.latitude,
            lng = currentLocation.longitude
        )

    suspend fun getPrivacySettings(): Response<PrivacySettingsResponse> =
        userApiService.getPrivacySettings()

    suspend fun getPrizeThisWeek(): Response<LeaderboardPrizes> =
        userApiService.getPrizesThisWeek()

    /**
     * An addressee containing @ is sent as the email with a null handle. Anything else is sent as
     * the handle with a null email, so exactly one of the two is set.
     */
    suspend fun getProfileByAddressee(addressee: String): Response<GetProfileByHandleOrEmailResponse> {
        val email = if (addressee.contains("@")) addressee else null
        val handle = if (addressee.contains("@")) null else addressee
        return userApiService.getProfileByHandleOrEmail(handle, email)
    }

    /**
     * Not a suspend function, so the DAO lookup runs on the calling thread. The result is
     * nullable.
     */
    fun getPurchase(purchaseToken: String): SubscriptionStatus? {
        return subscriptionStatusDao.getPurchase(purchaseToken)
    }

    /**
     * pageSize and offset are passed through unchanged and may be null.
     */
    suspend fun getRankList(
        gisPlaceId: String,
        pageSize: Int?,
        offset: Int?,
    ): Response<List<RankListResponse>> {
        return userApiService.getRankList(
            gis_place_id = gisPlaceId,
            pagesize = pageSize,
            offset = offset
        )
    }

    suspend fun getReceivedGiftHistory(): Response<List<GiftHistoryResponse>> {
        return datingApiService.getReceivedGiftHistory()
    }

    suspend fun getRedirectUrlOfMedia(
        url: String,
        uploaderUUID: String,
    ): Response<Unit> =
        chatApiService.getRedirectUrlOfMedia(
            url = url,
            uploaderUUID = uploaderUUID
        )

    suspend fun getRewardedAdStatus(): Response<PopsRewardedProgress> {
        return userApiService.getRewardedAdStatus()
    }

    /**
     * The place lookups in this class send Utils.getLanguage() as lang.
     */
    suspend fun getSelectedPlace(id: String): Response<UserLocationsResult> =
        userApiService.getSelectedPlace(
            id = id,
            lang = Utils.getLanguage()
        )

    suspend fun getSendGiftHistory(): Response<List<GiftHistoryResponse>> {
        return datingApiService.getSendGiftHistory()
    }

    suspend fun getSentFriendRequestList(): Response<List<AgentProfile>> {
        return userApiService.getSentFriendRequestList()
    }

    /**
     * After a successful fetch, places flagged as night places are dropped and geofences are reset
     * for the remaining home and work places. If no places remain, or the body is null, the
     * geofences stay as they were.
     */
    suspend fun getSpecialPlaces(): Response<List<UserLocationsResult>> {
        return userApiService.getSpecialPlaces(lang = Utils.getLanguage())
            .apply {
                if (!this.isSuccessful) return@apply
                val places = body() ?: return@apply
                val homeAndWorkPlaces = places.filterNot { it.isNightPlace }
                if (homeAndWorkPlaces.isEmpty()) return@apply
                LocationUtils.resetGeofenceForPlacesSync(appContext, homeAndWorkPlaces)
            }
    }

    suspend fun getTimeline(id: String): Response<SingleTimelineResponse?> =
        userApiService.getTimeline(id)

    suspend fun getTimelineList(
        uid: Int,
        lastId: String?,
    ): Response<TimelineResponse?> =
        userApiService.getTimelineList(
            uid = uid,
            lastId = lastId
        )

    suspend fun getTimelineNotifications(
        lastId: String?,
    ): Response<List<TimelineNotificationResponse>?> =
        userApiService.getTimelineNotifications(lastId = lastId)

    suspend fun getTotalViews(): Response<TotalViewsOfProfile> {
        return userApiService.getTotalProfileView(timezone = TimeZone.getDefault().id)
    }

    /**
     * All four bounds default to null, which sends a request with no bounds.
     */
    suspend fun getUserPlaces(
        lon_min: Double? = null,
        lon_max: Double? = null,
        lat_min: Double? = null,
        lat_max: Double? = null
    ): Response<List<UserLocationsResult>> {
        return userApiService.getUserPlaces(
            lon_min = lon_min,
            lon_max = lon_max,
            lat_min = lat_min,
            lat_max = lat_max,
            lang = Utils.getLanguage()
        )
    }

    suspend fun getUserStays(
        withUnknownPlaces: Boolean,
    ): Response<UserStayResponse> =
        userApiService.getUserStays(
            lang = Utils.getLanguage(),
            withUnknownPlaces = withUnknownPlaces
        )

    suspend fun getViewHistory(): Response<ProfileViewHistory> {
        return userApiService.getProfileViewHistory(timezone = TimeZone.getDefault().id)
    }

    // user -> server
    suspend fun ignoreFromPYMK(uid: Int): Response<Unit> =
        userApiService.ignoreUserFromPYMK(UserApiService.IgnoreFromPYMKBody(uid))

    /**
     * Countries and geohashes are sent together in one body.
     */
    suspend fun importPhotoFootprints(
        countries: List<String>,
        geoHashes: List<String>,
    ): Response<Unit> {
        return locationApiService.importPhotoFootprints(
            body = LocationApiService.ImportFootprintsBody(
                countries = countries,
                geohashes = geoHashes
            )
        )
    }

    /**
     * The initialised profile returned by the server replaces the own profile.
     */
    suspend fun initializeUserData(body: UserApiService.UserDataInitializeBody): Response<AgentProfile> =
        userApiService.initializeUserData(body).apply {
            if (!this.isSuccessful) return@apply
            body()?.let { updateSelfProfile(it) }
        }

    suspend fun inviteComeback(addressee: List<Int>): Response<Unit> =
        userApiService.inviteComeback(
            UserApiService.InviteComebackBody(addressee)
        )

    suspend fun inviteFriend(body: UserApiService.InvitationBody): Response<Unit> =
        userApiService.inviteFriend(
            body = body
        )

    /**
     * Only after success, applies the membership from the returned profile and reloads the
     * overview.
     */
    suspend fun leaveFamily(familyId: Long): Response<LeaveFamilyResponse> =
        userApiService.leaveFamily(familyId).apply {
            if (!this.isSuccessful) return@apply
            body()?.profile?.membership?.let { updateMembershipState(it) }
            getFamilyOverview()
        }

    suspend fun leaveGroupRoom(roomId: String): Response<Unit> =
        chatApiService.leaveGroupRoom(
            roomId
        )

    /**
     * Each login sends a new random device id: a UUID's 32 hex digits without dashes, repeated 4
     * times, for 128 characters in total. Either MBID token may be null.
     */
    suspend fun loginV2(accessToken: String? = null, identityToken: String? = null): Response<LoginResultV2> {
        val deviceName = UUID.randomUUID().toString().replace("-", "").repeat(4)
        return userApiService.mbidLoginV2(
            body = UserApiService.LoginBodyV2(
                mb_id_access_token = accessToken,
                mb_id_identity_token = identityToken,
                device_id = deviceName
            )
        )
    }

    suspend fun logout(): Response<Unit> = userApiService.logout()

    suspend fun optDatingProfile(body: DatingApiService.OptDatingProfileBody): Response<Unit> =
        datingApiService.optDatingProfile(body = body)

    suspend fun popsClaimReward(body: PopupReward): Response<Unit> {
        return userApiService.popsClaimReward(body)
    }

    suspend fun proposePopsReferrer(handle: String): Response<Unit> {
        return userApiService.proposePopsReferrer(UserApiService.ProposePopsReferrerBody(handle))
    }

    /**
     * On success, the coins and the full normal-booster list from the response replace the cached
     * values.
     */
    suspend fun purchaseBooster(boosterId: Int): Response<PurchaseBoosterResponse> {
        return datingApiService.purchaseBooster(boosterId).apply {
            if (this.isSuccessful) {
                Log.d(TAG, "purchase booster successfully!")
                body()?.let {
                    _bffCoinsAmount.postValue(it.coins)
                    _normalBoosters.postValue(it.boosters)
                }
            } else {
                Log.e(TAG, "fail to purcahse booster with code ${this.code()}: ${this.body()}")
            }
        }
    }

    suspend fun reactivateAccountV2(): Response<Unit> =
        userApiService.reactivateAccountV2()

    suspend fun recordVisitedCountries(countries: List<String>): Response<Unit> =
        locationApiService.recordVisitedCountry(
            body = LocationApiService.RecordVisitedCountryBody(
                countries = countries
            )
        )

    /**
     * Registers a purchase token through the shared booster endpoint. The returned list replaces
     * the sub-booster state through updateSubBoosters.
     */
    suspend fun registerBoosterPurchase(purchaseToken: String): Response<List<SubBooster>> {
        return inAppPurchaseApiService.registerBoosters(
            body = InAppPurchaseApiService.RegisterSubscriptionBodyV2(
                token = purchaseToken,
            )
        ).apply {
            if (this.isSuccessful) {
                body()?.let { updateSubBoosters(it) }
                Log.d(TAG, "register booster successfully${this.body()}")
            } else {
                Log.d(
                    TAG,
                    "fail to register booster with code ${this.code()}: ${this.message()}"
                )
            }
        }
    }

    /**
     * On the failure path, errorBody().string() reads the error stream and can throw IOException.
     */
    @Throws(IOException::class)
    suspend fun registerFamilyPlan(purchaseToken: String, familyId: Long? = null): Response<RegisterFamilyPlanResponse> {
        // Without familyId, asks the server to create a family; with one, the purchase goes to
        // that family. On success it does three things in order: posts the success event with the
        // server's family id and whether an id was passed, applies the membership from the
        // returned profile, then reloads the overview.
        return inAppPurchaseApiService.registerFamilyPlan(
            body = InAppPurchaseApiService.RegisterFamilyPlanBody(
                token = purchaseToken,
                create_family = familyId == null,
                family_id = familyId
            )
        ).apply {
            if (!this.isSuccessful) {
                Log.e(TAG, "fail to register family plan product: ${this.errorBody()?.string()}")
                return@apply
            }
            Log.d(TAG, "family id to restore: $familyId")
            // No event is posted when the body or its familyId is null.
            this.body()?.let { body ->
                body.familyId?.let { newFamilyId ->
                    _subscribeFamilyPlanSuccessEvent.postValue(FamilyPlanSubscribeSuccessEvent(newFamilyId.toLong(), familyId != null))
                }
            }
            this.body()?.profile?.membership?.let { membership ->
                updateMembershipState(membership)
            }
            getFamilyOverview()
        }
    }

    /**
     * The event carries the productId passed in. It fires on any successful response, even when
     * the body is null.
     */
    suspend fun registerOneTimePurchase(purchaseToken: String, productId: String): Response<RegisterBffCoinPurchaseResponse> {
        return inAppPurchaseApiService.registerOneTimeProduct(
            body = InAppPurchaseApiService.RegisterOneTimePurchaseBody(
                token = purchaseToken,
                product_id = productId
            )
        ).apply {
            if (this.isSuccessful) {
                Log.d(TAG, "register one-time purchase successfully!")
                _oneTimePurchaseSuccessEvent.postValue(productId)
                body()?.let {
                    _bffCoinsAmount.postValue(it.coins)
                }
            } else {
                Log.e(TAG, "fail to register one-time purchase with code ${this.code()}: ${this.message()}")
            }
        }
    }

    /**
     * Without a BFF token from MBIDManager, returns a synthetic 401 with body NO_TOKEN_GIVEN and
     * sends nothing. With a token, a successful profile is applied, and its membership is both
     * posted as a subscribe event and applied. A 201 status is also logged to analytics as a new
     * subscription.
     */
    suspend fun registerPurchaseToken(purchaseToken: String): Response<AgentProfile> {
        val bffToken = MBIDManager.getInstance(appContext).getBFFToken()
        if (bffToken == null) {
            return Response.error(401, "NO_TOKEN_GIVEN".toResponseBody())
        } else {
            return inAppPurchaseApiService.registerSubscription(
                body = InAppPurchaseApiService.RegisterSubscriptionBody(
                    token_or_receipt = purchaseToken,
                )
            ).apply {
                if (this.isSuccessful) {
                    this.body()?.let { profile ->
                        updateSelfProfile(profile)
                        profile.membership?.let { membership ->
                            _subscribeSuccessEvent.postValue(membership)
                            updateMembershipState(membership)
                        }
                        // A 201 marks a new subscription. Other 2xx codes update state without the
                        // analytics event.
                        if (this.code() == 201) {
                            Log.d(TAG, "new subscription")
                            // membership_id is added only when the profile has a membership;
                            // otherwise the event is sent with an empty bundle.
                            appContext.logToAnalytics("new_subscription", Bundle().apply {
                                profile.membership?.let { membership ->
                                    putInt("membership_id", membership.id)
                                }
                            })
                        }
                    }
                }
            }
        }
    }

    suspend fun rejectFamilyInvitation(familyId: Long): Response<Unit> =
        userApiService.rejectFamilyInvitation(familyId)

    suspend fun removeFromFamily(familyId: Long, uid: Int): Response<Family> =
        userApiService.removeFromFamily(familyId, uid)

    /**
     * Unlocks the room with the method name premium.
     */
    suspend fun removeRoomLimitByPremium(roomId: String): Response<Unit> =
        chatApiService.removeChatLimitByPremium(
            roomId,
            ChatApiService.RemoveChatLimitBody(UnlimitedChatsUnlockedMethod("premium"))
        )

    suspend fun reorderPersonalPhoto(
        body: DatingApiService.ReorderPersonalPhotoBody
    ): Response<Unit> =
        datingApiService.reorderPersonalPhoto(body = body)

    suspend fun requestLocationUpdate(
        uids: List<Int>,
        timespan: Int,
    ): Response<Unit> = locationApiService.requestLocationUpdate(
        body = LocationApiService.RequestLocationUpdateBody(
            uids = uids,
            timespan = timespan
        )
    )

    // user -> server
    suspend fun requestSMSVerifyV2(phoneNumber: String): Response<RequestSMSVerifyResult> =
        userApiService.requestSMSVerify(UserApiService.RequestSMSVerifyBody(phone_number = phoneNumber))

    suspend fun sendFamilyInvitation(familyId: Long, uid: Int): Response<Family> =
        userApiService.inviteIntoFamily(familyId, uid)

    /**
     * The coins in the response replace the cached balance.
     */
    suspend fun sendGift(body: DatingApiService.SendGiftBody): Response<SendGiftResponse> {
        return datingApiService.sendGift(body).apply {
            if (!this.isSuccessful) return@apply
            this.body()?.let {
                _bffCoinsAmount.postValue(it.coins)
            }
        }
    }

    suspend fun setAllFriendNotificationSetting(
        friendId: Int,
        subscribed: Boolean,
    ): Response<Unit> = userApiService.setAllFriendNotificationSetting(
        friendId = friendId,
        body = UserApiService.AllFriendNotificationSettingBody(subscribed = subscribed)
    )

    /**
     * Posts the returned profile, even a null one, straight to _selfProfile. Unlike
     * updateSelfProfile, it skips Freshchat, preferences, Crashlytics and Superwall.
     */
    suspend fun setAppearance(body: UserApiService.SetAppearanceBody): Response<AgentProfile> =
        userApiService.setAppearance(body)
            .apply {
                if (this.isSuccessful) {
                    _selfProfile.postValue(body())
                }
            }

    suspend fun setFriendNotificationSetting(
        friendId: Int,
        body: UserApiService.FriendNotificationSettingBody,
    ): Response<Unit> =
        userApiService.setFriendNotificationSetting(
            friendId = friendId,
            body = body
        )

    /**
     * Unlike setStayLocation, takes no stay id and returns a UserStaysResult.
     */
    suspend fun setSelfStayLocation(
        gisPlaceId: String,
        longitude: Double,
        latitude: Double,
        friendList: List<Int>?,
    ): Response<UserStaysResult> =
        userApiService.setSelfStayLocation(
            UserApiService.SetSelfStayLocationBody(
                gis_place_id = gisPlaceId,
                longitude = longitude,
                latitude = latitude,
                tagged_users = friendList
            )
        )

    suspend fun setSpecialPlaces(
        id: BigInteger?,
        name: String,
        longitude: Double,
        latitude: Double,
        icon: String?,
    ): Response<SetSpecialPlacesResponse> =
        userApiService.setSpecialPlaces(
            UserApiService.SetSpecialPlacesBody(
                id = id,
                name = name,
                longitude = longitude,
                latitude = latitude,
                icon = icon,
            )
        )

    suspend fun setStayLocation(
        id: String,
        gisPlaceId: String,
        longitude: Double,
        latitude: Double,
        friendList: List<Int>?,
    ): Response<Unit> =
        userApiService.setStayLocation(
            id = id,
            body = UserApiService.SetStayLocationBody(
                gis_place_id = gisPlaceId,
                longitude = longitude,
                latitude = latitude,
                tagged_users = friendList
            )
        )

    suspend fun setStayViewed(stayId: String): Response<Unit> {
        return userApiService.setStayViewed(stayId)
    }

    /**
     * Sends null coordinates and tagged users, so only the place id and lang are given for the
     * stay.
     */
    suspend fun setTimelineStayLocation(
        id: String,
        lang: String,
        gisPlaceId: String,
    ): Response<UserStaysResult> =
        userApiService.setTimelineStayLocation(
            id = id,
            lang = lang,
            body = UserApiService.SetStayLocationBody(
                gis_place_id = gisPlaceId,
                longitude = null,
                latitude = null,
                tagged_users = null
            )
        )

    /**
     * lng and lat may be null; range_km is always sent.
     */
    suspend fun shakeToAddFriends(
        lng: Float?,
        lat: Float?,
        rangeKm: Float,
    ): Response<Unit> =
        userApiService.shakeToAddFriends(
            UserApiService.ShakeToAddFriendsBody(
                lng = lng,
                lat = lat,
                range_km = rangeKm
            )
        )

    /**
     * Runs the app-start handshake. It reuses the saved FCM token or waits for a new one from
     * Firebase, saves it, and sends the locale, timezone and cached config checksum. A 304 reuses
     * the cached start result, a success parses the new JSON, and anything else gives null. A
     * non-null result updates the own profile, membership, products, subscription flag and both
     * kinds of booster.
     */
    suspend fun start(): Response<JsonObject> {
        Log.d(TAG, "app start")
        val savedToken = SharedPrefUtils.getFireBaseMessagingToken()
        val fcmToken = if (!savedToken.isNullOrEmpty()) {
            savedToken
        } else {
            // await suspends until the Firebase token task finishes, and a failed task throws out
            // of start(). A null token becomes an empty string.
            FirebaseMessaging.getInstance().token.await() ?: ""
        }
        // The token is written back even when it came from preferences, so the stored token is the
        // one just sent.
        SharedPrefUtils.setFirebaseMessagingToken(fcmToken)
        val cachedStartResponse = AppStartResultAndConfigs.getAppStartResponseCache(appContext)

        // Calculate Values Request to Server
        val countryCode = Locale.getDefault().country
        // Null on first run, when nothing has been cached yet.
        val configChecksum = cachedStartResponse?.checksum
        val timezone = TimeZone.getDefault().id

        val response = userApiService.start(
            UserApiService.StartAppBody(
                environment = "prod",
                fcm_token = fcmToken,
                platform = "Android",
                app_version = "0.10.68",
                country_code = countryCode,
                checksum = configChecksum,
                timezone = timezone
            )
        )

        // parse JsonObject to StartAppResult
        val newStartResponse = when {
            // Not Modified reuses the cached result. With no cache, this branch gives null and no
            // state is updated.
            response.code() == CODE_NOT_MODIFIED -> cachedStartResponse
            // Parses the JsonObject body into StartAppResult with a new Gson instance.
            response.isSuccessful -> Gson().fromJson(response.body() as JsonElement?, StartAppResult::class.java)
            else -> null
        }

        newStartResponse?.let { startResult ->
            val memberProfile = startResult.profile
            // Runs for both fresh and cached results, so a 304 still refreshes the profile,
            // Freshchat, Crashlytics and Superwall from the cache.
            updateSelfProfile(memberProfile)
            memberProfile.membership?.let { membership ->
                updateMembershipState(membership)
            }
            startResult.products?.let { products ->
                _availableProducts.postValue(products)
            }
            // A missing subscription section counts as disabled.
            val subscriptionEnabled = startResult.config.subscription?.enabled ?: false
            _isSubscriptionEnabled.postValue(subscriptionEnabled)
            if (subscriptionEnabled) {
                appContext.logToAnalytics("subscription_enabled")
            }
            // Sub boosters go through updateSubBoosters; normal boosters go straight to their
            // LiveData.
            startResult.boosterSubs?.let { boosterSubs ->
                updateSubBoosters(boosterSubs)
            }
            startResult.boosters?.let {
                _normalBoosters.postValue(it)
            }
        }

        // For a 304, the cached result is serialized, parsed back into a JsonObject and wrapped in
        // a success response. Callers therefore never handle 304 themselves.
        return when (response.code()) {
            CODE_NOT_MODIFIED -> {
                Log.i(TAG, "app start result not modified")
                Response.success(Gson().fromJson(Gson().toJson(newStartResponse), JsonObject::class.java))
            }

            else -> {
                Log.i(TAG, "app start result modified")
                if (response.isSuccessful) {
                    // Only a successful new response is cached, after the state updates above. Its
                    // checksum is what the next start() sends.
                    AppStartResultAndConfigs.cacheAppStartResponse(appContext, response.body()!!)
                }
                response
            }
        }
    }

    /**
     * The coins and, when present, the gift showcase from the response replace the cached values.
     */
    suspend fun startDatingMap(location: LatLng): Response<StartDatingMapResponse> {
        return datingApiService.startDatingMap(
            body = DatingApiService.StartDatingMapRequestBody(
                latitude = location.latitude,
                longitude = location.longitude
            )
        ).apply {
            if (this.isSuccessful) {
                this.body()?.let {
                    _bffCoinsAmount.postValue(it.coins)
                }
                this.body()?.gift_showcase?.let {
                    _selfGiftShowcase.postValue(it)
                }
            }
        }
    }

    suspend fun stopRequestingLocationUpdate(uids: List<Int>): Response<Unit> =
        locationApiService.stopRequestingLocationUpdate(
            body = LocationApiService.StopRequestingUpdateBody(
                uids = uids
            )
        )

    suspend fun stopShakeToAddFriends(): Response<Unit> =
        userApiService.stopShakeToAddFriends()

    suspend fun syncLocationHistory(): Response<LocationHistoryResponseV2> =
        locationApiService.syncLocationHistory()

    /**
     * timelineLike and timelineUnlike send the same body shape to different endpoints, and
     * timeLineId may be null.
     */
    suspend fun timelineLike(
        timeLineId: String?,
    ): Response<Unit> = userApiService.timelineLike(
        UserApiService.TimelineLikeBody(
            tid = timeLineId
        )
    )

    suspend fun timelinePost(
        tid: String,
        content: String,
    ): Response<TimelinePostResponse> =
        userApiService.timelinePost(
            UserApiService.TimelinePostBody(
                tid = tid,
                content = content
            )
        )

    suspend fun timelineReport(
        pid: String,
        reason: String,
    ): Response<Unit> = userApiService.timelineReport(
        UserApiService.TimelineReportBody(
            pid = pid,
            reason = reason
        )
    )

    suspend fun timelineUnlike(
        timeLineId: String?,
    ): Response<Unit> = userApiService.timelineUnlike(
        UserApiService.TimelineLikeBody(
            tid = timeLineId
        )
    )

    suspend fun unblockUser(uid: Int): Response<Unit> = userApiService.unblockUser(
        UserApiService.BlockUserBody(uid)
    )

    suspend fun unsentFriendRequest(uid: Int): Response<Unit> =
        userApiService.unsentFriendRequest(uid)

    suspend fun updateAllFriendNotification(updateNotificationBody: UserApiService.UpdateNotificationBody): Response<NotificationSubscriptions> =
        userApiService.updateAllFriendNotification(updateNotificationBody = updateNotificationBody)

    suspend fun updateAllSubscriptionStatus(): Response<UpdateAllSubscriptionResponse> {
        return inAppPurchaseApiService.updateAllSubscriptionStatus()
            .apply {
                if (this.isSuccessful) {
                    // profile holds the response body here, and newProfile holds the currently
                    // loaded own profile.
                    val profile = this.body()
                    val newProfile = _selfProfile.value
                    // The profile is rebuilt with getProfileWithMembership only when both a loaded
                    // profile and a membership exist. The membership and boosters are applied
                    // whether or not a profile is loaded.
                    profile?.let { response ->
                        newProfile?.let { currProfile ->
                            response.membership?.let { membership ->
                                val newProfileWithMembership = currProfile.getProfileWithMembership(membership)
                                updateSelfProfile(newProfileWithMembership)
                            }
                        }
                        response.membership?.let { membership ->
                            updateMembershipState(membership)
                        }
                        response.boosters?.let { boosters ->
                            updateSubBoosters(boosters)
                        }
                    }
                } else {
                    Log.d(TAG, "fail to updateAllSubscriptionStatus with code ${this.code()}: ${this.message()}")
                }
            }
    }

    /**
     * The returned profile replaces the own profile.
     */
    suspend fun updateHandle(toUpdate: String): Response<AgentProfile?> {
        return userApiService.updateHandle(UserApiService.UpdateHandleBody(toUpdate)).apply {
            if (!this.isSuccessful) return@apply
            this.body()?.let { updateSelfProfile(it) }
        }
    }

    suspend fun updateLocationAccuracyStatus(body: UpdateLocationAccuracyStatusBody): Response<LocationAccuracyStatusList> =
        locationApiService.updateLocationAccuracyStatus(body = body)

    /**
     * A successful non-null list replaces _normalBoosters and is passed to
     * DatingAgentFilterManager. A null body changes nothing.
     */
    suspend fun updateNormalBoosterStatus(): Response<List<NormalBooster>> {
        return datingApiService.checkNormalBoosterStatus()
            .apply {
                if (this.isSuccessful) {
                    val newBoosters = this.body() ?: return@apply
                    _normalBoosters.postValue(newBoosters)
                    DatingAgentFilterManager.getInstance(appContext)
                        .checkNormalBoosterStatus(newBoosters)
                } else {
                    Log.e(TAG, "fail to update normal boosters status with code ${this.code()}: ${this.message()}")
                }
            }
    }

    suspend fun updateNotification(updateNotificationBody: UserApiService.UpdateNotificationBody): Response<NotificationSubscriptions> =
        userApiService.updateNotification(updateNotificationBody = updateNotificationBody)

    suspend fun updateNotificationSettings(patchNotificationBody: UserApiService.PatchNotificationBody): Response<Unit> =
        userApiService.updateNotificationSettings(patchNotificationBody)

    /**
     * The returned profile replaces the own profile.
     */
    suspend fun updatePhoneState(): Response<AgentProfile> = userApiService.updatePhoneState()
        .apply {
            if (!this.isSuccessful) return@apply
            body()?.let { updateSelfProfile(it) }
        }

    suspend fun updatePlaceSettings(type: String, enabled: Boolean): Response<Unit> =
        userApiService.updatePlaceSettings(
            body = UserApiService.UpdatePlaceSettingsBody(type, enabled)
        )

    suspend fun updatePrivacySetting(setting: String, enabled: Boolean): Response<Unit> =
        userApiService.updatePrivacySetting(
            body = UserApiService.UpdatePrivacySettingBody(setting, enabled)
        )

    suspend fun updateSpecialLandmarkAllNotification(updateNotificationBody: UserApiService.UpdateNotificationBody): Response<FollowingPlaceDetail> =
        userApiService.updateSpecialLandmarkAllNotification(updateNotificationBody = updateNotificationBody)

    /**
     * duration is typed Any? and sent as given. Every parameter except iconType defaults to null.
     */
    suspend fun updateStatusIcon(
        iconType: String,
        duration: Any? = null,
        timezone: String? = null,
        content: String? = null,
    ): Response<StatusIconResponse> =
        userApiService.updateStatusIcon(
            body = UserApiService.UpdateStatusIconBody(
                icon_type = iconType,
                duration = duration,
                timezone = timezone,
                content = content,
            )
        )

    /**
     * Refreshes with neither a token nor a booster name. A successful list replaces the
     * sub-booster state.
     */
    suspend fun updateSubBoosterStatus(): Response<List<SubBooster>> {
        return inAppPurchaseApiService.registerBoosters(
            InAppPurchaseApiService.RegisterSubscriptionBodyV2(
                token = null
            )
        ).apply {
            if (this.isSuccessful) {
                body()?.let { updateSubBoosters(it) }
            }
        }
    }

    /**
     * Wraps the single status in a list for the DAO's insertAll.
     */
    suspend fun updateSubscription(subscriptionStatus: SubscriptionStatus) {
        return subscriptionStatusDao.insertAll(listOf(subscriptionStatus))
    }

    /**
     * Sends a null token to re-check the current subscription. Unlike registerPurchaseToken, it
     * has no BFF-token check, no subscribe event and no analytics. A successful profile and its
     * membership are applied.
     */
    suspend fun updateSubscriptionStatus(): Response<AgentProfile> {
        return inAppPurchaseApiService.registerSubscription(
            body = InAppPurchaseApiService.RegisterSubscriptionBody(
                token_or_receipt = null
            )
        ).apply {
            if (this.isSuccessful) {
                this.body()?.let { body ->
                    updateSelfProfile(body)
                    body.membership?.let { membership ->
                        updateMembershipState(membership)
                    }
                }
            } else {
                Log.d(
                    TAG,
                    "fail to updateSubscriptionStatus with code ${this.code()}: ${this.message()}"
                )
            }
        }
    }

    suspend fun updateTimelineStayAddress(
        stayId: String,
        address: String,
    ): Response<Unit> = userApiService.updateTimelineStayAddress(
        id = stayId,
        body = UserApiService.UpdateTimelineAddressBody(address)
    )

    suspend fun updateTimelineUserPlaceAddress(
        placeId: String,
        address: String,
    ): Response<Unit> =
        userApiService.updateTimelineUserPlaceAddress(
            id = placeId,
            body = UserApiService.UpdateTimelineAddressBody(address)
        )

    /**
     * On success, the picture_url from the body is copied into the loaded own profile, which is
     * then applied. With no profile loaded, nothing changes locally.
     */
    suspend fun updateUserProfilePicture(
        picture: MultipartBody.Part?,
    ): Response<UpdateUserProfilePictureResult> =
        userApiService.updateUserProfilePicture(picture = picture)
            .apply {
                if (this.isSuccessful) {
                    val pictureUrl = body()!!.picture_url
                    _selfProfile.value?.let { profile ->
                        val newProfile = profile.copy(pictureUrl = pictureUrl)
                        updateSelfProfile(newProfile)
                    }
                }
            }

    /**
     * Sends the file to the given upload URL through originalApiService.
     */
    suspend fun uploadMediaToCloudflareR2(
        uploadUrl: String,
        photoFile: RequestBody,
        mimeType: String
    ): Response<Unit> = originalApiService.uploadMediaToCloudflareR2(
        uploadUrl = uploadUrl,
        photoFile = photoFile
    )

    /**
     * A successful non-null profile replaces the own profile.
     */
    suspend fun verifySMS(
        phoneNumber: String,
        code: String,
        verifyToken: String,
    ): Response<AgentProfile?> =
        userApiService.verifySMS(
            body = UserApiService.VerifySMSBody(
                phone_number = phoneNumber,
                code = code,
                verify_token = verifyToken
            )
        )
            .apply {
                if (this.isSuccessful) {
                    body()?.let { updateSelfProfile(it) }
                }
            }

    suspend fun viewProfile(body: UserApiService.ViewProfileBody): Response<Unit> =
        userApiService.viewProfile(body)
}
