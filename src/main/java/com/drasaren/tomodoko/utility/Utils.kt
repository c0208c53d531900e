package com.drasaren.tomodoko.utility

import android.Manifest
import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.provider.MediaStore
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.ToMoConfig
import com.drasaren.tomodoko.enums.AstrologicalSign
import com.drasaren.tomodoko.ui.contacts.country.CountryData
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.lang.reflect.Type
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.Month
import java.time.ZoneId
import java.util.Calendar
import java.util.Locale
import java.util.Random
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.floor
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

object Utils {

    /**
     * DecimalFormat pattern with up to eight optional fraction digits and no forced integer digit,
     * so 12.5f formats as "12.5" and 0.5f as ".5".
     */
    const val Decimal8 = "##.########"
    /**
     * Picks the share-link base by device language alone: Japanese gets one host, every other
     * language the other; the region is ignored.
     */
    private fun getShareLinkDomainAndPath(): String {
        return if (Locale.getDefault().language == "ja") {
            "https://www.bff-friendmap.example/user"
        } else {
            "https://bff-friendmap-app.example/user"
        }
    }

    /**
     * Palette indexed by getBackgroundColor with `sum % 12`, so it must keep exactly twelve
     * entries, paired slot by slot with notActiveAgentColorPool.
     */
    private val activeAgentColorPool = listOf(
        Color.parseColor("#FF9E99"),
        Color.parseColor("#FF766F"),
        Color.parseColor("#FF8962"),
        Color.parseColor("#FFDA66"),
        Color.parseColor("#6CB7F5"),
        Color.parseColor("#CC8DE5"),
        Color.parseColor("#E67ECC"),
        Color.parseColor("#8F7AF5"),
        Color.parseColor("#4D6AFF"),
        Color.parseColor("#0BD4A1"),
        Color.parseColor("#BDE14E"),
        Color.parseColor("#8BDA7C"),
    )

    /**
     * Inactive counterpart of activeAgentColorPool; the same name lands on the same index in both
     * lists, so the two must stay the same length and order.
     */
    private val notActiveAgentColorPool = listOf(
        Color.parseColor("#CCAFAD"),
        Color.parseColor("#CC9997"),
        Color.parseColor("#CC8C76"),
        Color.parseColor("#CCB366"),
        Color.parseColor("#8FABC2"),
        Color.parseColor("#A992B3"),
        Color.parseColor("#B386A7"),
        Color.parseColor("#9188C2"),
        Color.parseColor("#6677CC"),
        Color.parseColor("#4BA68F"),
        Color.parseColor("#B9CC7E"),
        Color.parseColor("#88A882"),
    )

    // Alpha-2 and alpha-3 codes of countries that use miles
    val milesCountries = listOf("MM", "MMR", "LR", "LBR", "US", "USA", "UM", "UMI", "GB", "GBR")

    /**
     * Returns a value in the inclusive range min..max; for example min 1, max 3 gives nextInt(3)
     * in 0..2, plus 1, so 1..3. Requires max >= min.
     */
    fun getRandomNumber(min: Int, max: Int): Int {
        return Random().nextInt((max - min) + 1) + min
    }

    /**
     * Maps a name to a stable color by summing its character codes; for example "ab" is 97 + 98 =
     * 195, and 195 % 12 = 3 picks index 3. A null name is hashed as the text "null", so it always
     * gets the same slot.
     */
    fun getBackgroundColor(name: String?, isActive: Boolean = true): Int {
        var sum = 0
        name?.forEach {
            sum += it.code
        } ?: "null".forEach { sum += it.code }
        return if (isActive) {
            activeAgentColorPool[sum % 12]
        } else {
            notActiveAgentColorPool[sum % 12]
        }
    }

