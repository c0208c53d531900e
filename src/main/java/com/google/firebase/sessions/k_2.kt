/*
 * Collects values from a flow and routes each one by the integer b to an action on the object c,
 * whose type depends on b. emit handles four cases itself: a chat room update, a fragment
 * dismissal, a tracker timestamp, and adding to a collection for any code it does not list. It
 * sends every code in its first list to a, treating the value as a Retrofit Response. a then
 * pushes the outcome into the matching view model through LiveData posts, flow emits or plain
 * fields, or only logs it. The caller must pair b with a c and a value of the matching types,
 * since every branch casts without checking.
 */
package com.google.firebase.sessions

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.drasaren.tomodoko.MainActivityViewModel
import com.drasaren.tomodoko.data.RTSResponse
import com.drasaren.tomodoko.data.chat.GetRoomResponseData
import com.drasaren.tomodoko.data.repo.ChatRepository
import com.drasaren.tomodoko.data.user.NotificationResponse
import com.drasaren.tomodoko.data.user.NotificationSettingsResponse
import com.drasaren.tomodoko.data.user.PrivacySettingsResponse
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.data.user.ghostmode.LocationAccuracyStatusList
import com.drasaren.tomodoko.data.user.pops.LeaderboardPrizes
import com.drasaren.tomodoko.data.user.viewhistory.ProfileViewHistory
import com.drasaren.tomodoko.ui.Agent
import com.drasaren.tomodoko.ui.dating.profile.action.DatingUserInteractViewModel
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingViewModel
import com.drasaren.tomodoko.ui.dating.profile.gift.history.GiftHistoryViewModel
import com.drasaren.tomodoko.ui.ghostmode.GhostModeViewModel
import com.drasaren.tomodoko.ui.home.NotificationRedDotLambda
import com.drasaren.tomodoko.ui.home.SocialFeedViewModel
import com.drasaren.tomodoko.ui.invitation.InvitationViewModel
import com.drasaren.tomodoko.ui.invitation.friendrequest.FriendRequestViewModel
import com.drasaren.tomodoko.ui.onboarding.name.InitUserDataViewModel
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingPageViewModel
import com.drasaren.tomodoko.ui.pops.prompt.PopsPromptViewModel
import com.drasaren.tomodoko.ui.profile.edit.EditNameViewModel
import com.drasaren.tomodoko.ui.profile.edit.picture.ProfilePictureEditViewModel
import com.drasaren.tomodoko.ui.profile.scanning.ScanQRCodeViewModel
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentEditViewModel
import com.drasaren.tomodoko.ui.profile.timeline.report.TimelineReportViewModel
import com.drasaren.tomodoko.ui.profile.viewhistory.ViewHistoryViewModel
import com.drasaren.tomodoko.ui.setting.SettingViewModel
import com.drasaren.tomodoko.ui.setting.notification.InstantNotificationSettingViewModel
import com.drasaren.tomodoko.ui.setting.notification.NotificationViewModel
import com.drasaren.tomodoko.ui.setting.privacy.PrivacySettingsViewModel
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditViewModel
import com.drasaren.tomodoko.ui.stay.uncehck.StaySearchFragment
import com.drasaren.tomodoko.utility.IssueTracker
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.StatusUpdateManagerV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**
 * c is the receiver that the chosen branch acts on and b selects the branch; neither can be
 * reassigned after construction.
 */
