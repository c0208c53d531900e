package com.drasaren.tomodoko.data.repo

import android.location.Location
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.data.dating.DatingProfile
import com.drasaren.tomodoko.data.dating.StartDatingMapResponse
import com.drasaren.tomodoko.data.user.SetSpecialPlacesResponse
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.Utils
import java.math.BigInteger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.Response

class UserRepository {

    //---Location
    private val _isSetStayLocationSuccessful = SingleLiveEvent<Boolean>()
    private val currentLocation: LiveData<Location> = MutableLiveData()
    //---Location

    //--->setNightPlaceAsHome

    // This function sets the night place as home.
    suspend fun setNightPlaceAsHome(
        nightPlaceId: String,
        id: BigInteger?,
        name: String,
        longitude: Double,
        latitude: Double,
        icon: String?,
    ): Response<SetSpecialPlacesResponse> {
        // The old night place is removed only after the new place is saved. The result of the
        // delete is not checked.
        val response = dataSource.setSpecialPlaces(id, name, longitude, latitude, icon)
        if (response.isSuccessful) {
            // Delete the old night place, then reload the special places
            dataSource.deletePlaces(nightPlaceId)
            getSpecialPlaces()
        }
        return response
    }
    //<---

    //--->setSelfStayLocation

    // This function sets the self stay location.
    suspend fun setSelfStayLocation(
        gisPlaceId: String,
        longitude: Double,
        latitude: Double,
        friendList: MutableList<Int>?,
    ): Response<UserStaysResult> {
        val response =
            dataSource.setSelfStayLocation(gisPlaceId, longitude, latitude, friendList)
        if (response.isSuccessful) {
            // The counter counts successful tags. Failed requests leave it and the event
            // untouched.
            SharedPrefUtils.locationTagsCount += 1
            _isSetStayLocationSuccessful.postValue(true)
        }
        return response
    }
    //<---

    //--->setSpecialPlaces

    private val _specialPlacesResult =
        MutableStateFlow<SetSpecialPlacesResponse?>(null)

    suspend fun setSpecialPlaces(
        isEdit: Boolean,
        id: BigInteger?,
        name: String,
        longitude: Double,
        latitude: Double,
        icon: String?,
    ): Response<SetSpecialPlacesResponse> {
        val response = dataSource.setSpecialPlaces(id, name, longitude, latitude, icon)
        if (response.isSuccessful) {
            getSpecialPlaces()
            var adCount = SharedPrefUtils.customSpecialPlaceAdCount
            // Only new places other than HOME use up an ad credit. The check for a positive count
            // keeps it from going below zero.
            if (name != "HOME" && adCount > 0 && !isEdit) {
                adCount -= 1
                SharedPrefUtils.apply {
                    customSpecialPlaceAdCount = adCount
                }
            }
            // Refresh the specialPlacesResult
            _specialPlacesResult.emit(response.body())
            getSpecialPlaces()
        }
        return response
    }
    //<---

    //--->setStayLocation

    // This function sets the stay location.
    suspend fun setStayLocation(
        id: String,
        gisPlaceId: String,
        longitude: Double,
        latitude: Double,
        friendList: MutableList<Int>?,
    ): Response<Unit> {
        val response =
            dataSource.setStayLocation(id, gisPlaceId, longitude, latitude, friendList)
        if (response.isSuccessful) {
            SharedPrefUtils.locationTagsCount += 1
            _isSetStayLocationSuccessful.postValue(true)
        }
        return response
    }
    //<---

    //--->setStayViewed

    // This function sets the stay viewed.
    suspend fun setStayViewed(
        stayId: String,
    ): Response<Unit> {
        return dataSource.setStayViewed(stayId)
    }
    //<---

    //--->setTimelineStayLocation

    private val _timelineStayResult =
        MutableStateFlow<UserStaysResult?>(null)

    // This function sets the timeline stay location.
    suspend fun setTimelineStayLocation(
        id: String,
        gisPlaceId: String,
    ): Response<UserStaysResult> {
        // The current language is sent with the tag request.
        val lang = Utils.getLanguage()
        val response = dataSource.setTimelineStayLocation(id, lang, gisPlaceId)
        if (response.isSuccessful) {
            SharedPrefUtils.apply {
                timelineLocationTagsCount += 1
            }
            // Refresh the timelineStayResult
            _timelineStayResult.emit(response.body())
        }
        return response
    }
    //<---

    //--->shakeToAddFriends

    // This function shakes to add friends.
    // Retries twice while rate-limited, then falls back to the current location.
    suspend fun shakeToAddFriends(
        rangeKm: Float,
        lng: Float?,
        lat: Float?,
    ): Response<Unit> {
        // Makes up to two tries with the given coordinates and waits one second after each 429.
        // Any other status, errors included, is returned at once.
        repeat(2) {
            val response = dataSource.shakeToAddFriends(lng, lat, rangeKm)
            if (response.code() != 429) {
                return response
            }
            delay(1000)
        }
        // After two 429s, a third try uses the last known location. If there is none, it sends
        // null coordinates.
        currentLocation.value?.apply {
            return dataSource.shakeToAddFriends(
                this.longitude.toFloat(),
                this.latitude.toFloat(),
                rangeKm
            )
        }
        return dataSource.shakeToAddFriends(null, null, rangeKm)
    }
    //<---

    private val _datingProfile = MutableLiveData<DatingProfile>()

    //start dating map

    // This function starts dating map.
    suspend fun startDatingMap(location: LatLng): Response<StartDatingMapResponse> {
        // Both 429 and 401 are retried here, up to two tries one second apart. Only other statuses
        // return early.
        repeat(2) {
            val response = dataSource.startDatingMap(location)

            if (response.code() != 429 && response.code() != 401) {
                // The profile is published only on a successful response with a non-null profile.
                // postValue lets this run off the main thread.
                if (response.isSuccessful) response.body()?.profile?.apply {
                    _datingProfile.postValue(this)
                }
                return response
            }
            delay(1000)
        }
        // The third try is returned whatever its status.
        val response = dataSource.startDatingMap(location)
        if (response.isSuccessful) response.body()?.profile?.apply {
            _datingProfile.postValue(this)
        }
        return response
    }

}