    /**
     * Returns whether enough heap is free for memory-hungry work. With needsMoreMemory set,
     * devices above Android Q pass at once and heaps of 128 MB or less fail at once; otherwise the
     * free share is checked against a tiered ratio.
     */
    fun checkMemoryStatus(needsMoreMemory: Boolean = true): Boolean {
        if (needsMoreMemory && Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) return true
        val runtime = Runtime.getRuntime()
        val maxHeapSizeInMB = runtime.maxMemory() / 1048576L
        // Free heap is the maximum heap minus what is in use now (total minus free), so
        // unallocated heap counts as available.
        val availableMemInMB = maxHeapSizeInMB - (runtime.totalMemory() - runtime.freeMemory()) / 1048576L
        if (needsMoreMemory && maxHeapSizeInMB <= 128L) return false
        // The smaller the heap, the larger the share of it that has to stay free
        val requiredRatio = when {
            maxHeapSizeInMB <= 128L -> 0.3
            maxHeapSizeInMB <= 256L -> 0.25
            maxHeapSizeInMB <= 512L -> 0.2
            else -> 0.15
        }
        // Example: a 256 MB heap needs more than 256 * 0.25 = 64 MB free; with 200 MB in use only
        // 56 MB remains and the method returns false.
        val minRequiredMemory = (maxHeapSizeInMB * requiredRatio).toLong()
        Log.d(
            "BFF Utils",
            "checkMemoryStatus: maxHeapSizeInMB = $maxHeapSizeInMB, availableMemInMB = $availableMemInMB, minRequiredMemory = $minRequiredMemory",
        )
        return availableMemInMB > minRequiredMemory
    }

    /**
     * Formats with the default locale, so the decimal separator follows the device, for example a
     * comma in many European locales.
     */
    fun getDecimalFormatText(type: String, value: Float): String {
        return DecimalFormat(type).format(value)
    }

    /**
     * Eligible only while the shown counter is below the configured limit, today is more than
     * eight calendar days after the first-open date, and either nothing has been shared yet or
     * today is more than four days after the last share.
     */
    private fun shouldAskForShareApp(): Boolean {
        val shownCount = SharedPrefUtils.getShareAppCount()
        val firstTimeOpeningAppTimestamp = SharedPrefUtils.getFirstTimeOpeningAppTimestamp()
        val lastSharedAppTimestamp = SharedPrefUtils.getLastSharedAppTimestamp()
        val currentTimestamp = System.currentTimeMillis()

        // All three timestamps become calendar dates in the device zone, so the day checks count
        // midnight crossings, not 24-hour spans.
        val zoneId = ZoneId.systemDefault()
        val currentDate = Instant.ofEpochMilli(currentTimestamp).atZone(zoneId).toLocalDate()
        val firstTimeOpeningAppDate =
            Instant.ofEpochMilli(firstTimeOpeningAppTimestamp).atZone(zoneId).toLocalDate()
        val lastSharedAppDate = Instant.ofEpochMilli(lastSharedAppTimestamp).atZone(zoneId)
            .toLocalDate()

        val is7DaysAfterFirstTimeOpening =
            currentDate.isAfter(firstTimeOpeningAppDate.plusDays(8))
        // A stored timestamp of 0 means no share has been recorded, and the cool-down is then
        // skipped.
        val isContinuedDay = lastSharedAppTimestamp == 0L || currentDate.isAfter(
            lastSharedAppDate.plusDays(4),
        )

        // Example: first open on day 1 and last share on day 3 make the prompt eligible from day
        // 10, since day 10 is the first date after both day 9 and day 7.
        return shownCount in 0..<ToMoConfig.SHOW_SHARE_TO_INVITE_FRIENDS_COUNT && is7DaysAfterFirstTimeOpening && isContinuedDay
    }