class k_2<T>(
    @JvmField val c: Any,
    @JvmField val b: Int,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        when (b) {
            // Each of these codes expects a Retrofit Response; for example, b = 12 sends it to a,
            // which stores the body as the ranking page's weekly prizes.
            1, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 27 -> {
                a(value as Response<*>)
            }
            2 -> {
                val rtsResponse = value as RTSResponse
                // The room payload arrives as a JSON string in data, which must be non-null; Gson
                // maps it onto GetRoomResponseData before the repository creates or updates the
                // room.
                val response = Gson().fromJson(rtsResponse.data!!, GetRoomResponseData::class.java)
                (c as ChatRepository).createOrUpdateRoom(response.room)
            }
            25 -> {
                // A null result leaves the fragment open; any non-null result dismisses it.
                val result = value as UserStaysResult?
                if (result != null) {
                    (c as StaySearchFragment).dismiss()
                }
            }
            26 -> {
                val success = value as Boolean
                // This log line is written whether or not the update succeeded; only true
                // refreshes the stored upload timestamp.
                Log.i("IssueTracker", "update tracker stack successfully")
                if (success) {
                    val issueTracker = c as IssueTracker
                    SharedPrefUtils.updateDetailedLogsUploadTimestamp(issueTracker.applicationContext)
                }
            }
            else -> {
                (c as MutableCollection<T>).add(value)
            }
        }
    }

    /**
     * Handles the Response-typed codes routed from emit; when called from there, its last branch
     * is reached only for b = 27. Several branches ignore the response content and only report
     * success.
     */
    suspend fun a(response: Response<*>) {
        when (b) {
            1 -> {
                val vm = c as MainActivityViewModel
                vm.appStart()
            }
            3 -> {
                Log.d("DatingUserInteractViewModel", "Delete relation successfully!")
                val vm = c as DatingUserInteractViewModel
                // postValue may be called off the main thread; LiveData delivers the value to
                // observers later on the main thread.
                vm._deleteResultEvent.postValue(true)
            }
            4 -> {
                val vm = c as DatingProfileEditingViewModel
                vm._onCompleteEvent.postValue(false)
            }
            5 -> {
                Log.d("GiftHistoryViewModel", "getReceivedGiftHistory successfully")
                // An empty or null list emits nothing, so collectors get no update for this
                // response.
                val list = response.body() as List<*>?
                if (list != null && list.isNotEmpty()) {
                    val vm = c as GiftHistoryViewModel
                    (vm._receivedGiftHistoryResult as FlowCollector<Any?>).emit(list)
                }
            }
            6 -> {
                val vm = c as GhostModeViewModel
                // This branch requires a non-null body; a null body throws NullPointerException
                // before anything is emitted.
                vm._statusListFlow.emit((response.body()!! as LocationAccuracyStatusList).relations_list)
            }
            7 -> {
                val agent = c as Agent
                Log.d("HomeViewModel", "request agent(${agent.uid})'s location update successfully!")
            }
            8 -> {
                val vm = c as SocialFeedViewModel
                // The red-dot work runs on the IO dispatcher and this call suspends until it
                // finishes, so the next flow value is not handled before then.
                withContext(Dispatchers.IO) { NotificationRedDotLambda(response, vm)(this) }
            }
            9 -> {
                val vm = c as InvitationViewModel
                // The posted 200 is a fixed value, not read from response.code().
                vm._blockUserResult.postValue(200)
            }
            10 -> {
                val vm = c as FriendRequestViewModel
                vm._blockUserResult.postValue(200)
            }
            11 -> {
                val vm = c as InitUserDataViewModel
                vm._initUserDataResponseCode.postValue(200)
            }
            12 -> {
                val vm = c as PopsRankingPageViewModel
                // This is a plain field assignment: nothing is notified, so readers see the prizes
                // only when they next read the field.
                vm.prizesThisWeek = response.body() as LeaderboardPrizes?
            }
            13 -> {
                Log.d("PopsPromptViewModel", "propose pops referrer successfully")
                val vm = c as PopsPromptViewModel
                vm._proposePopsReferrerResult.postValue(true)
            }
            14 -> {
                val vm = c as EditNameViewModel
                vm._editResult.postValue(true)
            }
            15 -> {
                Log.d("ProfilePictureEditViewModel", "delete profile picture successfully")
                val vm = c as ProfilePictureEditViewModel
                vm._deleteUserProfilePictureResult.emit(true)
            }
            16 -> {
                val vm = c as ScanQRCodeViewModel
                (vm._profileToPreview as MutableLiveData<Any?>).postValue(response.body()!!)
            }
            17 -> {
                Log.d("TimelineCommentEditViewModel", "delete timeline post successfully")
                val vm = c as TimelineCommentEditViewModel
                vm._deletePostResult.emit(true)
            }
            18 -> {
                Log.d("TimelineReportViewModel", "report timeline post successfully")
                val vm = c as TimelineReportViewModel
                vm._reportResult.emit(true)
            }
            19 -> {
                val body = response.body() as ProfileViewHistory?
                val vm = c as ViewHistoryViewModel
                // The body is emitted even when it is null; only a non-null body updates the
                // stored view-history timestamp and count.
                vm._viewHistoryFlow.emit(body)
                if (body != null) {
                    val newViewCount = body.total_views
                    SharedPrefUtils.setViewHistoryLastUpdatedTimestamp(System.currentTimeMillis())
                    SharedPrefUtils.setViewHistoryLastCount(newViewCount)
                }
            }
            20 -> {
                val vm = c as SettingViewModel
                // Any other status code leaves the notification detail unchanged and only logs the
                // code and message. Setting value directly, unlike postValue, must happen on the
                // main thread.
                if (response.code() == 200) {
                    (vm._notificationDetail as MutableLiveData<Any?>).value = response.body()
                    Log.d("SettingViewModel", "getNotification success")
                } else {
                    Log.d("SettingViewModel", "fail to getNotification: ${response.code()}, ${response.message()}")
                }
            }
            21 -> {
                Log.d("InstantNotificationSettingViewModel", "getFriendNotificationSettings success")
                val vm = c as InstantNotificationSettingViewModel
                (vm.friendNotificationSettings as FlowCollector<Any?>).emit(response.body())
            }
            22 -> {
                val vm = c as NotificationViewModel
                // A null body or a null settings field emits null.
                val settings = (response.body() as NotificationSettingsResponse?)?.notification_settings
                vm._notificationSettings.emit(settings)
            }
            23 -> {
                Log.d("PrivacySettingsViewModel", "getPrivacySettings success")
                val vm = c as PrivacySettingsViewModel
                // The body is both kept in a field and emitted, so later reads of
                // privacySettingsResponse match the last emitted settings.
                vm.privacySettingsResponse = response.body() as PrivacySettingsResponse?
                vm._privacySettings.emit(response.body() as PrivacySettingsResponse?)
            }
            24 -> {
                val vm = c as SpecialPlaceEditViewModel
                // Nothing happens unless a special place with a non-null id is selected.
                val locationId = vm.currentSpecialPlace.value?.following_place_id
                if (locationId != null) {
                    // Any null step in this chain yields null, and then the view model is not
                    // updated; for example, a place id missing from the USER_FOLLOWING_PLACE map
                    // skips the update.
                    val points = (response.body() as NotificationResponse?)
                        ?.notification_subscriptions?.USER_FOLLOWING_PLACE?.get(locationId)?.friends
                    if (points != null) {
                        vm.updateNotificationSettings(points)
                    }
                }
            }
            else -> {
                (c as StatusUpdateManagerV2).issueTracker.logCustomEvent("UPLOAD_OFFLINE_STATUS_SUCCESSFULLY!")
            }
        }
    }
}
