package com.drasaren.tomodoko.data.repo

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.data.TotalViewsOfProfile
import com.drasaren.tomodoko.data.dating.DatingUser
import com.drasaren.tomodoko.data.dating.GetDatingProfileResponse
import com.drasaren.tomodoko.data.dating.GetDatingUsersResponse
import com.drasaren.tomodoko.data.subscription.familyplan.FamilyOverviewResponse
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.FriendListResponse
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.ui.dating.booster.DatingAgentFilterManager
import com.drasaren.tomodoko.ui.dating.profile.editing.PatchDatingProfileBody
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import retrofit2.Response

class UserRepository(context: Context, scope: CoroutineScope = CoroutineScope(SupervisorJob())) {
    // region [Dataz]
    val appContext: Context = context.applicationContext
    private val _aLLUserLocations = SingleLiveEvent<List<UserLocationsResult>>()
    private val userProperty = propertyRepository.getUserLiveData()
    private val _pendingInvitationCount = MutableLiveData<Int>()
    val friendList = propertyRepository.getFriendMap()

    private val _datingProfileViewHistoryCount = MutableLiveData<Int>()
    private val _nearbyDatingUsers = MutableLiveData<List<DatingUser>>()

    // For pending invitation list
    private val _invitationPendingList = MutableLiveData<List<AgentProfile>>()
    private val _sentFriendRequestList = MutableLiveData<List<AgentProfile>>()

    private val _historyViewCount = MutableLiveData<Int>()

    // endregion [Dataz]

    // Retries twice after a one-second pause while rate limited (HTTP 429); the last try is returned as is.
    suspend fun getALLUserLocations(allUnknown: Boolean): Response<List<UserLocationsResult>> {
        repeat(2) {
            dataSource.getALLUserLocations(allUnknown).also {
                if (it.code() == 429) {
                    delay(1000)
                } else {
                    if (it.isSuccessful) {
                        _aLLUserLocations.postValue(it.body())
                    }
                    return it
                }

            }
        }
        // The third attempt is returned without checking for 429, and its body is never posted,
        // even when it succeeds.
        return dataSource.getALLUserLocations(allUnknown)
    }

    suspend fun getDatingProfile(uid: Int): Response<GetDatingProfileResponse> {
        return dataSource.getDatingProfile(uid).also {
            // Only the signed-in user's own profile refreshes the local dating profile. A
            // successful response with an empty body throws here.
            if (it.isSuccessful && uid == SharedPrefUtils.UID) {
                updateSelfDatingProfileData(it.body()!!.profile)
            }
        }
    }

    suspend fun getDatingProfileViewHistoryCount(): Response<TotalViewsOfProfile> {
        return dataSource.getDatingProfileViewHistoryCount().also {
            if (it.isSuccessful) {
                _datingProfileViewHistoryCount.postValue(it.body()?.total_views)
            }
        }
    }

    suspend fun getFamilyOverview(): Response<FamilyOverviewResponse> {
        return dataSource.getFamilyOverview()
    }

    suspend fun getFriendList(): Response<List<AgentProfile>> {
        return dataSource.getFriendList()
    }

    suspend fun getHistoryViewCount(): Response<TotalViewsOfProfile> {
        // Only an explicit false skips the network. A null user value still fetches. The synthetic
        // -1 result is not posted to the view count.
        if (userProperty.value?.isViewHistoryEnabled == false) {
            return Response.success(
                TotalViewsOfProfile(
                    total_views = -1
                )
            )
        } else {
            return dataSource.getTotalViews().also {
                if (it.isSuccessful) {
                    _historyViewCount.postValue(it.body()!!.total_views)
                }
            }
        }
    }

    suspend fun getInvitationPendingList(): Response<List<AgentProfile>> {
        return dataSource.getInvitationPendingList().also {
            if (it.isSuccessful) {
                // The list and its size are posted together, so the pending count always matches
                // the list it came from.
                it.body()!!.also { list ->
                    _invitationPendingList.postValue(list)
                    _pendingInvitationCount.postValue(list.size)
                }

            }
        }
    }

    suspend fun getNearbyDatingUsers(
        location: LatLng,
        filter: String? = null,
        distance: Int? = null
    ): Response<GetDatingUsersResponse> {
        return dataSource.getNearbyDatingUsers(
            location,
            filter,
            distance,
        ).also {
            // Since `also` is inline, this return leaves the whole function, so a failed call
            // changes neither the nearby list nor any filter configs.
            if (!it.isSuccessful) return it
            // A successful response without a body posts null.
            _nearbyDatingUsers.postValue(it.body()?.nearby_users)

            it.body()?.missing_boosters?.also { missing_boosters ->
                missing_boosters.forEach { booster_id ->
                    Log.d("UserRepository", "missing booster: $booster_id")
                    with(DatingAgentFilterManager.getInstance(appContext)) {
                        // Booster ids other than these three are logged but otherwise ignored.
                        when (booster_id) {
                            "bff_booster_crystal_ball" -> removeCrystalBallFilterConfig()
                            "bff_booster_radar" -> removeRadarFilterConfigs()
                            "bff_booster_telescope" -> removeTelescopeFilterConfig()
                        }
                    }
                }
                // Telescope takes precedence: when it is missing, only the normal booster status
                // is refreshed, even if radar or crystal ball are missing too. At most one status
                // update runs per call.
                if (missing_boosters.contains("bff_booster_telescope")) {
                    updateNormalBoosterStatus()
                } else if (missing_boosters.contains("bff_booster_radar")
                    || missing_boosters.contains("bff_booster_crystal_ball")
                ) {
                    updateSubBoosterStatus()
                }
            }
        }
    }

    suspend fun getSentFriendRequestList(): Response<List<AgentProfile>> {
        return dataSource.getSentFriendRequestList().also {
            if (it.isSuccessful) {
                _sentFriendRequestList.postValue(it.body())
            }
        }
    }

    // Retries twice after a one-second pause while rate limited (HTTP 429); the last try is returned as is.
    suspend fun getFriendList(uid: Int): Response<FriendListResponse> {
        repeat(2) {
            dataSource.getFriendList(uid).also {
                if (it.code() == 429) {
                    delay(1000)
                } else {
                    return it
                }

            }
        }
        // The third attempt is returned as is, even if it is still 429.
        return dataSource.getFriendList(uid)
    }


    suspend fun updateDatingProfile(body: PatchDatingProfileBody): Response<GetDatingProfileResponse> {
        return dataSource.updateDatingProfile(body).also {
            if (it.isSuccessful) {
                // The local profile is refreshed from the server's reply, not from the patch body
                // sent.
                updateSelfDatingProfileData(it.body()!!.profile)
            }
        }
    }
}