    /**
     * Like shouldAskForShareApp, but the first-open wait is measured in hours on date-times, while
     * the cool-down after the last social share stays date-based.
     */
    private fun shouldAskForShareBySocialMedia(): Boolean {
        val shownCount = SharedPrefUtils.getShareSocialMediaCount()
        val firstTimeOpeningAppTimestamp = SharedPrefUtils.getFirstTimeOpeningAppTimestamp()
        val lastShareSocialMediaTimestamp = SharedPrefUtils.getLastShareSocialMediaTimestamp()
        val currentTimestamp = System.currentTimeMillis()

        val zoneId = ZoneId.systemDefault()
        val currentDate = Instant.ofEpochMilli(currentTimestamp).atZone(zoneId).toLocalDateTime()
        val firstTimeOpeningAppDate =
            Instant.ofEpochMilli(firstTimeOpeningAppTimestamp).atZone(zoneId).toLocalDateTime()
        val lastSharedAppDate = Instant.ofEpochMilli(lastShareSocialMediaTimestamp)
            .atZone(zoneId).toLocalDate()

        // Example: first opened at 10:00 makes this true only after 17:00 on the same day, because
        // plusHours(7) works on the full date-time.
        val is3HoursAfterFirstTimeOpening = currentDate.isAfter(firstTimeOpeningAppDate.plusHours(7))
        val isContinuedDay = if (lastShareSocialMediaTimestamp == 0L) {
            true
        } else {
            val lastShareDatePlus4Days = lastSharedAppDate.plusDays(4)
            currentDate.toLocalDate().isAfter(lastShareDatePlus4Days)
        }

        return shownCount in 0..<ToMoConfig.SHOW_SHARE_TO_SOCIAL_MEDIA_COUNT && is3HoursAfterFirstTimeOpening && isContinuedDay
    }

    /**
     * Depends on the shown counter alone; no time condition applies.
     */
    private fun shouldAskPublicizeSpecialLandmark(): Boolean {
        return SharedPrefUtils.getPublicizeSpecialLandmarkCount() in 0..<ToMoConfig.SHOW_PUBLICIZE_SPECIAL_LANDMARK_COUNT
    }

    /**
     * Needs the shown counter below its limit and today more than five calendar days after the
     * first-open date in the device zone.
     */
    private fun shouldAskPublicizeYourWorld(): Boolean {
        val shownCount = SharedPrefUtils.getPublicizeYourWorldCount()
        val firstTimeOpeningAppTimestamp = SharedPrefUtils.getFirstTimeOpeningAppTimestamp()
        val currentTimestamp = System.currentTimeMillis()
        val zoneId = ZoneId.systemDefault()
        val currentDate = Instant.ofEpochMilli(currentTimestamp).atZone(zoneId).toLocalDate()
        val firstTimeOpeningAppDate =
            Instant.ofEpochMilli(firstTimeOpeningAppTimestamp).atZone(zoneId).toLocalDate()
        val is5DaysAfterFirstTimeOpening =
            currentDate.isAfter(firstTimeOpeningAppDate.plusDays(5))
        return shownCount in 0..<ToMoConfig.SHOW_PUBLICIZE_YOUR_WORLD_COUNT && is5DaysAfterFirstTimeOpening
    }

    /**
     * Depends on the shown counter alone, so it stays true until that counter reaches its
     * configured limit.
     */
    private fun shouldAskShareContacts(): Boolean {
        val shownCount = SharedPrefUtils.getShareContactCount()
        return shownCount in 0..<ToMoConfig.SHOW_SHARE_TO_CONTACTS_COUNT
    }

    /**
     * Short-circuits in order, so later predicates are not evaluated once one is true.
     */
    fun shouldShowSharePrompt(): Boolean {
        return shouldAskForShareApp() || shouldAskForShareBySocialMedia() || shouldAskShareContacts()
    }

    /**
     * Collects every currently eligible prompt code and returns one chosen uniformly at random, or
     * null when none applies; each predicate is evaluated once here, independently of
     * shouldShowSharePrompt.
     */
    fun getSharePromptType(): Int? {
        val shareTypes = arrayListOf<Int>()

        // 0: social media, 1: share app, 2: contacts
        if (shouldAskForShareBySocialMedia()) shareTypes.add(0)
        if (shouldAskForShareApp()) shareTypes.add(1)
        if (shouldAskShareContacts()) shareTypes.add(2)

        return if (shareTypes.isEmpty()) {
            null
        } else shareTypes[kotlin.random.Random.nextInt(0, shareTypes.size)]
    }

    /**
     * True when either publicize prompt is eligible; getPublicizePrompt picks which one.
     */
    fun shouldShowPublicizePrompt(): Boolean {
        return shouldAskPublicizeYourWorld() || shouldAskPublicizeSpecialLandmark()
    }

