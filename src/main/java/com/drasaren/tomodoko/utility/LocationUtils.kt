/*
 * Turns coordinates into display names and back with the platform Geocoder, registers geofences
 * with Google Play services, and decides whether a new location fix should be uploaded. Reverse
 * lookups go through getAddress, which getAddressWithTimeout bounds to 1.5 s. The retry helpers
 * call it up to three times, adding growing random jitter to the point, and store the first
 * non-blank result in one of three size-capped maps keyed by LatLng.toString(). Country-specific
 * formatters turn an Address into coarse, simple or detailed text, and postProcessedAddress
 * normalises Chinese place names. Geofence resets remove the fences tied to a PendingIntent before
 * adding the new request, all within 5 s. The should* predicates compare a fix against the last
 * uploaded status and against configs cached in shared preferences.
 */
package com.drasaren.tomodoko.utility

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.util.Log
import ch.hsr.geohash.WGS84Point
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.SphericalUtil
import com.drasaren.tomodoko.PendingIntentHelper
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.backend.BffBackend
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.user.SelfStatus
import com.drasaren.tomodoko.data.user.UserLocationsResult
import com.drasaren.tomodoko.data.user.locationhistory.PopularCountrySpot
import com.drasaren.tomodoko.ui.home.ApiCompat
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import com.drasaren.tomodoko.utility.sharedprefs.UpdatedStatus
import java.util.Locale
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlin.math.max
import kotlin.math.min
import kotlin.random.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.tasks.asDeferred
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.withTimeoutOrNull

/**
 * As an object, its three name caches are shared by every caller in the process for as long as the
 * process lives.
 */
