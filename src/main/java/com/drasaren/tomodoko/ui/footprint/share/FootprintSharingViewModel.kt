/*
 * Turns cache-database flows into StateFlows for the sharing screen. It exposes visited country
 * codes, raw location history at resolution 7, and resolution-5 history mapped into map cluster
 * items. Each flow runs upstream only while collected (WhileSubscribed) and reads an empty list
 * until the first emission. isMapReady starts false and becomes true once
 * onCameraPositionInitialized is called.
 */
package com.drasaren.tomodoko.ui.footprint.share

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.data.db.cache.CacheDatabase
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.marker.clusteritem.FootprintClusterItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FootprintSharingViewModel(application: Application) : BaseAndroidViewModel(application) {

    private val visitedCountryDao = CacheDatabase.getInstance(appContext).visitedCountryDao()
    private val locationHistoryDao = CacheDatabase.getInstance(appContext).locationHistoryDao()

    val _isMapReady = MutableStateFlow(false)
    val isMapReady: StateFlow<Boolean> = _isMapReady

    val userProperty: LiveData<AgentProfile?> = userRepository.userProperty

    /**
     * Only the code field of each visited-country row is kept, so the UI receives a list of codes.
     */
    val visitedCountry = visitedCountryDao.visitedCountriesFlow().map { caches ->
        caches.map { cache -> cache.code }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    val rawFootprints = locationHistoryDao.getLocationHistoryFlowByResolution(7).stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        emptyList()
    )

    /**
     * Each cached row becomes one cluster item positioned at its center coordinates and tagged
     * with its geoHash.
     */
    val footprintClusters =
        locationHistoryDao.getLocationHistoryFlowByResolution(5).map { caches ->
            caches.map { cache ->
                FootprintClusterItem(
                    LatLng(
                        cache.centerLat,
                        cache.centerLng
                    ), cache.geoHash
                )
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())

    /**
     * Called after the camera reaches its start position, so collectors of isMapReady only see
     * true once that has happened.
     */
    fun onCameraPositionInitialized() {
        viewModelScope.launch {
            _isMapReady.value = true
        }
    }
}
