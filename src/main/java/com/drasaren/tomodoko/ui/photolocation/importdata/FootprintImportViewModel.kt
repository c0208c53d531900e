/*
 * Turns the GPS tags of photos whose display names end in .jpg or .jpeg into footprint candidates
 * grouped by country and area, lets the user select areas, and exposes the selected points for the
 * map and for import. startAnalyzePhotoLocations scans MediaStore on the IO dispatcher through
 * getPhotoLocations, deduplicates and reverse-geocodes the points in getLocationDataFromPhotos,
 * then posts the list into _photoLocations. The selection lambdas replace the selected map, and
 * footprints, footprintClusters and hasSelected are recomputed whenever either _photoLocations or
 * selected changes. While _photoLocations is still null, isAnalyzing reports true and
 * footprintDataCount reports null.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

import android.app.Application
import android.content.ContentUris
import android.database.Cursor
import android.location.Address
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import ch.hsr.geohash.GeoHash
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.data.db.cache.CacheDatabase
import com.drasaren.tomodoko.data.db.cache.LocationHistoryCache
import com.drasaren.tomodoko.data.db.cache.VisitedCountryCache
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.marker.clusteritem.FootprintClusterItem
import com.drasaren.tomodoko.ui.photolocation.data.PhotoLocationData
import com.drasaren.tomodoko.utility.SingleLiveEvent
import com.drasaren.tomodoko.utility.logToCrashlytics
import com.drasaren.tomodoko.utility.recordExceptionToCrashlytics
import com.drasaren.tomodoko.utility.toLatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class FootprintImportViewModel(application: Application) :
    BaseAndroidViewModel(application) {

    internal val locationHistoryCacheDao = CacheDatabase.getInstance(appContext)
        .locationHistoryDao()
    internal val visitedCountryDao = CacheDatabase.getInstance(appContext)
        .visitedCountryDao()

    /**
     * Stays null until the first analysis posts its list, and that null drives isAnalyzing.
     */
    internal val _photoLocations = MutableLiveData<MutableList<PhotoLocationData>?>(null)
    /**
     * Maps country code to category to a selected flag; any pair missing from the map counts as
     * unselected.
     */
    val selected = MutableStateFlow<Map<String, Map<String, Boolean>>>(emptyMap())
    internal val _setMapPositionEvent = SingleLiveEvent<LatLng>()
    val setMapPositionEvent: LiveData<LatLng> = _setMapPositionEvent

    val _importFootprintResult = SingleLiveEvent<ImportFootprintResult>()
    val importFootprintResult: LiveData<ImportFootprintResult> = _importFootprintResult
    val isAnalyzing = _photoLocations.map { it == null }
    val footprintDataCount = _photoLocations.map { it?.size }

    /**
     * Groups each emission from scratch by country, then category, keeping one spot model per
     * pair. For example, inputs (JP, A, h1), (JP, A, h2) and (US, B, h3) give {JP: {A: [h1, h2]},
     * US: {B: [h3]}}. The value is null until a subscriber triggers the first combine.
     */
    val footprints: StateFlow<MutableMap<String, MutableMap<String, FootprintBySpotUiModel>>?> =
        combine(_photoLocations.asFlow(), selected) { photoLocations, selected ->
            val result = mutableMapOf<String, MutableMap<String, FootprintBySpotUiModel>>()
            photoLocations?.forEach { photoLocationData ->
                val country = photoLocationData.countryCode
                val category = photoLocationData.category
                if (result.containsKey(country)) {
                    // A later location of an existing spot only appends its geohash. The list is
                    // the fresh one built in toSpotUiModel for this emission, so the append never
                    // touches an earlier result.
                    if (result[country]?.containsKey(category) == true) {
                        (result[country]?.get(category)?.geoHashes as MutableList<String>?)?.add(photoLocationData.geoHash)
                    } else {
                        // Only the first location of a spot reads the selection flag, which
                        // defaults to false.
                        val isSelected = selected[country]?.get(category) ?: false
                        result[country]?.set(category, toSpotUiModel(photoLocationData, isSelected))
                    }
                } else {
                    val isSelected = selected[country]?.get(category) ?: false
                    result[country] =
                        mutableMapOf(category to toSpotUiModel(photoLocationData, isSelected))
                }
            }
            result
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Keeps only locations whose country and category are currently selected and wraps each one
     * for map clustering. It falls back to an empty list while locations are still null.
     */
    val footprintClusters = combine(_photoLocations.asFlow(), selected) { photoLocations, selected ->
        photoLocations?.filter { photoLocationData ->
            selected[photoLocationData.countryCode]?.get(photoLocationData.category) ?: false
        }?.map {
            FootprintClusterItem(it)
        } ?: emptyList()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), emptyList())
    /**
     * True as soon as at least one selected location exists, not merely a selected flag with no
     * matching points.
     */
    val hasSelected = footprintClusters.map { it.isNotEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Copies every inner map before writing so the new value is a different map. Mutating the old
     * map in place would leave the StateFlow value equal to itself, and it would not emit.
     */
    val select: (String, String, Boolean) -> Unit = { countryCode, category, selectedStatus ->
        val tempSelected = selected.value.mapValues { it.value.toMutableMap() }.toMutableMap()
        tempSelected.getOrPut(countryCode) { mutableMapOf() }[category] = selectedStatus
        selected.value = tempSelected
    }

    // Sets every spot of one country to the given selection state
    val selectAll: (String, Boolean) -> Unit = { countryCode, selectedStatus ->
        val tempSelected = selected.value.mapValues { it.value.toMutableMap() }.toMutableMap()
        val spotSelected = mutableMapOf<String, Boolean>()
        footprints.value?.get(countryCode)?.forEach { (category, _) ->
            spotSelected[category] = selectedStatus
        }
        tempSelected[countryCode] = spotSelected
        selected.value = tempSelected
    }

    companion object {
        private const val TAG = "FootprintImportViewModel"
        private const val GET_ADDRESS_TIMEOUT = 4000L // max time for getting address by geopoint

        /**
         * The suffix match is case-sensitive.
         */
        private fun String.isJpgFile(): Boolean {
            return this.endsWith(".jpg") || this.endsWith(".jpeg")
        }

        /**
         * Picks the finest available area name: locality, then subAdminArea, then adminArea, else
         * an empty string.
         */
        private fun getCategoryName(address: Address): String {
            return address.locality ?: (address.subAdminArea ?: (address.adminArea ?: ""))
        }

        /**
         * Starts a new mutable list holding only this location's geohash, which footprints later
         * appends to.
         */
        internal fun toSpotUiModel(
            photoLocationData: PhotoLocationData,
            selected: Boolean
        ): FootprintBySpotUiModel {
            val geoCodes = mutableListOf<String>()
            geoCodes.add(photoLocationData.geoHash)
            return FootprintBySpotUiModel(
                photoLocationData.category,
                geoCodes,
                selected
            )
        }
    }

    /**
     * Rebuilds photo-style location data from the cached location history at resolution 7, the
     * same geohash precision used for photos.
     */
    private suspend fun getLocationDataFromExistFootprint()
            : MutableList<PhotoLocationData> {
        val result = mutableListOf<PhotoLocationData>()
        val addressContentHashMap = HashMap<String, Pair<String, String>>()
        val locationHistories = locationHistoryCacheDao.getLocationHistoryByResolution(7)

        for (location in locationHistories) {
            // Locations that share the first six geohash characters reuse one address lookup, so
            // each such prefix is geocoded at most once after a successful lookup.
            val fourDigitKey = location.geoHash.substring(0, 6)
            val latLng = LatLng(location.centerLat, location.centerLng)
            if (addressContentHashMap.contains(fourDigitKey)) {
                val addressContent = addressContentHashMap[fourDigitKey]!!
                result.add(
                    PhotoLocationData(
                        latLng,
                        location.geoHash,
                        addressContent.second,
                        addressContent.first
                    )
                )
            } else {
                // Each lookup gets at most 200 ms. A timeout yields null, and that location is
                // skipped.
                val address = withTimeoutOrNull(200L) {
                    AddressLookupCoroutine(this@FootprintImportViewModel, latLng).lookup()
                }
                val countryCode = address?.countryCode
                if (address != null && countryCode != null) {
                    result.add(
                        PhotoLocationData(
                            latLng,
                            location.geoHash,
                            getCategoryName(address),
                            countryCode
                        )
                    )
                    // Only successful lookups are stored, so a failed prefix is tried again for
                    // the next location in it.
                    addressContentHashMap[fourDigitKey] =
                        Pair(countryCode, getCategoryName(address))
                }
            }
        }
        return result
    }

    /**
     * Returns one entry per distinct 7-character geohash among the photo locations, each tagged
     * with a country code and category taken from reverse geocoding.
     */
    internal suspend fun getLocationDataFromPhotos(): MutableList<PhotoLocationData> {
        val complexAddressContentHashMap = HashMap<String, Pair<String, String>>()
        val geoCodes = mutableSetOf<String>()
        val geoPoints = getPhotoLocations()
        val result = geoPoints.mapNotNull { geoPoint ->
            val geoCode = GeoHash.geoHashStringWithCharacterPrecision(
                geoPoint.latitude,
                geoPoint.longitude,
                7
            )
            // add returns false for a geohash already seen, so a second photo in the same cell
            // maps to null and mapNotNull drops it.
            if (geoCodes.add(geoCode)) {
                val fourDigitKey = geoCode.substring(0, 6)
                val isComplexKeyExist = complexAddressContentHashMap.contains(fourDigitKey)
                val addressContent = if (isComplexKeyExist) {
                    complexAddressContentHashMap[fourDigitKey]
                } else {
                    // onResolveAddress gets at most GET_ADDRESS_TIMEOUT. A timeout, a null address
                    // or a missing country code all fall back to an empty country and category
                    // pair.
                    val address = withTimeoutOrNull(GET_ADDRESS_TIMEOUT) {
                        onResolveAddress(geoPoint)
                    }
                    val countryCode = address?.countryCode
                    if (address != null && countryCode != null) {
                        Pair(countryCode, getCategoryName(address))
                    } else Pair("", "")
                }
                PhotoLocationData(
                    geoPoint,
                    geoCode,
                    addressContent!!.second,
                    addressContent.first
                )
            } else null
        }
        return result.toMutableList()
    }

    /**
     * Collects GPS coordinates from the EXIF data of every image row in external storage whose
     * display name passes isJpgFile.
     */
    private fun getPhotoLocations(): ArrayList<LatLng> {
        val geoPoints = arrayListOf<LatLng>()
        val uri =
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = null
        val selection = null
        val selectionArgs = null
        val order = null
        // Passing null for projection, selection and order returns all columns of all rows in the
        // provider's default order.
        val query: Cursor? =
            appContext.contentResolver.query(uri, projection, selection, selectionArgs, order)
        query?.use { cursor ->
            val idColumnIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID)
            val displayNameColumnIndex =
                cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME)

            while (cursor.moveToNext()) {
                val displayName = cursor.getString(displayNameColumnIndex)
                // Rows with no display name or without a matching suffix are skipped before any
                // file is opened.
                if (displayName == null || !displayName.isJpgFile()) {
                    continue
                }

                val id = cursor.getLong(idColumnIndex)
                val contentUri = ContentUris.withAppendedId(uri, id)
                try {
                    val inputStream = appContext.contentResolver.openInputStream(contentUri)
                    inputStream?.use { photo ->
                        val exifInterface = ExifInterface(photo)
                        val latLong = FloatArray(2)
                        // getLatLong fills the array only when the image has GPS tags, so untagged
                        // photos keep the zeros.
                        exifInterface.getLatLong(latLong)
                        // A point with either coordinate exactly zero is discarded, which also
                        // filters out the untagged photos.
                        if (latLong[0] != 0f && latLong[1] != 0f)
                            geoPoints.add(LatLng(latLong[0].toDouble(), latLong[1].toDouble()))
                    }
                } catch (e: Exception) {
                    logToCrashlytics(contentUri.toString())
                    recordExceptionToCrashlytics(e)
                }
            }
        }
        return geoPoints
    }

    /**
     * Starts the save in viewModelScope on the IO dispatcher and returns at once, without waiting
     * for saveImportedData to finish.
     */
    suspend fun syncFootprintsAndCountries(geoHashes: Set<String>, countries: Set<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            saveImportedData(geoHashes, this@FootprintImportViewModel, countries)
        }
    }

    /**
     * Runs ImportFootprintsCoroutine through its invoke operator on the default dispatcher of
     * viewModelScope.
     */
    fun importSelectedData() {
        viewModelScope.launch { ImportFootprintsCoroutine(this@FootprintImportViewModel)() }
    }

    /**
     * Recenters the map on the user's current position when one is known, then starts the photo
     * scan.
     */
    fun startAnalyzePhotoLocations() {
        val currentPosition = userRepository.currentLocation.value
        currentPosition?.toLatLng()?.let {
            _setMapPositionEvent.postValue(it)
        }
        // The scan runs on the IO dispatcher, so results go through postValue. _photoLocations is
        // not reset to null here, so isAnalyzing reports true only before the first result
        // arrives.
        viewModelScope.launch(Dispatchers.IO) {
            val footprintData = getLocationDataFromPhotos()
            _photoLocations.postValue(footprintData)
        }
    }
}