    /**
     * Returns the eligible prompt code paired with its shown count, preferring the one shown fewer
     * times; for example world count 2 and landmark count 1 return (1, 1). On a tie minByOrNull
     * keeps the first entry, so code 0 wins.
     */
    fun getPublicizePrompt(): Pair<Int, Int>? {
        val list = arrayListOf<Pair<Int, Int>>()
        // 0: publicize your world, 1: publicize special landmark
        if (shouldAskPublicizeYourWorld()) {
            list.add(Pair(0, SharedPrefUtils.getPublicizeYourWorldCount()))
        }
        if (shouldAskPublicizeSpecialLandmark()) {
            list.add(
                Pair(
                    1,
                    SharedPrefUtils.getPublicizeSpecialLandmarkCount(),
                ),
            )
        }
        return list.minByOrNull { it.second }
    }

    /**
     * The handle is appended verbatim as the handle query parameter after the locale-chosen base.
     */
    fun getShareLink(handle: String): String {
        return "${getShareLinkDomainAndPath()}?handle=${handle}"
    }

    /**
     * Logs at most one analytics event per whole day since first open, for days 0 through 9,
     * recording whether location access was available. The last logged day for each state is
     * stored so a later call on the same day logs nothing.
     */
    fun checkHasLocationPermissionDays(context: Context) {
        val currentTime = System.currentTimeMillis()
        val ONE_DAY = 24 * 60 * 60 * 1000L

        // The Long division already drops the fraction, so 3.5 days since first open gives accDays
        // 3.
        val accDays = floor(((currentTime - SharedPrefUtils.getFirstOpenTime()) / ONE_DAY).toDouble())
        if (accDays.toInt() > 9) return
        val hasPermission = isLocationPermissionGranted(context)
        val hasLocationPermissionOnDay = SharedPrefUtils.getHasLocationPermissionOnDay()
        val noLocationPermissionOnDay = SharedPrefUtils.getNoLocationPermissionOnDay()
        // Example: on day 3 with access granted and a stored has-permission day of 2, this logs
        // has_location_permission_on_day_3 and stores 3. isLocationPermissionGranted also needs
        // GPS on, so GPS off is logged as no permission.
        when {
            hasPermission && accDays.toInt() > hasLocationPermissionOnDay -> {
                context.logEvent("has_location_permission_on_day_${accDays.toInt()}")
                SharedPrefUtils.setHasLocationPermissionOnDay(accDays.toInt())
            }

            !hasPermission && accDays.toInt() > noLocationPermissionOnDay -> {
                context.logEvent("no_location_permission_on_day_${accDays.toInt()}")
                SharedPrefUtils.setNoLocationPermissionOnDay(accDays.toInt())
            }

            else -> {
                // do nothing
            }
        }
    }

