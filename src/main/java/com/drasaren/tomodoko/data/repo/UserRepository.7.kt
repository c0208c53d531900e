package com.drasaren.tomodoko.data.repo

import android.content.Context
import android.location.Location
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.drasaren.tomodoko.backend.DatingApiService
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.StartAppResult
import com.drasaren.tomodoko.data.subscription.familyplan.LeaveFamilyResponse
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.LoginResultV2
import com.drasaren.tomodoko.data.user.UserStayResponse
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.data.user.viewhistory.ProfileViewHistory
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs
import kotlinx.coroutines.delay
import retrofit2.Response

class UserRepository(val appContext: Context) {
    private val _selfStayList = SingleLiveEvent<List<UserStaysResult>>()
    private val userProperty: LiveData<AgentProfile> = dataSource.userProperty
    val isDeletePlaceSuccessful: LiveData<Boolean> = dataSource.isDeletePlaceSuccessful
    val isDeleteStaySuccessful: LiveData<Pair<String, Boolean>> = dataSource.isDeleteStaySuccessful
    val isSetStayLocationSuccessful: LiveData<Boolean> = dataSource.isSetStayLocationSuccessful
    private val _historyViewCount = MutableLiveData<Int>()
    val isSubscriptionEnabled: LiveData<Boolean> = dataSource.isSubscriptionEnabled
    private val _pymk = MutableLiveData<List<AgentProfile>>()
    private val _currentLocation = MutableLiveData<Location>()
    val currentLocation: LiveData<Location> = _currentLocation
    private val _initWithAuthedStateEvent = SingleLiveEvent<StartAppResult>()

    val isViewHistoryOptIn: Boolean
        get() = userProperty.value?.isViewHistoryEnabled ?: false

    // Retries up to two times while the server answers 429 (too many requests)
    suspend fun initializeUserData(body: UserApiService.UserDataInitializeBody): Response<AgentProfile> {
        var response: Response<AgentProfile>? = null
        repeat(2) {
            response = dataSource.initializeUserData(body)
            // Any answer other than 429, including other errors, is returned at once without
            // retrying.
            if (response?.code() != 429) {
                return response!!
            }
            delay(1000)
        }
        // Third and last call, made after about 2 s of waiting in total; its answer is returned
        // whatever its code.
        return dataSource.initializeUserData(body)
    }

    suspend fun inviteFriend(body: UserApiService.InvitationBody): Response<Unit> {
        val response = dataSource.inviteFriend(body)
        if (response.isSuccessful) {
            try {
                // If no list has been loaded yet, this is null and null is posted.
                val newList = _pymk.value?.toMutableList()
                if (body.addressee_handle != null) {
                    // The list is reposted even when there is no handle to remove.
                    newList?.removeIf { pymk -> pymk.handle == body.addressee_handle }
                }
                _pymk.postValue(newList)
            } catch (e: Exception) {
                Log.d("UserRepository", e.message.toString())
            }
            // Runs after any successful invitation, even if the list update above failed.
            onPopsReferrerProposed()
        }
        return response
    }

    suspend fun inviteComeback(addressee: List<Int>): Response<Unit> =
        dataSource.inviteComeback(addressee)

    suspend fun getViewHistory(): Response<ProfileViewHistory> =
        dataSource.getViewHistory().also { response ->
            if (response.isSuccessful) {
                _historyViewCount.postValue(response.body()!!.total_views)
            }
        }

    suspend fun optOutDatingProfile(): Response<Unit> = dataSource.optDatingProfile(
        DatingApiService.OptDatingProfileBody(
            optOut = true
        )
    )

    suspend fun optInDatingProfile(): Response<Unit> = dataSource.optDatingProfile(
        DatingApiService.OptDatingProfileBody(
            optOut = false
        )
    )

    // Retries up to two times while the server answers 429 (too many requests);
    // only an answer received within those attempts updates the stay list
    suspend fun getUserStays(withUnknownPlaces: Boolean): Response<UserStayResponse> {
        var response: Response<UserStayResponse>? = null
        repeat(2) {
            response = dataSource.getUserStays(withUnknownPlaces)
            if (response?.code() != 429) {
                val stayList = if (response!!.isSuccessful) {
                    response!!.body()?.stayList
                } else {
                    // A failed non-429 answer reposts the current list, or an empty list if none
                    // is set, so observers still get an event.
                    _selfStayList.value
                } ?: ArrayList()
                _selfStayList.postValue(stayList)
                return response as Response<UserStayResponse>
            }
            delay(1000)
        }
        // Third and last call; its answer is returned whatever its code.
        return dataSource.getUserStays(withUnknownPlaces)
    }

    suspend fun importPhotoFootprints(
        countries: List<String>,
        geoHashes: List<String>,
    ): Response<Unit> =
        dataSource.importPhotoFootprints(countries, geoHashes)

    suspend fun ignoreFromPYMK(uid: Int): Response<Unit> =
        dataSource.ignoreFromPYMK(uid).also { response ->
            if (response.isSuccessful) {
                // Null when no list has been loaded, in which case null is posted.
                val newList = _pymk.value?.toMutableList()
                newList?.removeIf { pymk -> pymk.uid == uid }
                _pymk.postValue(newList)
            }
        }

    suspend fun logout(): Response<Unit> = dataSource.logout()

    fun initWithCachedResult() {
        val startResultCache = AppStartResultAndConfigs.getAppStartResponseCache(appContext)
        // With no cached result, no event is posted.
        if (startResultCache != null) {
            _initWithAuthedStateEvent.postValue(startResultCache)
        }
    }

    fun onMapTypeSwitched() {
        if (_currentLocation.value != null) {
            // Reposts the unchanged location so its observers run again.
            _currentLocation.postValue(_currentLocation.value!!)
        }
    }

    fun initCurrentLocationIfNecessary(location: Location) {
        // Only the first location is kept; later calls leave the value as it is.
        if (currentLocation.value == null) {
            _currentLocation.postValue(location)
        }
    }

    suspend fun leaveFamily(familyId: Long): Response<LeaveFamilyResponse> {
        val response = dataSource.leaveFamily(familyId)
        if (response.isSuccessful) {
            // Refreshes the family overview only after a successful leave.
            getFamilyOverview()
        }
        return response
    }

    suspend fun loginV2(accessToken: String): Response<LoginResultV2> {
        val response = dataSource.loginV2(accessToken)
        if (response.isSuccessful) {
            // The token is stored only when the response carries one.
            response.body()!!.bff_token?.let { mbidManager.setBFFToken(it) }
        }
        return response
    }

}
