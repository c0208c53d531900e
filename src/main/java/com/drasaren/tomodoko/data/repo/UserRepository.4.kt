package com.drasaren.tomodoko.data.repo

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drasaren.tomodoko.data.dating.GetCoinsAmountResponse
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.LoginResultV2
import com.drasaren.tomodoko.enums.AuthState
import com.drasaren.tomodoko.utility.FreeHeartManager
import com.drasaren.tomodoko.utility.PopsUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs
import com.drasaren.tomodoko.utility.sharedprefs.BehaviorFlags
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Response

class UserRepository private constructor(appContext: Context) {

    /**
     * Keeps only the application context, so the repository never holds on to an Activity.
     */
    val appContext = appContext.applicationContext

    /**
     * Keyed by user id, which deleteRelation uses to drop a friend.
     */
    private val _friends = MutableLiveData<Map<Int, AgentProfile>>()

    private val _invitationPendingList =
        MutableLiveData<List<AgentProfile>?>(null)
    private val _pendingInvitationCount = MutableLiveData(0)
    /**
     * Holds the stay id and a success flag; deleteStay only ever posts true, so failures show up
     * only in the returned response.
     */
    private val _isDeleteStaySuccessful = SingleLiveEvent<Pair<String, Boolean>>()
    private val _specialPlaceDeletedEvent = SingleLiveEvent<String>()

    val authState: LiveData<AuthState> = MutableLiveData()
    val blockedUsers: LiveData<List<AgentProfile>> = MutableLiveData()
    val blockedUserCount: LiveData<Int> = MutableLiveData(0)
    val canRefer: LiveData<Boolean> = MutableLiveData()

    val bffCoinsAmount: LiveData<Int> = MutableLiveData(0)

    suspend fun blockUser(uid: Int): Response<Unit> {
        val response = dataSource.blockUser(uid)
        if (response.isSuccessful) {
            updateBlockList()
            removeUserFromNearbyDatingUsers(uid)
            updateFriendList()

            // Works on a copy of the list; if it was never loaded, null is posted and the count
            // falls to 0.
            val list = _invitationPendingList.value?.toMutableList()
            list?.removeIf { it.id == uid }
            _invitationPendingList.postValue(list)
            _pendingInvitationCount.postValue(list?.size ?: 0)
        }
        return response
    }

    suspend fun dealWithInvitation(
        uid: Int,
        isAccept: Boolean,
        acceptStatus: String?
    ): Response<Unit> {
        val response = dataSource.dealWithInvitation(uid, isAccept, acceptStatus)
        if (response.isSuccessful) {
            val list = _invitationPendingList.value?.toMutableList()
            list?.removeIf { it.id == uid }
            _invitationPendingList.postValue(list)
            _pendingInvitationCount.postValue(list?.size ?: 0)
        }
        return response
    }

    suspend fun deleteAccount(): Response<Unit> {
        return dataSource.deleteAccount()
    }

    suspend fun appOpen() = dataSource.appOpen()

    suspend fun createFamily() = dataSource.createFamily()

    suspend fun cancelFamilyInvitation(familyId: Long, uid: Int) =
        dataSource.cancelFamilyInvitation(familyId = familyId, uid = uid)

    fun clearUserRelatedData() {
        clearLiveData()
        PopsUtils.clearPopsRelatedSharedPref(appContext)
        SharedPrefUtils.clearAccountData()
        UpdatedStatus.clear(appContext)
        AppStartResultAndConfigs.clear(appContext)
        BehaviorFlags.clear(appContext)
        CachedData.clear(appContext)
        // Token clearing runs on IO without being awaited, so it may still be in progress when
        // this method returns and when signOut below is called.
        CoroutineScope(Dispatchers.IO).launch {
            mbidManager.clearTokenData()
        }
        FreeHeartManager.getInstance(appContext).clearData()
        realtimeServer.signOut()
    }

    suspend fun dismissFamily(familyId: Long) : Response<Unit> {
        val response = dataSource.dismissFamily(familyId)
        // The family overview is refetched only when the dismissal succeeds.
        if (response.isSuccessful) getFamilyOverview()
        return response
    }

    suspend fun askPersonalPhotoUploaded(id: String) = dataSource.askPersonalPhotoUploaded(id)

    suspend fun askPersonalPhotoUploading(id: String) = dataSource.askPersonalPhotoUploading(id)

    suspend fun fastLoginV2(identityToken: String): Response<LoginResultV2> {
        val response = dataSource.loginV2(
            signedToken = identityToken
        )

        return if (response.isSuccessful) {
            val loginResult = response.body()!!
            // A response without bff_token leaves the stored BFF token as it was.
            loginResult.bff_token?.let { mbidManager.setBFFToken(it) }
            mbidManager.injectTokenData(loginResult)
            response
        } else {
            response
        }
    }

    suspend fun deleteAllNightPlace() = dataSource.deleteAllNightPlace()

    // Tries twice more after an HTTP 429 (too many requests), waiting a second before each retry.
    suspend fun deletePersonalPhoto(attachmentId: String): Response<Unit> {
        repeat(2) {
            val response = dataSource.deletePersonalPhoto(attachmentId)
            if (response.code() != 429) return response
            delay(1000L)
        }
        // The third call's response is returned as is, even if it is another 429; the worst case
        // is three calls and two seconds of waiting.
        return dataSource.deletePersonalPhoto(attachmentId)
    }

    suspend fun deletePhone() = dataSource.deletePhone()

    suspend fun deletePlaces(id: String): Response<Unit> {
        val response = dataSource.deletePlaces(id)
        if (response.isSuccessful) {
            getSpecialPlaces()
            // Posted only after the getSpecialPlaces call returns, and only on success.
            _specialPlaceDeletedEvent.postValue(id)
        }
        return response
    }

    suspend fun deleteRelation(uid: Int): Response<Unit> {
        val response = dataSource.deleteRelation(uid)
        if (response.isSuccessful) {
            val map = _friends.value?.toMutableMap()
            map?.remove(uid)
            // If friends were never loaded, null is posted rather than an empty map.
            _friends.postValue(map)
            realtimeServer.syncFollowingsData()
        }
        return response
    }

    suspend fun deleteStay(id: String): Response<Unit> {
        val response = dataSource.deleteStay(id)
        if (response.isSuccessful) {
            _isDeleteStaySuccessful.postValue(Pair(id, true))
        }
        return response
    }

    suspend fun deleteTimelinePost(pid: String): Response<Unit> {
        return dataSource.deleteTimelinePost(pid)
    }

    suspend fun deleteUserProfilePicture() = dataSource.deleteUserProfilePicture()

    suspend fun getCoinsAmount(): Response<GetCoinsAmountResponse> {
        return dataSource.getCoinsAmount()
    }

}