    /**
     * Returns the age in whole years as elapsed milliseconds divided by the length of 365.25 days,
     * truncated; a null or unparseable birthday throws inside the try and yields null. Near a
     * birthday the result can be off by a day.
     */
    fun getAges(birthday: String?): Int? {
        return try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val birthDate = dateFormat.parse(birthday!!)
            val currentTime = Calendar.getInstance().time.time
            ((currentTime - birthDate!!.time) / (1000.0 * 60 * 60 * 24 * 365.25)).toInt()
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Resolves the sign from month and day only; the year is ignored.
     */
    fun getSignFromBirthday(birthday: String?): AstrologicalSign? {
        if (birthday == null) {
            return null
        }
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(birthday)
            ?: return null
        val calendar = Calendar.getInstance()
        calendar.time = date
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val month = calendar.get(Calendar.MONTH) + 1

        // Branch order matters: each later test only sees dates not taken earlier, so month == 4
        // means April 20 or later. Example: March 10 passes every test up to AQUARIUS without a
        // match and falls to PISCES, and April 25 fails ARIES and matches TAURUS.
        val sign = when {
            (month == 3 && day >= 21) || (month == 4 && day <= 19) -> AstrologicalSign.ARIES
            (month == 4 || (month == 5 && day <= 20)) -> AstrologicalSign.TAURUS
            (month == 5 || (month == 6 && day <= 20)) -> AstrologicalSign.GEMINI
            (month == 6 || (month == 7 && day <= 22)) -> AstrologicalSign.CANCER
            (month == 7 || (month == 8 && day <= 22)) -> AstrologicalSign.LEO
            (month == 8 || (month == 9 && day <= 22)) -> AstrologicalSign.VIRGO
            (month == 9 || (month == 10 && day <= 22)) -> AstrologicalSign.LIBRA
            (month == 10 || (month == 11 && day <= 21)) -> AstrologicalSign.SCORPIO
            (month == 11 || (month == 12 && day <= 21)) -> AstrologicalSign.SAGITTARIUS
            (month == 12 || (month == 1 && day <= 19)) -> AstrologicalSign.CAPRICORN
            (month == 1 || (month == 2 && day <= 18)) -> AstrologicalSign.AQUARIUS
            else -> AstrologicalSign.PISCES
        }
        return sign
    }

    /**
     * Keeps language and region only for the listed regional variants, for example "zh-TW"; any
     * other locale is reduced to its language, so "en-US" becomes "en".
     */
    fun getLanguage(): String {
        var lang = Locale.getDefault().language + "-" + Locale.getDefault().country
        if (lang !in listOf(
                "zh-CN",
                "zh-HK",
                "zh-TW",
                "en-AU",
                "en-GB",
                "es-419",
                "fr-CA",
                "pt-BR",
                "pt-PT",
            )
        ) {
            // Java reports Indonesian with the older code "in", which is mapped to "id" here.
            lang = if (Locale.getDefault().language == "in") "id" else Locale.getDefault().language
        }
        return lang
    }

    /**
     * Delegates to isCameraPermissionGranted; both give the same result.
     */
    fun isCaptureImageFromCameraPermissionGranted(context: Context): Boolean {
        return isCameraPermissionGranted(context)
    }

    /**
     * Checks only the GPS provider; a missing LocationManager counts as disabled.
     */
    fun isGPSEnabled(context: Context): Boolean {
        return (context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager)
            ?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    }

    /**
     * Reports whether the Wi-Fi radio is switched on, not whether a network is joined; a missing
     * WifiManager gives false.
     */
    fun isWifiEnabled(context: Context): Boolean {
        return (context.getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.isWifiEnabled
            ?: false
    }

    /**
     * Returns true when the active network is unmetered, and on a metered network returns true
     * unless background restriction is enabled; a missing ConnectivityManager also returns true.
     */
    @SuppressLint("MissingPermission")
    fun isActiveNetworkMetered(context: Context): Boolean {
        return (context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.let {
            if (it.isActiveNetworkMetered) {
                it.restrictBackgroundStatus != ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED
            } else {
                true
            }
        }
            ?: true
    }

    /**
     * Requires the GPS provider to be enabled as well as fine location, and on Android Q and later
     * also background location; any missing part returns false.
     */
    fun isLocationPermissionGranted(context: Context): Boolean {
        if (!isGPSEnabled(context)) return false
        var result =
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_FINE_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            result =
                result &&
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                ) == PackageManager.PERMISSION_GRANTED
        }
        return result
    }

    /**
     * Plain runtime check of the camera permission.
     */
    fun isCameraPermissionGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.CAMERA,
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Needs image read access (READ_MEDIA_IMAGES on Android 13+, READ_EXTERNAL_STORAGE before)
     * and, from Android Q, ACCESS_MEDIA_LOCATION.
     */
    fun hasFileAccessPermission(context: Context): Boolean {
        val permissionForFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_IMAGES,
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED
        }.let { if (!it) 0 else 1 }

        // Below Android Q the media-location permission does not exist, so this part is true
        // there.
        val permissionForMediaLocation =
            !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_MEDIA_LOCATION) != PackageManager.PERMISSION_GRANTED)

        return permissionForFile == 1 && permissionForMediaLocation
    }

    /**
     * Same requirements as hasFileAccessPermission, split into one branch per API tier: images
     * plus media location on 13+, storage plus media location on Q to 12, storage alone before Q.
     */
    fun isPhotoLocationPermissionGranted(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val readMediaImagesPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_IMAGES,
            ) == PackageManager.PERMISSION_GRANTED
            val accessMediaLocationPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_MEDIA_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
            readMediaImagesPermission && accessMediaLocationPermission
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val readExternalStoragePermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED
            val accessMediaLocationPermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_MEDIA_LOCATION,
            ) == PackageManager.PERMISSION_GRANTED
            readExternalStoragePermission && accessMediaLocationPermission
        } else {
            val readExternalStoragePermission = ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            ) == PackageManager.PERMISSION_GRANTED
            readExternalStoragePermission
        }
    }

    /**
     * Below Android 13 there is no runtime notification permission, so the answer is true there.
     */
    fun isNotificationPermissionGranted(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            true
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Treats the device as connected when the active network reports any listed transport; whether
     * the internet is reachable is not tested. A missing service or network, or any exception,
     * gives false.
     */
    fun isNetworkConnected(context: Context): Boolean {
        try {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val network = connectivityManager?.activeNetwork
            val capabilities = connectivityManager?.getNetworkCapabilities(network)
                ?: return false
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                // The USB and Thread transport constants exist only from Android S and 14, so each
                // check is guarded by its API level.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_USB) -> true
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_THREAD) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_LOWPAN) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        } catch (e: Exception) {
            Log.d("UtilCheckNetWork", e.message.toString())
            return false
        }
    }

    /**
     * A missing PowerManager counts as not in power-saving mode.
     */
    fun isUnderPowerSavingMode(context: Context): Boolean {
        return (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isPowerSaveMode
            ?: false
    }

    /**
     * Returns whether the device is charging (a full battery counts) and the level as a percent,
     * or -1 when no battery intent is available.
     */
    fun getBatteryStatus(context: Context): Pair<Boolean, Int> {
        val intentFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // A null receiver registers nothing and only returns the sticky battery broadcast.
        val batteryStatus = context.registerReceiver(null, intentFilter)
        val status = batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        val isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
            status == BatteryManager.BATTERY_STATUS_FULL
        // Percent is level * 100 / scale; for example level 45 on a scale of 50 gives 90.
        val batteryLevel = batteryStatus?.let { intent ->
            (intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100).toFloat() / intent.getIntExtra(
                BatteryManager.EXTRA_SCALE,
                -1,
            )
        }?.toInt() ?: -1
        return Pair(isCharging, batteryLevel)
    }

    /**
     * True when the given package is not exempt from battery optimization; a missing PowerManager
     * gives false.
     */
    fun isBatteryOptimizationOn(context: Context): Boolean {
        val powerManager =
            context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return powerManager?.let {
            !it.isIgnoringBatteryOptimizations(
                "com.drasaren.tomodoko",
            )
        } ?: false
    }

    /**
     * Below Android Q this always returns false; otherwise it reports whether the user has
     * restricted the app's background activity.
     */
    fun isBackgroundDataUsageRestricted(context: Context): Boolean {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && activityManager?.isBackgroundRestricted == true
    }

    /**
     * Renders a static lite-mode map at the given position and zoom off screen and suspends until
     * its snapshot bitmap is ready, or returns null on failure. The optional theme and map type
     * override the app theme and the normal map type.
     */
    suspend fun getMapSnapshot(
        context: Context,
        height: Int,
        width: Int,
        position: LatLng,
        zoom: Float = 17F,
        overrideAppTheme: Int? = null,
        overrideMapType: Int? = null,
    ): Bitmap? = suspendCancellableCoroutine { continuation ->
        try {
            // The work runs in a new scope not tied to the caller, so cancelling the caller does
            // not stop the render; the handler resumes with null only if the continuation is still
            // active.
            CoroutineScope(Dispatchers.IO).launch(CoroutineExceptionHandler { _, e ->
                Log.d("SettingOptionListAdapter", e.message.toString())
                if (continuation.isActive) continuation.resume(null)
            }) {
                // By using ContextThemeWrapper to specific different DayNight theme for MapView
                val wrapper: Context =
                    overrideAppTheme?.let { ContextThemeWrapper(context, it) } ?: context
                // The requested size is clamped to the display; for example a height of 2000 on a
                // 1920-pixel-tall display becomes 1920.
                val minHeight = height.coerceAtMost(wrapper.resources.displayMetrics.heightPixels)
                val minWidth = width.coerceAtMost(wrapper.resources.displayMetrics.widthPixels)
                // MapView must be created and driven on the main thread.
                withContext(Dispatchers.Main) {
                    // mapType => normal, hybrid, satellite, terrain and none
                    val options = GoogleMapOptions()
                        .liteMode(true)
                        .mapType(overrideMapType ?: GoogleMap.MAP_TYPE_NORMAL)
                        .camera(CameraPosition.fromLatLngZoom(position, zoom))
                    val mapView = MapView(wrapper, options)
                    // The view is never attached to a window, so it gets an exact measure and
                    // layout to obtain a nonzero size before the map can render.
                    mapView.onCreate(null)
                    mapView.measure(
                        View.MeasureSpec.makeMeasureSpec(minWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(minHeight, View.MeasureSpec.EXACTLY),
                    )
                    mapView.layout(0, 0, minWidth, minHeight)

                    // get the screenshot once the map has been rendered
                    mapView.getMapAsync { googleMap ->
                        googleMap.setOnMapLoadedCallback {
                            // Clearing the callback first keeps a later load event from taking a
                            // second snapshot and resuming twice.
                            googleMap.setOnMapLoadedCallback(null)
                            // The view is destroyed once the bitmap is delivered, and the bitmap
                            // itself may be null.
                            googleMap.snapshot { bitmap ->
                                mapView.onDestroy()
                                continuation.resume(bitmap)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.d("SettingOptionListAdapter", e.message.toString())
            continuation.resume(null)
        }
    }

    /**
     * The caller passes the full generic Type, for example a TypeToken for a list, because T is
     * erased at runtime and the result is cast to T unchecked.
     */
    fun <T> parseCollection(json: String, typeToken: Type): T {
        val gson = GsonBuilder().create()
        return gson.fromJson(json, typeToken)
    }

    /**
     * Loads an image by URL as a round 376-pixel bitmap for a notification, suspending until it is
     * ready; a null or empty URL, a failed load or any exception gives null.
     */
    suspend fun getNotificationPicture(context: Context, url: String?): Bitmap? =
        suspendCoroutine { cont ->
            var isResumed = false
            try {
                // The continuation is resumed here without setting the flag, which is fine because
                // no Glide request is started on this branch.
                if (url.isNullOrEmpty()) {
                    cont.resume(null)
                } else {
                    // A CustomTarget receives the bitmap directly rather than drawing into a view.
                    val target = object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {
                            // do nothing
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?,
                        ) {
                            ifNotResumed { cont.resume(resource) }
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            ifNotResumed { cont.resume(null) }
                        }

                        // A plain continuation throws if resumed twice, so this flag lets only the
                        // first of the callbacks or the catch block deliver a result.
                        private inline fun ifNotResumed(block: () -> Unit) {
                            if (!isResumed) {
                                isResumed = true
                                block()
                            }
                        }
                    }

                    // A corner radius of 188 is half of the 376-pixel side, so the corners meet
                    // and the image comes out circular.
                    val options = RequestOptions.bitmapTransform(
                        RoundedCorners(188),
                    ).override(376, 376)

                    // The timeout of 3000 ms bounds the network wait, and all disk caching lets
                    // repeated URLs load from cache.
                    Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .timeout(3000)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(options)
                        .into(target)
                }
            } catch (e: Exception) {
                // Guarded by the same flag so an exception after a callback has already resumed
                // does not resume again.
                if (!isResumed) {
                    isResumed = true
                    cont.resume(null)
                }
                recordExceptionToCrashlytics(e)
            }
        }

    /**
     * Reads the bundled country JSON resource fully into memory and parses it with Gson; a null
     * context returns null, and any read or parse error is reported and returns null.
     */
    fun getCountries(context: Context?): CountryData? {
        if (context == null) return null
        return try {
            val jsonInputStream =
                context.resources.openRawResource(R.raw.countries_json)
            var len: Int
            val current = ByteArrayOutputStream()
            // Copies the stream in 1 KB chunks until read returns -1.
            val b = ByteArray(1024)
            while (jsonInputStream.read(b).also { len = it } != -1) {
                current.write(b, 0, len)
            }
            current.close()
            jsonInputStream.close()
            // The bytes are decoded with the platform default charset.
            Gson().fromJson(String(current.toByteArray()), CountryData::class.java)
        } catch (e: Exception) {
            recordExceptionToCrashlytics(e)
            null
        }
    }

    /**
     * A true mile preference picks the mph label; any other value falls to the km label.
     */
    fun getVelocityUnit(context: Context): String {
        return when (SharedPrefUtils.isUnitMile(context)) {
            true -> context.getString(R.string.velocity_unit_mph)
            else -> context.getString(R.string.measure_unit_kms)
        }
    }

    /**
     * Same switch as getVelocityUnit, returning the distance unit label instead.
     */
    fun getDistanceUnit(context: Context): String {
        return when (SharedPrefUtils.isUnitMile(context)) {
            true -> context.getString(R.string.distance_unit_mile)
            else -> context.getString(R.string.measure_unit_kilometer)
        }
    }

    /**
     * Opens the system share chooser for plain text; a null context makes this a no-op.
     */
    fun shareText(context: Context?, title: String, message: String) {
        if (null == context) {
            return
        }
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, message)
        }
        ContextCompat.startActivity(
            context,
            Intent.createChooser(
                shareIntent,
                context.getString(R.string.app_share),
            ),
            null,
        )
    }

    /**
     * Builds a region-only Locale so the display name comes out in the device language, for
     * example "JP" gives "Japan" in English. A blank code returns the literal "Unknown".
     */
    fun getCountryNameFromCountryCode(countryCode: String): String {
        return if (countryCode.isNotBlank()) {
            val locale = Locale("", countryCode)
            locale.getDisplayCountry(Locale.getDefault())
        } else {
            "Unknown"
        }
    }

    /**
     * Both bounds are exclusive, so the start and end days themselves return false; the dates are
     * fixed and do not repeat yearly.
     */
    fun isWinterFestival(): Boolean {
        val startDate = LocalDate.of(2023, Month.DECEMBER, 19)
        val endDate = LocalDate.of(2024, Month.JANUARY, 1)
        val currentDate = LocalDate.now(ZoneId.systemDefault())

        return currentDate.isAfter(startDate) && currentDate.isBefore(endDate)
    }

    /**
     * Saves the bitmap as a full-quality JPEG in the shared Pictures folder under a name built
     * from the current time in milliseconds.
     */
    fun saveBitmapToStorage(context: Context, bitmap: Bitmap) {
        val fileName = "BFF_${System.currentTimeMillis()}.jpg"
        // From Android Q the image goes through MediaStore with a relative path; earlier versions
        // write a File in the public Pictures directory.
        val outputStream: OutputStream? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }

            val contentResolver = context.contentResolver
            // insert can return null, and then no stream opens, nothing is saved and no toast
            // appears.
            val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            uri?.let { contentResolver.openOutputStream(it) }
        } else {
            val directory =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val file = File(directory, fileName)

            FileOutputStream(file)
        }

        // use closes the stream after compressing, and the toast shows only when a stream was
        // opened.
        outputStream?.use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            Toast.makeText(
                context,
                context.getString(R.string.message_picture_saved),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * kotlinx.coroutines offers typed combine overloads only up to five flows, so six flows go
     * through the array form and the values are cast back by position. Nothing is emitted until
     * every flow has emitted once; after that each emission from any flow re-runs transform with
     * the latest values.
     */
    fun <T1, T2, T3, T4, T5, T6, R> sextupleCombine(
        flow: Flow<T1>,
        flow2: Flow<T2>,
        flow3: Flow<T3>,
        flow4: Flow<T4>,
        flow5: Flow<T5>,
        flow6: Flow<T6>,
        transform: suspend (T1, T2, T3, T4, T5, T6) -> R
    ): Flow<R> {
        // values keeps argument order, so index 0 holds the latest value of flow and index 5 that
        // of flow6.
        return combine(flow, flow2, flow3, flow4, flow5, flow6) { values ->
            @Suppress("UNCHECKED_CAST")
            transform(
                values[0] as T1,
                values[1] as T2,
                values[2] as T3,
                values[3] as T4,
                values[4] as T5,
                values[5] as T6,
            )
        }
    }
}