object LocationUtils {
    /**
     * Evaluated once when the object is first initialised: 1000 from Android 13 (TIRAMISU), 800
     * from API 31 (S, which includes S_V2), 600 from Q and 400 below Q.
     */
    val MAX_FOOTPRINT_COUNT = when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> 1000
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> 800
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> 600
        else -> 400
    }

    private const val TAG = "LocationUtils"

    /**
     * Looked up by the exact whole string, so postProcessedAddress only swaps a name when its
     * entire input equals a key. A longer string that contains a key keeps that part and only gets
     * the 区 replacement.
     */
    private val chineseConversionMap = hashMapOf(
        "桃园市" to "桃園市",
        "嘉义市" to "嘉義市",
        "新竹县" to "新竹縣",
        "苗栗县" to "苗栗縣",
        "彰化县" to "彰化縣",
        "南投县" to "南投縣",
        "云林县" to "雲林縣",
        "嘉义县" to "嘉義縣",
        "屏东县" to "屏東縣",
        "宜兰县" to "宜蘭縣",
        "花莲县" to "花蓮縣",
        "台东县" to "臺東縣",
        "澎湖县" to "澎湖縣",
        "金门县" to "金門縣",
        "马祖县" to "馬祖縣",
        "观音区" to "觀音區"
    )

    /**
     * Entries are grouped by country code, and several codes appear more than once, so a lookup by
     * code can match more than one entry.
     */
    val popularCityList = listOf(
        PopularCountrySpot("RU", 53.304211, 33.910675, 69.580324, 59.398956),
        PopularCountrySpot("RU", 57.426193, 28.511496, 60.870742, 33.191671),

        PopularCountrySpot("VN", 9.594466, 106.240454, 11.597570, 108.239965),
        PopularCountrySpot("VN", 10.151310, 107.762489, 16.771590, 109.674110),
        PopularCountrySpot("VN", 18.812677, 105.038524, 21.565462, 107.510448),

        PopularCountrySpot("TW", 21.828955, 120.008554, 25.560368, 122.106943),
        PopularCountrySpot("TW", 23.149831, 119.113727, 23.834973, 119.844317),

        PopularCountrySpot("BY", 52.003272, 26.112785, 54.729180, 30.661125),

        PopularCountrySpot("FR", 45.267940, -5.053368, 49.703889, 4.966164),
        PopularCountrySpot("FR", 42.684328, 1.594820, 46.090258, 6.231050),

        PopularCountrySpot("JP", 30.624471, 130.970078, 41.365086, 142.527695),

        PopularCountrySpot("CN", 20.114293, 109.397049, 25.141866, 117.131424),

        PopularCountrySpot("TH", 12.430164, 99.468498, 15.584969, 102.280998),
        PopularCountrySpot("TH", 17.423537, 98.172584, 19.559305, 100.424781),

        PopularCountrySpot("DE", 50.957724, 7.398176, 54.469389, 14.033918),
        PopularCountrySpot("DE", 47.874850, 8.441620, 49.442180, 12.550507),

        PopularCountrySpot("VA", 41.900386, 12.447710, 41.906104, 12.457687)
    )

    /**
     * Compared by exact equality with Address.adminArea in the TW branches. Some cities are listed
     * in both the 臺 and 台 spellings, so either form from the geocoder selects the
     * adminArea-plus-subAdminArea format.
     */
    private val taiwanMunicipalityList = listOf(
        "臺北市",
        "台北市",
        "新北市",
        "基隆市",
        "新竹市",
        "桃園市",
        "臺中市",
        "台中市",
        "臺南市",
        "台南市",
        "高雄市",
        "嘉義市"
    )

    /**
     * Keys come from LatLng.toString(), so only bit-identical coordinates hit the cache. A point
     * that differs in the last decimal is looked up again.
     */
    private val locationNameCacheList = mutableMapOf<String, String>()
    private fun cacheLocationName(location: LatLng, name: String) {
        // Nothing is evicted one entry at a time; the map is emptied instead. After 3001 inserts
        // the size is 3001, so the next call clears it and then stores a single entry.
        if (locationNameCacheList.size > 3000) locationNameCacheList.clear()
        locationNameCacheList[location.toString()] = name
    }

    /**
     * Holds results of getDetailedAddress and uses the same whole-map clear after 3000 entries.
     */
    private val detailedAddressCacheList = mutableMapOf<String, String>()
    private fun cacheDetailedAddress(location: LatLng, name: String) {
        if (detailedAddressCacheList.size > 3000) detailedAddressCacheList.clear()
        detailedAddressCacheList[location.toString()] = name
    }

    /**
     * Holds results of getCoarseAddress and uses the same whole-map clear after 3000 entries.
     */
    private val coarseLocationNameCacheList = mutableMapOf<String, String>()
    private fun cacheCoarseLocationName(location: LatLng, name: String) {
        if (coarseLocationNameCacheList.size > 3000) coarseLocationNameCacheList.clear()
        coarseLocationNameCacheList[location.toString()] = name
    }

    /**
     * Returns null both when the geocoder finds nothing and when it takes longer than timeout ms
     * (1500 by default). Callers cannot tell the two apart.
     */
    private suspend fun LatLng.getAddressWithTimeout(
        context: Context,
        timeout: Long = 1500L,
        locale: Locale = Locale.getDefault()
    ): Address? = withTimeoutOrNull(timeout) { getAddress(context, this@getAddressWithTimeout, locale) }

    /**
     * Zoom 7 and above gives subAdminArea, falling back to adminArea. Above 4.65 it gives the
     * country, and otherwise the localized "worldwide" string. At exactly 7.0 this returns
     * subAdminArea, while getDisplayLocation returns the country because its test is strictly
     * greater than 7.
     */
    private fun getAreaLocation(address: Address, context: Context, zoomLevel: Float): String? {
        return when {
            zoomLevel >= 7f -> address.subAdminArea ?: address.adminArea
            zoomLevel > 4.65f -> address.countryName
            else -> context.getString(R.string.worldwide)
        }
    }

    /**
     * Produces a city-level label, or null when there is no non-blank street. When countryCode is
     * null or blank, the device locale's country picks the branch.
     */
    private fun getCoarseAddress(address: Address): String? {
        val country = address.countryCode?.takeIf { it.isNotBlank() } ?: Locale.getDefault().country
        val isTW = country == "TW"
        val isJP = country == "JP"
        val isRU = country == "RU"
        val isUS = country == "US"

        // The single address line is used only when maxAddressLineIndex is exactly 0. With several
        // lines, or none, it is null.
        val detailedAddress = if (address.maxAddressLineIndex != 0) null else address.getAddressLine(0)
        val street = address.thoroughfare
        val hasStreet = !street.isNullOrBlank()

        var coarseAddress: String? = null
        // The branch order matters. A missing street beats everything, and TW, RU and US are built
        // from structured fields before the address line is checked. Only JP and the generic
        // branch depend on detailedAddress.
        when {
            !hasStreet -> { }
            isTW -> {
                // Municipalities use adminArea followed by subAdminArea, and other places use
                // subAdminArea followed by locality. Both are joined with no separator and
                // converted with alwaysConvert set.
                coarseAddress = if (!address.adminArea.isNullOrBlank() && address.adminArea in taiwanMunicipalityList) {
                    "${address.adminArea ?: ""}${address.subAdminArea ?: ""}".postProcessedAddress(true)
                } else {
                    "${address.subAdminArea ?: ""}${address.locality ?: ""}".postProcessedAddress(true)
                }
            }
            isRU || isUS -> {
                // Takes the narrowest non-null field. The result is still null if all three are
                // null.
                coarseAddress = (address.locality ?: address.subAdminArea ?: address.adminArea)
            }
            // Reached only for countries other than TW, RU and US. Without a single address line
            // the result stays null.
            detailedAddress.isNullOrBlank() -> { }
            isJP -> {
                // Fallback used whenever the address line cannot be cut around the prefecture
                // name.
                val targetString = address.locality ?: address.subAdminArea ?: address.adminArea
                if (address.adminArea.isNullOrBlank()) {
                    coarseAddress = targetString
                } else {
                    // The string is trimmed to the text between the prefecture and the street.
                    // Example: for the line "XXX県YYY市ZZZ町1-2", adminArea "XXX県" and thoroughfare
                    // "ZZZ町", provinceIndex is 0 and province is 4. newAddress becomes
                    // "YYY市ZZZ町1-2", the street is found at 4, and the result is "YYY市".
                    val provinceIndex = detailedAddress.indexOf(address.adminArea ?: "")
                    // This is the index just past the prefecture name, so the range below also
                    // removes anything before it in the line.
                    val province = provinceIndex + address.adminArea.length
                    // Falls back when the prefecture is missing from the line or nothing follows
                    // it.
                    if (provinceIndex == -1 || detailedAddress.length <= province) {
                        coarseAddress = targetString
                    } else {
                        val newAddress = detailedAddress.replaceRange(0..province - 1, "").toString().trim()

                        val streetIndex = newAddress.indexOf(address.thoroughfare ?: "")
                        // If the street name is not in the remainder, the structured fallback is
                        // used. Otherwise the street and everything after it is dropped.
                        coarseAddress = if (streetIndex == -1) {
                            targetString
                        } else newAddress.replaceRange(streetIndex..newAddress.length - 1, "").toString().trim()
                    }
                }
            }
            else -> {
                // If locality is present it is used as is. Without it, subAdminArea and adminArea
                // are joined with ", " in the order the line suggests.
                val targetString = address.locality ?: address.subAdminArea ?: address.adminArea
                // indexOf("") returns 0, so a missing target counts as found at the start of the
                // line.
                val targetIndex = detailedAddress.indexOf(targetString ?: "")
                val streetIndex = detailedAddress.indexOf(address.thoroughfare ?: "")

                coarseAddress = if (address.locality.isNullOrBlank()) {
                    // A street that appears after the region means the line runs from large units
                    // to small ones, so adminArea is written first. Otherwise subAdminArea is
                    // written first.
                    if (streetIndex != -1 && targetIndex != -1 && streetIndex > targetIndex) {
                        "${address.adminArea ?: ""}${if (address.subAdminArea.isNullOrBlank()) "" else ", "}${address.subAdminArea ?: ""}"
                    } else {
                        "${address.subAdminArea ?: ""}${if (address.adminArea.isNullOrBlank()) "" else ", "}${address.adminArea ?: ""}"
                    }
                } else {
                    targetString
                }
            }
        }

        return coarseAddress
    }

    /**
     * Joins adminArea through subThoroughfare with no separators, so a null field just disappears.
     * An all-empty result, or one that becomes blank after post-processing, returns null.
     * Conversion to traditional script happens only under a zh-TW device locale, because
     * alwaysConvert is left false.
     */
    private fun getDetailedAddress(address: Address): String? {
        val addressString = "${address.adminArea ?: ""}${address.locality ?: ""}${address.subLocality ?: ""}${address.thoroughfare ?: ""}${address.subThoroughfare ?: ""}"
        return addressString.postProcessedAddress().takeIf { it.isNotBlank() }
    }

    /**
     * Higher zoom gives finer names, and each tier falls back to the next coarser field. At zoom
     * 15 this yields subLocality, or locality when subLocality is null. Any tier can still return
     * null.
     */
    private fun getDisplayLocation(address: Address, context: Context, zoomLevel: Float): String? {
        return when {
            zoomLevel > 15.45f -> address.thoroughfare ?: address.subLocality ?: address.locality
            zoomLevel > 14f -> address.subLocality ?: address.locality
            zoomLevel > 12.5f -> address.locality
            zoomLevel > 7f -> address.subAdminArea ?: address.adminArea
            zoomLevel > 4.65f -> address.countryName
            else -> context.getString(R.string.worldwide)
        }
    }

    /**
     * Great-circle distance in metres from latitude and longitude only. Altitude is ignored.
     */
    fun Location.sphereDistanceTo(dest: Location): Double {
        val src = LatLng(latitude, longitude)
        val dst = LatLng(dest.latitude, dest.longitude)
        return SphericalUtil.computeDistanceBetween(src, dst)
    }

    /**
     * Builds one exit-only fence whose radius adapts between calls. The stored radius shrinks
     * after a quiet period and grows after a recent trigger. With default limits, a stored 150 m
     * shrinks to max(100, 100) = 100 m, or grows to min(300, 180) = 180 m.
     */
    private fun getGeofenceRequest(context: Context, lat: Double, lng: Double): GeofencingRequest {
        val lastGeofenceTriggeredTimeStamp = CachedData.getLastGeofenceTriggeredTimestamp(context)
        val geofenceConfigs = AppStartResultAndConfigs.getGeofenceConfigs(context)

        val currentGeofenceRadius = CachedData.getAdaptiveGeofenceRadius(context)
        // movingTargetTime is in seconds, hence the ×1000 against the millisecond clock. When the
        // config is missing, 30 s is used.
        val candidateRadius = if (System.currentTimeMillis() - lastGeofenceTriggeredTimeStamp > (geofenceConfigs?.movingTargetTime ?: 30L) * 1000) {
            // Only the lower bound applies when shrinking. A stored radius above movingMaxRadius
            // can therefore still exceed it after one shrink.
            max(geofenceConfigs?.movingMinRadius ?: 100f, currentGeofenceRadius / 1.5f)
        } else {
            min(geofenceConfigs?.movingMaxRadius ?: 300f, currentGeofenceRadius * 1.2f)
        }
        // The new radius is saved before the fence is registered, so every call compounds on the
        // last one, even if the registration later fails.
        CachedData.setAdaptiveGeofenceRadius(context, candidateRadius)

        val geofence = Geofence.Builder()
            .setRequestId(0.toGeofenceId())
            .setCircularRegion(lat, lng, candidateRadius)
            .setExpirationDuration(Geofence.NEVER_EXPIRE)
            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_EXIT)
            .build()
        return GeofencingRequest.Builder().apply {
            // With an exit initial trigger, a device already outside the circle at registration
            // gets an exit event at once.
            setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_EXIT)
            addGeofence(geofence)
        }.build()
    }

    /**
     * Gives each place a 150 m fence that reports both enter and exit, identified by the place id.
     * Fences with the same id replace one another in the platform.
     */
    private fun getGeofenceRequestForPlaces(location: List<UserLocationsResult>): GeofencingRequest {
        val geofences = location.map {
            Geofence.Builder()
                .setRequestId(it.id)
                .setCircularRegion(it.latitude, it.longitude, 150f)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or
                        Geofence.GEOFENCE_TRANSITION_EXIT)
                .build()
        }
        return GeofencingRequest.Builder().run {
            // An initial trigger of 0 fires no event at registration, whether the device is inside
            // or outside a place.
            setInitialTrigger(0)
            addGeofences(geofences)
        }.build()
    }

    /**
     * Forward geocoding to the first match. Above S_V2 the listener-based Geocoder API resumes the
     * continuation. Below it, the deprecated blocking call runs on the calling thread and resumes
     * at once. A thrown exception resumes with null.
     */
    suspend fun getLocation(context: Context, address: String, locale: Locale = Locale.getDefault()): LatLng? = suspendCancellableCoroutine { continuation ->
        try {
            val geocoder = Geocoder(context, locale)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ApiCompat.forwardGeocode(geocoder, address, GeocodeResultListener(1, continuation as CancellableContinuation<Any?>))
            } else {
                @Suppress("DEPRECATION")
                val list = geocoder.getFromLocationName(address, 1)
                if (!list.isNullOrEmpty()) {
                    continuation.resume(LatLng(list[0].latitude, list[0].longitude))
                } else {
                    continuation.resume(null)
                }
            }
        } catch (e: Exception) {
            continuation.resume(null)
        }
    }

    /**
     * Produces a street-level label. The format depends on the country, and unusable cases fall
     * back to thoroughfare, subLocality or locality at the end.
     */
    private fun getSimpleAddress(address: Address): String? {
        val country = address.countryCode?.takeIf { it.isNotBlank() } ?: Locale.getDefault().country
        val isTW = country == "TW"
        val isJP = country == "JP"
        val isRU = country == "RU"
        val isUS = country == "US"
        val isUK = country == "GB"

        val detailedAddress = if (address.maxAddressLineIndex != 0) null else address.getAddressLine(0)
        val street = address.thoroughfare
        val hasStreet = !street.isNullOrBlank()

        var simpleAddress: String? = null
        when {
            !hasStreet -> { }
            isTW -> {
                // Same split as the coarse TW format, with the street appended. thoroughfare is
                // non-blank here because of the !hasStreet branch above.
                simpleAddress = if (!address.adminArea.isNullOrBlank() && address.adminArea in taiwanMunicipalityList) {
                    "${address.adminArea ?: ""}${address.subAdminArea ?: ""}${address.thoroughfare}".postProcessedAddress(true)
                } else {
                    "${address.subAdminArea ?: ""}${address.locality ?: ""}${address.thoroughfare}".postProcessedAddress(true)
                }
            }
            // US order is "street, city". Without a city, the street alone is used.
            isUS -> {
                val city = address.locality ?: address.subAdminArea ?: address.adminArea
                simpleAddress = if (city.isNullOrBlank()) {
                    address.thoroughfare
                } else {
                    "${address.thoroughfare}, $city"
                }
            }
            // RU order is "city, street", the reverse of the US format.
            isRU -> {
                val city = address.locality ?: address.subAdminArea ?: address.adminArea
                simpleAddress = if (city.isNullOrBlank()) {
                    address.thoroughfare
                } else {
                    "$city, ${address.thoroughfare}"
                }
            }
            detailedAddress.isNullOrBlank() -> { }
            isJP -> {
                // Here only locality counts as the town, so a missing locality leaves just the
                // street text.
                val targetString = address.locality ?: ""
                if (address.adminArea.isNullOrBlank()) {
                    simpleAddress = targetString + address.thoroughfare
                } else {
                    val provinceIndex = detailedAddress.indexOf(address.adminArea ?: "")
                    val province = provinceIndex + address.adminArea.length
                    if (provinceIndex == -1 || detailedAddress.length <= province) {
                        simpleAddress = targetString + address.thoroughfare
                    } else {
                        val newAddress = detailedAddress.replaceRange(0..province - 1, "").toString().trim()

                        val streetIndex = newAddress.indexOf(address.thoroughfare ?: "")
                        simpleAddress = if (streetIndex == -1) {
                            targetString + address.thoroughfare
                        } else newAddress.replaceRange((streetIndex + address.thoroughfare.length)..newAddress.length - 1, "").toString().trim()
                    }
                }
            }
            else -> {
                // Comma-separated lines are rebuilt piece by piece. A piece is dropped when it has
                // any digit, when it contains the country code, or when the country code is blank
                // and the piece contains the country name. && binds tighter than ||, so the name
                // test only applies with a blank code. For GB the name tested is "United Kingdom".
                if (detailedAddress.contains(",")) {
                    val slice = detailedAddress.split(",").toMutableList()
                    slice.removeIf {
                        it.contains(Regex("""\d""")) || address.countryCode?.let { code -> it.contains(code) } == true || address.countryCode.isNullOrBlank() &&
                            (if (isUK) "United Kingdom" else address.countryName)?.let { name -> it.contains(name) } == true
                    }

                    // Each surviving piece has the postal code and the feature name stripped, then
                    // joins the result with ", ". The feature name is kept when it equals the
                    // street or an admin area, so those names are never cut out.
                    val stringBuilder = StringBuilder()
                    slice.forEach { s ->
                        if (stringBuilder.isNotEmpty()) stringBuilder.append(", ")
                        val withoutPostCode =
                            address.postalCode?.takeIf { it.isNotBlank() }?.let { postCode ->
                                s.trim().contains(postCode).let { isContain ->
                                    if (isContain) {
                                        s.replace(
                                            postCode,
                                            ""
                                        ).trim()
                                    } else {
                                        s.trim()
                                    }
                                }
                            } ?: s.trim()
                        val result = address.featureName?.takeIf { it.isNotBlank() }?.let { feature ->
                            withoutPostCode.trim().contains(feature).let { isContain ->
                                if (isContain
                                    && feature != address.thoroughfare
                                    && feature != address.subAdminArea
                                    && feature != address.adminArea
                                ) {
                                    withoutPostCode.replace(
                                        feature,
                                        ""
                                    ).trim()
                                } else {
                                    withoutPostCode.trim()
                                }
                            }
                        } ?: withoutPostCode.trim()
                        stringBuilder.append(result.takeIf { it.isNotBlank() } ?: "")
                    }

                    simpleAddress = stringBuilder.toString()
                    // Reached when every piece was dropped, for example when each one held a
                    // digit. Street and city are then ordered by their positions in the raw line.
                    if (simpleAddress.isEmpty()) {
                        // Positions are measured with locality only, even when targetString falls
                        // back to subAdminArea or adminArea.
                        val targetIndex = detailedAddress.indexOf(address.locality ?: "")
                        val streetIndex = detailedAddress.indexOf(address.thoroughfare ?: "")
                        val targetString = address.locality ?: address.subAdminArea ?: address.adminArea

                        simpleAddress = if (streetIndex != -1 && targetIndex != -1 && streetIndex > targetIndex) {
                            if (targetString.isNullOrBlank()) address.thoroughfare else "$targetString, ${address.thoroughfare}"
                        } else {
                            if (targetString.isNullOrBlank()) address.thoroughfare else "${address.thoroughfare}, $targetString"
                        }
                    }
                } else {
                    // Lines without commas are joined with no separator, in the order the line
                    // uses. Example: locality "YYY市" appearing before street "ZZZ町" gives
                    // "YYY市ZZZ町".
                    val targetIndex = detailedAddress.indexOf(address.locality ?: "")
                    val streetIndex = detailedAddress.indexOf(address.thoroughfare ?: "")
                    val targetString = address.locality ?: address.subAdminArea ?: address.adminArea ?: ""

                    simpleAddress = if (streetIndex != -1 && targetIndex != -1 && streetIndex > targetIndex) {
                        "$targetString${address.thoroughfare}"
                    } else "${address.thoroughfare}$targetString"
                }
            }
        }

        // If no branch produced a value, including the no-street case, this returns subLocality or
        // locality. It can still be null.
        return simpleAddress ?: (address.thoroughfare ?: address.subLocality ?: address.locality)
    }

    /**
     * The script conversion is applied only for a zh-TW default locale or when alwaysConvert is
     * true. The name cleanup below runs in every locale.
     */
    fun String.postProcessedAddress(alwaysConvert: Boolean = false): String {
        var address = this
        // Convert simplified Chinese names to traditional ones for Taiwan users
        if (Locale.getDefault().language == "zh" && Locale.getDefault().country == "TW" || alwaysConvert) {
            // The map lookup needs the whole string to match. The 区 to 區 replacement then applies
            // to every occurrence.
            address = (chineseConversionMap[address] ?: address).replace("区", "區")
        }
        // Removes the PRC country names in both scripts and rewrites Taiwan and Taiwan-province
        // forms as 台灣. These values can then be concatenated straight into an address.
        return address
            .replace("台湾省", "台灣")
            .replace("台灣省", "台灣")
            .replace("台湾", "台灣")
            .replace("中华人民共和国", "")
            .replace("中国", "")
            .replace("中華人民共和國", "")
            .replace("中國", "")
    }

    /**
     * Runs the place-geofence reset and logs its start, its success or its failure. All exceptions
     * are caught, including the timeout from resetGeofenceCoroutine, so callers never see a
     * failure.
     */
    suspend fun resetGeofenceForPlacesSync(context: Context, places: List<UserLocationsResult>) {
        val problemTracker = IssueTracker.getInstance(context)

        problemTracker.logCustomEventSync("TRY_TO_RESET_GEOFENCE_FOR_PLACES")
        try {
            resetGeofenceCoroutine(context, places)
            problemTracker.logCustomEventSync("RESET_GEOFENCE_FOR_PLACES_SUCCESSFULLY")
        } catch (e: Exception) {
            problemTracker.logCustomEventSync("FAILED_TO_RESET_GEOFENCE_FOR_PLACES", e.message)
        }
    }

    /**
     * Same pattern for the single adaptive fence centred on location. On failure it also records
     * the exception, and the failure event carries no message.
     */
    suspend fun resetGeofenceSync(context: Context, location: Location) {
        val problemTracker = IssueTracker.getInstance(context)
        problemTracker.logCustomEventSync("TRY_TO_RESET_GEOFENCE")
        try {
            resetGeofenceCoroutine(context, location)
            problemTracker.logCustomEventSync("RESET_GEOFENCE_SUCCESSFULLY", "center: ${location.toLatLng()}")
        } catch (e: Exception) {
            e.recordExceptionToCrashlytics()
            problemTracker.logCustomEventSync("RESET_GEOFENCE_FAILED")
        }
    }

    /**
     * Widens each side by (factor − 1) times the current span. The total span becomes (2·factor −
     * 1) times the original: a box 1° tall scaled by 2 gains 1° at top and bottom and ends up 3°
     * tall.
     */
    fun LatLngBounds.scale(factor: Double): LatLngBounds {
        val west = southwest.longitude
        val east = northeast.longitude
        val north = northeast.latitude
        val south = southwest.latitude

        // east < west means the box crosses the antimeridian. Its width is then measured through
        // 180°, so west 170 and east −170 gives 20°.
        val deltaX = (if (east < west) 360 + east - west else east - west) * (factor - 1)
        val deltaY = (north - south) * (factor - 1)

        // Latitude is clamped to ±86, and longitude is wrapped back into ±180 by toValidLng.
        val bounds = LatLngBounds(
            LatLng(max(south - deltaY, -86.0), toValidLng(west - deltaX)),
            LatLng(min(north + deltaY, 86.0), toValidLng(east + deltaX))
        )
        return bounds
    }

    /**
     * Wraps by a single 360 step, so −190 becomes 170 and 185 becomes −175.
     */
    private fun toValidLng(lng: Double): Double {
        return when {
            lng < -180 -> lng + 360
            lng > 180 -> lng - 360
            else -> lng
        }
    }

    /**
     * Distance in metres between the southwest and northeast corners.
     */
    fun LatLngBounds.getDiagonalLength(): Double {
        return SphericalUtil.computeDistanceBetween(southwest, northeast)
    }

    /**
     * A box whose diagonal already exceeds leastLength is returned unchanged. Otherwise it is
     * scaled by the ratio, so a 500 m diagonal with leastLength 1000 calls scale(2.0). Equal
     * lengths give scale(1.0), which adds nothing to any side.
     */
    fun LatLngBounds.scaleToLeastDiagonalLength(leastLength: Double): LatLngBounds {
        val currentDiagonalLength = SphericalUtil.computeDistanceBetween(southwest, northeast)
        return if (currentDiagonalLength > leastLength) this else scale(leastLength / currentDiagonalLength)
    }

    fun WGS84Point.toLatLng() = LatLng(latitude, longitude)

    /**
     * Adds independent uniform jitter of up to ±amp degrees to each axis. The retry loops pass i ×
     * 0.00005, so the first attempt is exact and the third can move up to ±0.0001°.
     */
    private fun addNoise(latLng: LatLng, amp: Double) =
        if (amp == 0.0) latLng
        else
            LatLng(
                latLng.latitude + Random.nextDouble(-amp, amp),
                latLng.longitude + Random.nextDouble(-amp, amp)
            )

    /**
     * Reverse geocoding to the first result, using the same API split and exception-to-null rule
     * as getLocation.
     */
    suspend fun getAddress(context: Context, latLng: LatLng, locale: Locale = Locale.getDefault()): Address? = suspendCancellableCoroutine { continuation ->
        try {
            val geocoder = Geocoder(context, locale)
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                ApiCompat.reverseGeocode(geocoder, latLng.latitude, latLng.longitude, GeocodeResultListener(0, continuation as CancellableContinuation<Any?>))
            } else {
                @Suppress("DEPRECATION")
                val list = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1)
                if (!list.isNullOrEmpty()) continuation.resume(list[0]) else continuation.resume(null)
            }
        } catch (e: Exception) {
            continuation.resume(null)
        }
    }

    /**
     * Checks the cache by exact coordinates first. Without a locale, one extra lookup finds the
     * country code and builds a Locale with that country and an empty language; if that fails, the
     * default Locale is used. In the worst case this waits 1.5 s plus three rounds of 1.5 s and
     * 100 ms, about 6.3 s.
     */
    suspend fun LatLng.getCoarseLocationNameWithRetry(
        context: Context,
        locale: Locale? = null
    ): String? {
        coarseLocationNameCacheList[toString()]?.let { coarseLocationName ->
            return coarseLocationName
        }
        val countryCode = locale ?: getAddressWithTimeout(context)?.countryCode?.takeIf { it.isNotEmpty() }
            ?.let { Locale("", it) } ?: Locale.getDefault()
        repeat(3) { i ->
            val address = addNoise(this, i * 0.00005)
                .getAddressWithTimeout(context, locale = countryCode)
            address?.let { getCoarseAddress(it) }?.let { coarseLocationName ->
                if (coarseLocationName.isNotBlank()) {
                    // Cached under the original point, not the jittered one, so the next call with
                    // the same coordinates hits the cache.
                    cacheCoarseLocationName(this, coarseLocationName)
                    return coarseLocationName
                }
            }
            // This runs after any attempt that gave no usable name, including the last one.
            delay(100)
        }
        return null
    }

    /**
     * Uses Locale.ROOT so the answer does not depend on the device language. A timeout, no result
     * or an exception all return null.
     */
    suspend fun LatLng.getCountryCode(
        context: Context
    ): String? {
        return withTimeoutOrNull(1500) {
            suspendCancellableCoroutine<Address?> { continuation ->
                try {
                    val geocoder = Geocoder(context, Locale.ROOT)
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                        ApiCompat.reverseGeocode(geocoder, latitude, longitude, GeocodeResultListener(0, continuation as CancellableContinuation<Any?>))
                    } else {
                        @Suppress("DEPRECATION")
                        val list = geocoder.getFromLocation(latitude, longitude, 1)
                        if (!list.isNullOrEmpty()) continuation.resume(list[0]) else continuation.resume(null)
                    }
                } catch (e: Exception) {
                    continuation.resume(null)
                }
            }
        }?.countryCode
    }

    /**
     * Gives the country's name in the device's default language for an ISO country code.
     */
    fun String.getCountryNameFromCountryCode(): String? {
        return Locale("", this)
            .getDisplayCountry(Locale.getDefault())
    }

    /**
     * Same retry and cache scheme as the coarse lookup, but it uses the given locale directly and
     * skips the country lookup. The worst case is about 4.8 s.
     */
    suspend fun LatLng.getDetailedAddressWithRetry(context: Context, locale: Locale = Locale.getDefault()): String? {
        detailedAddressCacheList[toString()]?.let { locationName ->
            return locationName
        }
        repeat(3) { i ->
            val address = addNoise(this, i * 0.00005)
                .getAddressWithTimeout(context, locale = locale)
            address?.let { getDetailedAddress(it) }?.let { locationName ->
                if (locationName.isNotBlank()) {
                    cacheDetailedAddress(this, locationName)
                    return locationName
                }
            }
            delay(100)
        }
        return null
    }

    /**
     * Throws TimeoutCancellationException after 500 ms instead of returning null. A failed task
     * rethrows from await. The caller must hold location permission, since the lint check is
     * suppressed.
     */
    @SuppressLint("MissingPermission")
    suspend fun FusedLocationProviderClient.getLastLocationSync() =
        withTimeout(500) {
            lastLocation.asDeferred().await()
        }

    /**
     * Makes one uncached lookup with no retry. A failed lookup or a null field returns an empty
     * string rather than null.
     */
    suspend fun getLocationName(context: Context, position: LatLng, zoomLevel: Float, isArea: Boolean = false): String? {
        return when {
            isArea -> {
                position.getAddressWithTimeout(context)?.let { getAreaLocation(it, context, zoomLevel) } ?: ""
            }
            else -> position.getAddressWithTimeout(context)?.let { getDisplayLocation(it, context, zoomLevel) } ?: ""
        }
    }

    /**
     * Works like getCoarseLocationNameWithRetry, but formats with getSimpleAddress and fills
     * locationNameCacheList.
     */
    suspend fun LatLng.getLocationNameWithRetry(context: Context, locale: Locale? = null): String? {
        locationNameCacheList[toString()]?.let { locationName ->
            return locationName
        }
        val countryCode = locale ?: getAddressWithTimeout(context)?.countryCode?.takeIf { it.isNotEmpty() }
            ?.let { Locale("", it) } ?: Locale.getDefault()
        repeat(3) { i ->
            val address = addNoise(this, i * 0.00005)
                .getAddressWithTimeout(context, locale = countryCode)
            address?.let { getSimpleAddress(it) }?.let { locationName ->
                if (locationName.isNotBlank()) {
                    cacheLocationName(this, locationName)
                    return locationName
                }
            }
            delay(100)
        }
        return null
    }

    /**
     * Gives up after 500 ms and returns null, which is the same result as no match.
     */
    suspend fun String.getLocationWithTimeout(context: Context, locale: Locale = Locale.getDefault()) = withTimeoutOrNull(500) {
        getLocation(context, this@getLocationWithTimeout, locale)
    }

    /**
     * Fetches special places in the app language and drops night places. It resets place geofences
     * only when at least one place remains. A non-successful response or an empty list does
     * nothing and logs nothing.
     */
    suspend fun getPlacesAndResetGeofenceSync(context: Context) {
        val problemTracker = IssueTracker.getInstance(context)
        try {
            val response = BffBackend(context).retrofit.create(UserApiService::class.java)
                .getSpecialPlaces(Utils.getLanguage())
            if (response.isSuccessful) {
                val places = response.body()
                    ?.filterNot { it.isNightPlace }
                if (!places.isNullOrEmpty()) {
                    resetGeofenceForPlacesSync(context, places)
                }
            }
        } catch (e: Exception) {
            // resetGeofenceForPlacesSync catches its own errors, so this catch mainly sees request
            // and parsing failures.
            Log.e(TAG, "failed to reset geofence for places")
            problemTracker.logCustomEventSync("FAILED_TO_RESET_GEOFENCE_FOR_PLACES", e.message)
        }
    }

    /**
     * Returns false when no status is stored. Otherwise all three tests must pass. Example with a
     * 200 m configured distance: 300 m moved, 90 s newer and 30 m accuracy gives true, while the
     * same fix with no accuracy gives false.
     */
    fun shouldUpdateLastLocation(context: Context, locationToUpdate: Location): Boolean {
        val latestUpdatedStatus = UpdatedStatus.getLatestUpdatedStatus(context) ?: return false

        val backgroundLocationUpdateDistance =
            AppStartResultAndConfigs.getBackgroundUpdateDistance(context).toDouble()

        // This compares the fix times of the two locations, not the wall clock.
        val timeDiff = locationToUpdate.estimatedTimestamp() - latestUpdatedStatus.locationTimestamp // in ms

        val distance = SphericalUtil.computeDistanceBetween(
            latestUpdatedStatus.toLatLng(),
            locationToUpdate.toLatLng()
        )

        val moreThanOneMin = timeDiff > 60_000L

        // A missing accuracy becomes Float.MAX_VALUE, so the fix fails the 100 m test.
        val accOkForEvent = (locationToUpdate.getSafeAccuracy() ?: Float.MAX_VALUE) <= 100f

        val shouldUpdateLastLocation =
            distance >= backgroundLocationUpdateDistance && moreThanOneMin && accOkForEvent
        if (shouldUpdateLastLocation) {
            IssueTracker.getInstance(context)
                ?.logCustomEvent(
                    "SHOULD_UPLOAD_LAST_LOCATION",
                    "distance: $distance, time diff: $timeDiff"
                )
        }
        return shouldUpdateLastLocation
    }

    /**
     * Passes if the fix moved far enough or is more accurate, and is also more than 2 minutes old.
     * With no stored status, distance is set just above the threshold, so the distance test
     * passes.
     */
    fun shouldUpdateLocationIfBetterInService(context: Context, locationToUpdate: Location): Boolean {
        val latLngToUpdate = LatLng(locationToUpdate.latitude, locationToUpdate.longitude)
        val latestUpdatedStatus = UpdatedStatus.getLatestUpdatedStatus(context)

        val backgroundLocationUpdateDistance =
            AppStartResultAndConfigs.getBackgroundUpdateDistance(context).toDouble()
        val distance = latestUpdatedStatus?.let {
            SphericalUtil.computeDistanceBetween(
                latLngToUpdate,
                LatLng(it.latitude, it.longitude)
            )
        } ?: (backgroundLocationUpdateDistance + 1)
        val lastAcc = latestUpdatedStatus?.horizontalAccuracy ?: Float.MAX_VALUE
        // Accuracy counts as better only when it is strictly smaller and the last one was worse
        // than 25 m. A 10 m fix after a 20 m one does not count.
        val accBetter = ((locationToUpdate.getSafeAccuracy() ?: Float.MAX_VALUE) < lastAcc) && lastAcc > 25

        // This is wall clock minus the fix's own time, so it measures how old the fix is. It is
        // not the gap to the last upload, as in the other predicates.
        val timeDiff = System.currentTimeMillis() - locationToUpdate.estimatedTimestamp() // in ms
        val moreThan2mins = timeDiff > 120_000L

        return (distance > backgroundLocationUpdateDistance || accBetter) && moreThan2mins
    }

    /**
     * Any one condition is enough: the period since the last upload has elapsed, the fix moved
     * past the threshold, or the stored status is offline or missing.
     */
    fun shouldUpdateLocationInForeground(context: Context, locationToUpdate: Location): Boolean {
        val latestUpdatedStatus = UpdatedStatus.getLatestUpdatedStatus(context)
        val lastState = latestUpdatedStatus?.online ?: false
        val timeDiff = locationToUpdate.estimatedTimestamp() - (latestUpdatedStatus?.locationTimestamp
            ?: 0L) // in ms

        val activity = CachedData.getCurrentActivity(context)
        // Moving activities use a 50 m threshold. Everything else, including a null activity, uses
        // LOCATION_UPDATE_DISTANCE.
        val locationUpdateDistance = when (activity) {
            "in_vehicle", "on_bicycle", "walking", "running" -> 50.0
            else -> ToMoConfig.LOCATION_UPDATE_DISTANCE
        }

        // With no status, distance equals the threshold, which already satisfies >=.
        val distance = if (latestUpdatedStatus != null) {
            val oldLatLng = latestUpdatedStatus.toLatLng()
            SphericalUtil.computeDistanceBetween(oldLatLng, locationToUpdate.toLatLng())
        } else locationUpdateDistance

        return timeDiff > ToMoConfig.FOREGROUND_LOCATION_UPDATE_PERIOD // in ms
                || distance >= locationUpdateDistance
                || !lastState
    }

    /**
     * Any one of four tests triggers an upload: distance, a mismatch between the foreground state
     * and the stored online flag, age, or better accuracy. Example: walking with no stay_start_at,
     * 12 m moved passes the 10 m threshold.
     */
    fun shouldUpdateLocationInService(context: Context, locationToUpdate: Location, isAppInForeground: Boolean, isFromOtherUsers: Boolean): Boolean {
        val latestUpdatedStatus = UpdatedStatus.getLatestUpdatedStatus(context)
        val lastState = latestUpdatedStatus?.online ?: false
        val timeDiff = locationToUpdate.estimatedTimestamp() - (latestUpdatedStatus?.locationTimestamp
            ?: 0L) // in ms

        val backgroundLocationUpdateDistance =
            AppStartResultAndConfigs.getBackgroundUpdateDistance(context).toDouble()
        val activity = CachedData.getCurrentActivity(context)
        val statusUpdateResponseCache = UpdatedStatus.getStatusUpdateResponseCache(context)
        // There are three tiers. A moving activity gives 10 m when the cached response has no
        // stay_start_at and 50 m when it has one. Any other activity uses the configured
        // background distance.
        val locationUpdateDistance = if (
            (
                    activity == "walking"
                            || activity == "running"
                            || activity == "in_vehicle"
                            || activity == "on_bicycle"
            ) && statusUpdateResponseCache?.stay_start_at == null
        ) 10.0 else if (
            activity == "walking"
            || activity == "running"
            || activity == "in_vehicle"
            || activity == "on_bicycle"
        ) {
            50.0
        } else {
            backgroundLocationUpdateDistance
        }

        val distance = if (latestUpdatedStatus != null) {
            val oldLatLng = latestUpdatedStatus.toLatLng()
            SphericalUtil.computeDistanceBetween(oldLatLng, locationToUpdate.toLatLng())
        } else locationUpdateDistance

        val lastAcc = latestUpdatedStatus?.horizontalAccuracy ?: Float.MAX_VALUE
        val accBetter = ((locationToUpdate.getSafeAccuracy() ?: Float.MAX_VALUE) < lastAcc) && lastAcc > 35

        return distance >= locationUpdateDistance
                || (lastState != isAppInForeground && timeDiff > 1000)
                || (if (isFromOtherUsers) timeDiff > AppStartResultAndConfigs.getShowNowBeforeSecond(context) * 1000L else timeDiff > 600_000L)
                || accBetter
    }

    /**
     * Requires both movement past the threshold and accuracy of 50 m or better. With no stored
     * status, distance equals the threshold, so accuracy alone decides.
     */
    fun shouldUpdateLocationInServiceWhileMoving(context: Context, locationToUpdate: Location): Boolean {
        val latestUpdatedStatus = UpdatedStatus.getLatestUpdatedStatus(context)
        val activity = CachedData.getCurrentActivity(context)
        val keepUpdateDistance = when (activity) {
            "walking", "running", "in_vehicle", "on_bicycle" -> 50.0
            else -> {
                val geofenceConfigs = AppStartResultAndConfigs.getGeofenceConfigs(context)
                // Non-moving activities reuse the geofence minimum radius, 100 m when configs are
                // missing.
                geofenceConfigs?.movingMinRadius?.toDouble() ?: 100.0
            }
        }

        val accAvailable = (locationToUpdate.getSafeAccuracy() ?: Float.MAX_VALUE) <= 50f
        val distance = latestUpdatedStatus?.let {
            SphericalUtil.computeDistanceBetween(it.toLatLng(), locationToUpdate.toLatLng())
        } ?: keepUpdateDistance

        return distance >= keepUpdateDistance
                && accAvailable
    }

    /**
     * Returns false when there are no HFU configs or the fix has no accuracy. When not all three
     * HFU limits are met, it logs and defers to shouldUpdateLocationInService with
     * isFromOtherUsers true, so the age test uses showNowBeforeSecond.
     */
    fun shouldUpdateLocationUnderHfuMode(context: Context, locationToUpdate: Location, isAppInForeground: Boolean): Boolean {
        val hfuConfigs = AppStartResultAndConfigs.getHfuConfigs(context) ?: return false
        val latestUpdatedStatus = UpdatedStatus.getLatestUpdatedStatus(context)

        val distance = latestUpdatedStatus?.let {
            SphericalUtil.computeDistanceBetween(it.toLatLng(), locationToUpdate.toLatLng())
        } ?: hfuConfigs.distance.toDouble()
        val timeDiff = locationToUpdate.estimatedTimestamp() - (latestUpdatedStatus?.locationTimestamp ?: 0L) // in ms
        val acc = locationToUpdate.getSafeAccuracy() ?: return false

        // Appears only in the fallback log message and has no effect on the result.
        val notInStill = CachedData.getCurrentActivity(context).run {
            this != "unknown" && this != "still"
        }

        val shouldUpload = distance >= hfuConfigs.distance && timeDiff > hfuConfigs.time && acc <= hfuConfigs.accuracy
        return if (shouldUpload) {
            true
        } else {
            IssueTracker.getInstance(context)?.logCustomEvent("FALLBACK_TO_NORMAL_RULE", "d: $distance, t: $timeDiff, acc: $acc, isMoving: $notInStill")
            shouldUpdateLocationInService(context, locationToUpdate, isAppInForeground, true)
        }
    }

    /**
     * Any one is enough: movement past the threshold, a foreground mismatch after 1 s, or more
     * than 60 s since the last uploaded fix.
     */
    fun shouldUpdateLocationViaGeneralPush(context: Context, locationToUpdate: Location, isAppInForeground: Boolean): Boolean {
        val latestUpdatedStatus = UpdatedStatus.getLatestUpdatedStatus(context)
        val lastState = latestUpdatedStatus?.online ?: false
        val timeDiff = locationToUpdate.estimatedTimestamp() - (latestUpdatedStatus?.locationTimestamp ?: 0L)

        val activity = CachedData.getCurrentActivity(context)
        val locationUpdateDistance = when (activity) {
            "in_vehicle", "on_bicycle", "walking", "running" -> 50.0
            else -> {
                val geofenceConfigs = AppStartResultAndConfigs.getGeofenceConfigs(context)
                geofenceConfigs?.movingMinRadius?.toDouble() ?: 100.0
            }
        }

        val distance = latestUpdatedStatus?.let {
            SphericalUtil.computeDistanceBetween(it.toLatLng(), locationToUpdate.toLatLng())
        } ?: locationUpdateDistance

        return (distance >= locationUpdateDistance ||
                (lastState != isAppInForeground && timeDiff > 1000) || timeDiff > 60_000)
    }

    /**
     * Distance is not checked. geofenceMinInterval is compared directly with the millisecond gap,
     * and the foreground-mismatch rule matches the other predicates.
     */
    fun shouldUpdateLocationViaGeofence(context: Context, locationToUpdate: Location, isAppInForeground: Boolean): Boolean {
        val latestUpdatedStatus = UpdatedStatus.getLatestUpdatedStatus(context)
        val lastState = latestUpdatedStatus?.online ?: false
        val geofenceMinInterval = AppStartResultAndConfigs.getGeofenceMinInterval(context).toLong()
        val timeDiff = locationToUpdate.estimatedTimestamp() - (latestUpdatedStatus?.locationTimestamp
            ?: 0L) // in ms

        return (timeDiff > geofenceMinInterval
                || (lastState != isAppInForeground && timeDiff > 1000))
    }

    /**
     * Needs only a fix more than 1 s newer than the last upload. With no stored status the gap is
     * measured from 0, so any real timestamp passes.
     */
    fun shouldUpdateLocationViaPlaceGeofence(context: Context, locationToUpdate: Location) =
        (locationToUpdate.estimatedTimestamp() - (
                    UpdatedStatus.getLatestUpdatedStatus(context)?.locationTimestamp
                        ?: 0L
                )).let { timeDiff -> // in ms
            timeDiff > 1000
        }

    /**
     * Location is not compared. Any change in the permission flag or charging state triggers an
     * update, and so does any change in battery percentage, even a single point.
     */
    fun shouldUpdateMissingPermissionStatus(prevStatus: SelfStatus, currentStatus: SelfStatus): Boolean {
        val permissionDiff = prevStatus.isLocationPermissionDisabled != currentStatus.isLocationPermissionDisabled
        val chargingStateDiff = prevStatus.isCharging != currentStatus.isCharging || prevStatus.batteryPct != currentStatus.batteryPct
        return permissionDiff || chargingStateDiff
    }

    /**
     * The coroutine stays suspended until one of the removal listeners resumes the continuation.
     * After 5 s this throws TimeoutCancellationException, which the Sync callers catch.
     */
    @SuppressLint("MissingPermission")
    private suspend fun resetGeofenceCoroutine(context: Context, location: Location): Boolean = withTimeout(5000) {
        // The adaptive radius is computed and saved before anything is removed, so it changes even
        // when the reset later times out.
        suspendCancellableCoroutine { continuation ->
            val geofencingClient = LocationServices.getGeofencingClient(context)

            val geofencingRequest = getGeofenceRequest(context, location.latitude, location.longitude)
            val geofencePendingIntent = PendingIntentHelper.getGeofencePendingIntent(context)

            // The request holds exactly one fence, so index 0 is the radius that was just
            // computed.
            IssueTracker.getInstance(context).logCustomEvent("TRY_TO_RESET_GEOFENCE", "center: ${location.toLatLng()}, radius: ${geofencingRequest.geofences[0].radius}")

            // Remove the old geofences first; the listeners register the new request afterwards
            val removeTask = geofencingClient.removeGeofences(geofencePendingIntent)
            val addTask =
                AddGeofencesAction(
                    geofencingClient,
                    geofencingRequest,
                    geofencePendingIntent,
                    continuation,
                    0
                )
            // Both removal listeners get the same request, intent, continuation and trailing
            // number, here 0. A timeout cancels the continuation that they share.
            removeTask.addOnSuccessListener(addTask)
            removeTask.addOnFailureListener(
                GeofenceRetryFailureListener(geofencingClient, geofencingRequest, geofencePendingIntent, continuation, 0)
            )
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun resetGeofenceCoroutine(context: Context, locations: List<UserLocationsResult>): Boolean = withTimeout(5000) {
        // Removal is keyed by the places PendingIntent, so it clears every fence registered with
        // that intent before the new list is added. The only caller shown passes a non-empty list.
        suspendCancellableCoroutine { continuation ->
            val geofencingClient = LocationServices.getGeofencingClient(context)

            val geofencingRequest = getGeofenceRequestForPlaces(locations)
            val geofencePendingIntent = PendingIntentHelper.getGeofenceForPlacesPendingIntent(context)

            // Remove the old geofences first; the listeners register the new request afterwards
            val removeTask = geofencingClient.removeGeofences(geofencePendingIntent)
            val addTask =
                AddGeofencesAction(
                    geofencingClient,
                    geofencingRequest,
                    geofencePendingIntent,
                    continuation,
                    1
                )
            removeTask.addOnSuccessListener(addTask)
            removeTask.addOnFailureListener(
                GeofenceRetryFailureListener(geofencingClient, geofencingRequest, geofencePendingIntent, continuation, 1)
            )
        }
    }
}
