/*
 * Extension and top-level helpers used across the app's screens, services and map code. The
 * subscription and paywall helpers check membership or product status first, raise a loading
 * indicator on MainActivity and then pass a mutable status holder and the callbacks to a coroutine
 * object launched on Dispatchers.IO. The popup helpers show sheets only while the fragment manager
 * has not saved its state. The error helpers map network and TLS exceptions to numeric codes and
 * keep those types out of Crashlytics. The formatting helpers split durations and distances into
 * value and unit strings, reading the mile preference from SharedPrefUtils on each call.
 */
package com.drasaren.tomodoko.utility

import android.Manifest
import android.annotation.SuppressLint
import android.app.ForegroundServiceStartNotAllowedException
import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.icu.text.BreakIterator
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.text.format.DateUtils.DAY_IN_MILLIS
import android.text.format.DateUtils.HOUR_IN_MILLIS
import android.text.format.DateUtils.MINUTE_IN_MILLIS
import android.text.format.DateUtils.WEEK_IN_MILLIS
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.imageview.ShapeableImageView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.JsonObject
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber
import com.google.maps.android.SphericalUtil
import com.drasaren.tomodoko.ForegroundLocationUpdateService
import com.drasaren.tomodoko.LocationUpdateService
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import kotlin.jvm.internal.Ref
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.data.chat.RoomMember
import com.drasaren.tomodoko.data.chat.RoomMemberProp
import com.drasaren.tomodoko.data.subscription.SubsProductStatus
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.ui.BaseFragment
import com.drasaren.tomodoko.ui.BaseNoncollapsibleBottomSheet
import com.drasaren.tomodoko.ui.BaseOverlayFragment
import com.drasaren.tomodoko.ui.DebounceClickListener
import com.drasaren.tomodoko.ui.chat.sticker.FeaturePromotionType
import com.drasaren.tomodoko.ui.pops.bottomsheet.score.ExpiredLeaderboard
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet
import com.drasaren.tomodoko.ui.subscription.upgrade.UpgradePlanBottomSheet
import com.synelix.mbid.loginsdk.util.AccessTokenManager

import java.io.ByteArrayOutputStream
import java.io.File
import java.math.RoundingMode
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.Deflater
import java.util.zip.Inflater

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

import kotlin.math.max

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

import org.json.JSONException
import org.json.JSONObject

/**
 * Simulates a tap 200 ms after the call. It posts a synthetic ACTION_DOWN and then an ACTION_UP at
 * the view's top-left corner (0,0 in view coordinates), both stamped with the current uptime, so
 * the view's own touch handling decides whether a click fires.
 */
fun View.executeClickEvent() {
    postDelayed({
        this.dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0
            )
        )

        this.dispatchTouchEvent(
            MotionEvent.obtain(
                SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0
            )
        )
    }, 200)
}

/**
 * Converts with the display density and truncates toward zero; 13 dp at density 2.625 is 34.125
 * and becomes 34.
 */
fun Context.convertDpToPx(dp: Float): Int {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
}

/**
 * Enums are Serializable, so the value is stored through putSerializable; read it back with
 * Bundle.getEnum using the same type.
 */
inline fun <reified T : Enum<T>> Bundle.putEnum(key: String, value: T) = putSerializable(key, value)

@SuppressLint("InternalInsetResource", "DiscouragedApi")
fun Context.getNavigationBarHeight(): Int {
    var navigationBarHeight = 0
    // Looks up the platform's internal dimension by name; the id is 0 when the device does not
    // define it.
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    // A missing id and a non-positive size both fall back to 40 dp (120 px at density 3), so
    // callers never receive the raw 0.
    if (resourceId > 0) {
        navigationBarHeight = resources.getDimensionPixelSize(resourceId)
        if (navigationBarHeight <= 0) navigationBarHeight = convertDpToPx(40f) // fallback: 40dp
    } else {
        navigationBarHeight = convertDpToPx(40f) // fallback: 40dp
    }
    return navigationBarHeight
}

@SuppressLint("InternalInsetResource", "DiscouragedApi")
fun Context.getStatusBarHeight(): Int {
    var statusBarHeight = 0
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    // Same lookup as the navigation bar, with a 24 dp fallback (72 px at density 3) for a missing
    // id or a non-positive size.
    if (resourceId > 0) {
        statusBarHeight = resources.getDimensionPixelSize(resourceId)
        if (statusBarHeight <= 0) statusBarHeight = convertDpToPx(24f) // fallback: 24dp
    } else {
        statusBarHeight = convertDpToPx(24f) // fallback: 24dp
    }
    return statusBarHeight
}

/**
 * The view should already have focus, because the input method manager ignores show requests for
 * an unfocused view.
 */
fun View.showSoftKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
        this, InputMethodManager.SHOW_IMPLICIT
    )
}

/**
 * Works from the view's window token, so any view attached to the same window can close the
 * keyboard; flag 0 sets no extra conditions.
 */
fun View.hideSoftKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        this.windowToken, 0
    )
}

/**
 * Draws the view at its current size into a new ARGB_8888 bitmap; the view must be laid out with
 * width and height above 0, or Bitmap.createBitmap throws IllegalArgumentException.
 */
fun View.getScreenShotBitmap(): Bitmap {
    val returnedBitmap = Bitmap.createBitmap(this.width, this.height, android.graphics.Bitmap.Config.ARGB_8888)
    val canvas = Canvas(returnedBitmap)
    this.draw(canvas)
    return returnedBitmap
}

fun Location.toLatLng(): LatLng {
    return LatLng(latitude, longitude)
}

fun Context.isNotificationEnabled(): Boolean {
    val notificationManager = getSystemService(NotificationManager::class.java)
    // Returns false when the manager can't be obtained; otherwise returns the app-wide
    // notification switch.
    return notificationManager?.areNotificationsEnabled() ?: false
}

/**
 * Returns false only when the channel exists and its importance is IMPORTANCE_NONE. A missing
 * manager and a channel id that was never created both count as enabled.
 */
fun Context.isNotificationChannelEnabled(channel: String): Boolean {
    val notificationManager = getSystemService(NotificationManager::class.java)
    return notificationManager?.getNotificationChannel(channel)?.let {
        it.importance != NotificationManager.IMPORTANCE_NONE
    } ?: true
}


/**
 * Any exception from Crashlytics, for example when Firebase is not initialized, is caught here so
 * a logging failure never reaches the caller.
 */
fun logToCrashlytics(log: String) {
    try {
        FirebaseCrashlytics.getInstance().log(log)
    } catch (e: Exception) {
        // no-op
    }
}

/**
 * Makes the same call as logEvent(event, bundle) below; failures from the analytics instance are
 * dropped.
 */
fun Context.logToAnalytics(event: String, bundle: Bundle? = null) {
    try {
        FirebaseAnalytics.getInstance(this).logEvent(event, bundle)
    } catch (e: Exception) {
        // no-op
    }
}

/**
 * Both this extension and the top-level function below compile to a static method taking one
 * Throwable, so the JvmName keeps their JVM signatures apart.
 */
@JvmName("recordThrowableToCrashlytics")
fun Throwable.recordExceptionToCrashlytics() = recordExceptionToCrashlytics(this)

fun recordExceptionToCrashlytics(throwable: Throwable) {
    try {
        // The listed types are matched with instanceof, so their subclasses are skipped too;
        // ConnectException and NoRouteToHostException are both SocketExceptions. Everything else
        // is recorded, and a failure while recording is dropped.
        when (throwable) {
            // network and certificate errors are not reported
            is UnknownHostException,
            is ConnectException,
            is SocketTimeoutException,
            is CertPathValidatorException,
            is SSLHandshakeException,
            is CertificateException,
            is SSLPeerUnverifiedException,
            is SocketException,
            is NoRouteToHostException,
            -> {
                // no-op
            }

            else -> {
                FirebaseCrashlytics.getInstance().recordException(throwable)
            }
        }
    } catch (e: Exception) {
        // no-op
    }
}

/**
 * Pairs with setBaseFragmentResultListener. The bundle is written to the SavedStateHandle of the
 * previous back stack entry, which is where that screen's listener reads once this one pops.
 * Nothing is written when there is no previous entry.
 */
fun BaseFragment.setBaseFragmentResult(requestKey: String, bundle: Bundle) {
    findNavController().previousBackStackEntry?.savedStateHandle?.set(requestKey, bundle)
}

/**
 * resolveAttribute with resolveRefs true follows references to the final value, so data holds the
 * color int for a color attribute; an attribute missing from the theme leaves data at 0.
 */
fun Context.getColorFromTheme(resId: Int): Int {
    return with(TypedValue()) {
        theme.resolveAttribute(resId, this, true)
        data
    }
}

/**
 * Yields the resolved resource id, or 0 when the attribute is missing or resolves to an inline
 * value that has no resource.
 */
fun Context.getResourceIdFromTheme(resId: Int): Int {
    return with(TypedValue()) {
        theme.resolveAttribute(resId, this, true)
        resourceId
    }
}

fun View.getColorFromTheme(resId: Int): Int {
    return context.getColorFromTheme(resId)
}

fun View.getResourceIdFromTheme(resId: Int): Int {
    return context.getResourceIdFromTheme(resId)
}

// expands the view's visible bounds by the given margins, in px
fun View.getTouchAreaBounds(left: Int, top: Int, right: Int, bottom: Int, onHitRect: (Rect) -> Unit) {
    // Posting waits for layout so the rect has real bounds in root coordinates. An empty or
    // invisible rect is passed on unexpanded. Example: visible (100,200)-(150,250) with all
    // margins 10 gives (90,190)-(160,260).
    post {
        val hitRect = Rect()
        val isVisible = this.getGlobalVisibleRect(hitRect)
        if (hitRect.isEmpty || !isVisible) {
            onHitRect.invoke(hitRect)
            return@post
        }
        hitRect.left -= left
        hitRect.top -= top
        hitRect.right += right
        hitRect.bottom += bottom
        onHitRect.invoke(hitRect)
    }
}

fun View.screenLocationSafe(callback: (Int, Int) -> Unit) {
    // Runs after layout through post, and the reported x and y come from getLocationInWindow, so
    // they are window-relative, not screen-relative.
    post {
        val screenLocation = getScreenLocation()
        val x = screenLocation[0]
        val y = screenLocation[1]
        callback(x, y)
    }
}

private fun View.getScreenLocation(): IntArray {
    val locationFeed = IntArray(2)
    this.getLocationInWindow(locationFeed)
    return locationFeed
}

/**
 * Builds an EXACTLY spec for measure(); 300.toMeasureSpec() forces a size of exactly 300 px.
 */
fun Int.toMeasureSpec(): Int = View.MeasureSpec.makeMeasureSpec(this, View.MeasureSpec.EXACTLY)

/**
 * Adds "event" to the extra JSON from ACPSManager and fires the "interstitialRewardedAd" trigger;
 * a JSONException from put propagates to the caller, as declared.
 */
@Throws(JSONException::class)
fun AppCompatActivity.checkInterstitialRewardedAd(event: String) {
    val acps = ACPSManager.getInstance(application)
    val extra = acps.getExtra().apply {
        put("event", event)
    }
    acps.checkPerformActionIfNeedByTrigger("interstitialRewardedAd", extra = extra)
}

fun Fragment.checkInterstitialRewardedAd(event: String) {
    // Returns silently when the fragment has no activity; otherwise works the same as the activity
    // version.
    val context = (activity ?: return)
    val acps = ACPSManager.getInstance(context.application)
    val extra = acps.getExtra().apply {
        put("event", event)
    }
    acps.checkPerformActionIfNeedByTrigger("interstitialRewardedAd", extra = extra)
}

fun Fragment.showUpgradePlanBottomSheet(
    fragmentManager: FragmentManager,
    navigateFrom: String,
    onShowing: ((Boolean) -> Unit)? = null,
    onDismiss: ((Boolean) -> Unit)? = null
) {
    // The direct cast throws ClassCastException when the host is not MainActivity; the activity
    // variant reports false to onShowing instead.
    val productStatus = (requireActivity() as MainActivity).getSubsProductStatus()
    if (productStatus != SubsProductStatus.AVAILABLE) {
        // When the product is not AVAILABLE, the status name is recorded as a Throwable, a toast
        // is shown, onShowing receives false and no sheet is created.
        recordExceptionToCrashlytics(Throwable(productStatus.name))
        Toast.makeText(requireContext(), getString(R.string.error_check_play_store_subscription), Toast.LENGTH_SHORT)
            .show()
        onShowing?.invoke(false) // indicate don't show
        return
    }
    val upgradeSubscriptionFragment = UpgradePlanBottomSheet()
    // onDismiss receives the Boolean that the sheet passes to its own dismiss listener.
    upgradeSubscriptionFragment.setOnDismissListener {
        onDismiss?.invoke(it)
    }
    upgradeSubscriptionFragment.popup(fragmentManager)
    // analytics
    Bundle().let {
        it.putString("navigate_from", navigateFrom)
        // Analytics goes through the fragment's current context, so nothing is logged if the
        // fragment has already detached.
        context?.logToAnalytics("show_upgrade_plan", it)
    }
    onShowing?.invoke(true) // indicate we are showing
}

fun AppCompatActivity.showUpgradePlanBottomSheet(
    navigateFrom: String,
    onShowing: ((Boolean) -> Unit)? = null,
    onDismiss: ((Boolean) -> Unit)? = null
) {
    // The safe cast gives a host other than MainActivity onShowing(false) instead of a crash.
    val mainActivity = this as? MainActivity
    if (mainActivity == null) {
        onShowing?.invoke(false)
        return
    }

    val productStatus = mainActivity.getSubsProductStatus()
    if (productStatus != SubsProductStatus.AVAILABLE) {
        recordExceptionToCrashlytics(Throwable(productStatus.name))
        Toast.makeText(this, getString(R.string.error_check_play_store_subscription), Toast.LENGTH_SHORT)
            .show()
        onShowing?.invoke(false) // indicate don't show
        return
    }

    val upgradeSubscriptionFragment = UpgradePlanBottomSheet()
    upgradeSubscriptionFragment.setOnDismissListener {
        onDismiss?.invoke(it)
    }
    upgradeSubscriptionFragment.popup(supportFragmentManager)

    // analytics
    val bundle = Bundle().apply {
        putString("navigate_from", navigateFrom)
    }
    logToAnalytics("show_upgrade_plan", bundle)
    onShowing?.invoke(true) // indicate we are showing
}

fun AppCompatActivity.showPaywall(
    template: String, bundle: Bundle, onShowing: ((Boolean) -> Unit)? = null
) {
    val isOnboarding = bundle.getBoolean("onboarding", false)
    // Members are turned away with false unless the bundle's "onboarding" flag is true; a missing
    // or empty "productId" also reports false.
    if (!isOnboarding && SharedPrefUtils.hasMembership()) {
        onShowing?.invoke(false)
        return
    }

    val id = bundle.getString("productId", null)
    if (!id.isNullOrEmpty()) {
        val mainActivity = this as? MainActivity
        if (mainActivity == null) {
            onShowing?.invoke(false)
            return
        }

        // The status is read for this product id and loading is shown with the tag
        // "NativeSubscriptionPaywall". The status, activity, id, tag, onShowing, template and
        // bundle are then handed to ProductAvailabilityPoller, which runs as the coroutine body on
        // a new IO scope.
        val productStatus = mainActivity.getSubsProductStatus(id)
        mainActivity.showLoading(true, "NativeSubscriptionPaywall")
        CoroutineScope(Dispatchers.IO).launch(
            block = ProductAvailabilityPoller(
                productStatus, mainActivity, id, "NativeSubscriptionPaywall", onShowing, this@showPaywall, template, bundle
            )
        )
    } else {
        onShowing?.invoke(false)
    }
}

fun Fragment.showPaywall(
    fragmentManager: FragmentManager,
    template: String,
    bundle: Bundle,
) {
    // Returns silently for members or when the bundle has no "productId"; unlike the activity
    // variant, nothing reports the outcome.
    if (SharedPrefUtils.hasMembership()) return
    val productId = bundle.getString("productId", null) ?: return

    // The status is read without the product id, and requireActivity is cast directly, which
    // throws for a host other than MainActivity.
    val productStatus = (requireActivity() as MainActivity).getSubsProductStatus()

    (requireActivity() as MainActivity).showLoading(true, "nativeSubscriptionPaywall")
    // A Ref.ObjectRef holds the status as a mutable holder and is passed to
    // SubsProductPollingCoroutine with the fragment, tag, product id, template, manager and
    // bundle.
    val statusRef = Ref.ObjectRef<SubsProductStatus>().apply { element = productStatus }
    CoroutineScope(Dispatchers.IO).launch {
        SubsProductPollingCoroutine(
            statusRef,
            this@showPaywall,
            "nativeSubscriptionPaywall",
            productId,
            template,
            fragmentManager,
            bundle
        ).invoke()
    }
}

fun AppCompatActivity.showSubscriptionBottomSheet(
    navigateFrom: String,
    bundle: Bundle? = null,
    targetPlanProductId: String? = null,
    onShowing: ((Boolean) -> Unit)? = null,
    onDismiss: ((Boolean) -> Unit)? = null
) {
    val mainActivity = this as? MainActivity
    if (mainActivity == null) {
        onShowing?.invoke(false)
        return
    }

    // The status is looked up for targetPlanProductId, which may be null. A nullable Ref holder,
    // the activity, the tag "NativeSubBottomSheet", the bundle and both callbacks then go to
    // SubscriptionPurchaseCoroutine on a new IO scope.
    val productStatus = mainActivity.getSubsProductStatus(targetPlanProductId)
    mainActivity.showLoading(true, "NativeSubBottomSheet")
    val statusRef = Ref.ObjectRef<SubsProductStatus?>().apply { element = productStatus }
    CoroutineScope(Dispatchers.IO).launch {
        SubscriptionPurchaseCoroutine(
            statusRef,
            mainActivity,
            targetPlanProductId,
            "NativeSubBottomSheet",
            onShowing,
            bundle,
            navigateFrom,
            this@showSubscriptionBottomSheet,
            onDismiss
        ).run()
    }
}

fun Fragment.showSubscriptionBottomSheet(
    fragmentManager: FragmentManager, navigateFrom: String, targetPlanProductId: String? = null, onShowing: ((Boolean) -> Unit)? = null, onDismiss: ((Boolean) -> Unit)? = null
) {
    if (SharedPrefUtils.hasMembership()) return

    // Members return with no callback. The direct cast throws ClassCastException for a host other
    // than MainActivity.
    val productStatus = (requireActivity() as MainActivity).getSubsProductStatus()
    (requireActivity() as? MainActivity)?.showLoading(true, "NativeSubBottomSheet")
    // The holder, tag, callbacks, navigateFrom, target id and manager are passed to
    // AwaitSubscriptionStatusCoroutine on a new IO scope.
    val statusRef = Ref.ObjectRef<SubsProductStatus?>().apply { element = productStatus }
    CoroutineScope(Dispatchers.IO).launch {
        AwaitSubscriptionStatusCoroutine(
            statusRef,
            this@showSubscriptionBottomSheet,
            "NativeSubBottomSheet",
            onShowing,
            navigateFrom,
            targetPlanProductId,
            fragmentManager,
            onDismiss
        ).run()
    }
}

/**
 * Returns Fail(930) without location permission, Success once the foreground start call returns,
 * and FallbackToBackground when the system refuses a foreground start but a plain start of
 * LocationUpdateService works. Every other failure gives Fail(931) with the exception message,
 * which becomes the text "null" when there is no message. The bundle, when given, is copied into
 * the intent as extras.
 */
fun Context.startLocationForegroundService(bundle: Bundle? = null): StartForegroundServiceResult {
    // The start time is logged as HH:mm:ss in the device's default time zone.
    logToCrashlytics(
        "START_FOREGROUND_SERVICE: ${
            System.currentTimeMillis().toDateString("HH:mm:ss")
        }"
    )
    // check location permission granted before start foreground service
    if (Utils.isLocationPermissionGranted(this).not()) {
        return StartForegroundServiceResult.Fail(930, "permission not granted")
    }

    // start foreground service, if fail fallback to non foreground service
    return try {
        val intent = Intent(applicationContext, ForegroundLocationUpdateService::class.java).apply {
            bundle?.let(::putExtras)
        }
        applicationContext.startForegroundService(intent)
        StartForegroundServiceResult.Success
    } catch (e: Exception) {
        // ForegroundServiceStartNotAllowedException exists only from API 31, which is above R, so
        // the version check comes before the type check; on older versions every failure is
        // Fail(931).
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R && e is ForegroundServiceStartNotAllowedException) {
            try {
                val service = Intent(applicationContext, LocationUpdateService::class.java).apply {
                    bundle?.let(::putExtras)
                }
                applicationContext.startService(service)
                StartForegroundServiceResult.FallbackToBackground
            } catch (e: Exception) {
                StartForegroundServiceResult.Fail(931, e.message.toString())
            }
        } else {
            StartForegroundServiceResult.Fail(931, e.message.toString())
        }
    }
}

/**
 * Uses the putExtra(String, Serializable) overload; read the value back with Intent.getEnum.
 */
inline fun <reified T : Enum<T>> Intent.putEnum(key: String, value: T): Intent = putExtra(key, value)

/**
 * Replaces any existing click listener with a DebounceClickListener whose onSingleClick runs the
 * lambda.
 */
fun View.setOnSingleClickListener(onSingleClick: () -> Unit) = setOnClickListener(
    object : DebounceClickListener() {
        override fun onSingleClick(v: View?) = onSingleClick()
    }
)

/**
 * Removes every scroll listener already on the RecyclerView and installs one that tracks the last
 * visible position. loadMore runs each time scrolling settles with the last adapter position
 * visible, for example 20 items with index 19 visible. It can fire again on later idle states at
 * the end, so loadMore must tolerate repeated calls.
 */
fun RecyclerView.setLoadMoreListener(
    onLastCompletelyVisibleItem: ((Int) -> Unit)? = null,
    loadMore: () -> Unit
) {
    // Shared between onScrolled and onScrollStateChanged and starting at 0. An empty adapter never
    // loads (0 + 1 != 0), while a one-item list loads on the first idle. Only a
    // LinearLayoutManager or a subclass updates this value.
    var lastVisibleItem = 0
    clearOnScrollListeners()
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                // Called on every scroll with the last fully visible position, which is
                // RecyclerView.NO_POSITION (-1) when no item is fully visible.
                onLastCompletelyVisibleItem?.invoke(layoutManager.findLastCompletelyVisibleItemPosition())
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val adapter = recyclerView.adapter
                // the last item came into view once scrolling stopped
                if (adapter != null && lastVisibleItem + 1 == adapter.itemCount) {
                    loadMore()
                }
            }
        }
    })
}

fun <T> ShapeableImageView.setProfilePicture(
    model: T?,
    onLoadFailed: (() -> Unit)? = null,
    onResourceReady: (() -> Unit)? = null,
    roundedCornerRadius: Int? = null
) {
    // A null model hides the view and reports failure at once; any other model makes the view
    // VISIBLE before loading starts.
    visibility = if (model != null) View.VISIBLE else View.GONE
    if (model == null) {
        onLoadFailed?.invoke()
        return
    }
    try {
        // Utils.checkMemoryStatus picks the decode format. True keeps ARGB_8888 at 4 bytes per
        // pixel; false asks for RGB_565 at 2 bytes per pixel, with no alpha.
        val decodeFormat = if (Utils.checkMemoryStatus()) DecodeFormat.PREFER_ARGB_8888 else DecodeFormat.PREFER_RGB_565
        var options = RequestOptions().format(decodeFormat)
        roundedCornerRadius?.let {
            options = options.transform(RoundedCorners(it))
        }
        // The request is bound to the application context, so it follows the application's
        // lifecycle rather than a screen's; DiskCacheStrategy.ALL caches both source and
        // transformed data.
        Glide.with(context.applicationContext)
            .load(model)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .apply(options)
            .addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A failed load hides the view again. Both callbacks return false, so Glide
                    // still applies its own error or resource handling to the view.
                    this@setProfilePicture.visibility = View.GONE
                    onLoadFailed?.invoke()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    onResourceReady?.invoke()
                    return false
                }
            })
            .into(this)
    } catch (e: Exception) {
        // Exceptions thrown while building the request go to onLoadFailed and Crashlytics, and
        // visibility stays as set above.
        onLoadFailed?.invoke()
        recordExceptionToCrashlytics(e)
    }
}

fun Long?.toDateString(pattern: String = "yyyy/MM/dd"): String {
    // A null timestamp gives an empty string; otherwise the epoch millis are formatted in the
    // device locale and time zone.
    if (this == null) return ""
    return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))
}

fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(this, message, duration).show()

fun ViewPager2.disableNestedScrolling() {
    (getChildAt(0) as? RecyclerView)?.apply {
        isNestedScrollingEnabled = false
        overScrollMode = View.OVER_SCROLL_NEVER
    }
}

/**
 * Inflates a zlib stream 1024 bytes at a time until inflate returns 0, then decodes the bytes as
 * UTF-8. The finally block calls end() to free the Inflater's native memory even when inflate
 * throws DataFormatException. Reads the format zLibCompress writes.
 */
fun ByteArray.zLibDecompress() = with(ByteArrayOutputStream()) {
    val decompresser = Inflater()
    val buffer = ByteArray(1024)
    decompresser.setInput(this@zLibDecompress)
    use { out ->
        var count: Int
        try {
            do {
                count = decompresser.inflate(buffer)
                out.write(buffer, 0, count)
            } while (count != 0)
        } finally {
            decompresser.end()
        }
    }
    return@with this.toString("UTF-8")
}

fun String.zLibCompress(): ByteArray {
    // Encodes as UTF-8 and uses the default Deflater, which writes a zlib header, so
    // zLibDecompress restores the same text.
    val sourceByte = toByteArray(Charset.forName("UTF-8"))
    // The output buffer is four times the input size, at least one byte, and deflate is called
    // until the stream is finished. For example, 10 bytes of UTF-8 get a 40-byte buffer.
    val compressedByte = ByteArray(sourceByte.size.times(4).coerceAtLeast(1))
    val deflater = Deflater()
    deflater.setInput(sourceByte)
    // finish() marks the input as complete; without it deflater.finished() would never become true
    // and the loop below would not end.
    deflater.finish()
    val output = ByteArrayOutputStream()
    while (!deflater.finished()) {
        val compressLength = deflater.deflate(compressedByte)
        output.write(compressedByte, 0, compressLength)
    }
    // Releases the Deflater's native memory once the stream is done.
    deflater.end()
    return output.toByteArray()
}

/**
 * Returns silently when detached. A supplied extra is modified in place, so the caller's
 * JSONObject gains "event" and, when given, "navigateFrom" and "targetProductId"; without one, a
 * fresh extra from ACPSManager is used. The "presentPaywall" trigger also receives
 * defaultPaywallType.
 */
fun Fragment.presentPaywall(
    event: String,
    extra: JSONObject? = null,
    tag: String? = null,
    targetPlanProductId: String? = null,
    defaultPaywallType: String? = null
) {
    val context = (activity ?: return)
    val acps = ACPSManager.getInstance(context.application)
    val newExtra = extra ?: acps.getExtra()
    newExtra.put("event", event)
    tag?.let {
        newExtra.put("navigateFrom", it)
    }
    targetPlanProductId?.let {
        newExtra.put("targetProductId", targetPlanProductId)
    }
    acps.checkPerformActionIfNeedByTrigger("presentPaywall", extra = newExtra, defaultPaywallType = defaultPaywallType)
}

/**
 * Showing after the manager has saved its state would throw IllegalStateException, so the sheet is
 * silently not shown in that case. This overload always replaces arguments, using an empty Bundle
 * when none is given, and showBackButton adds "closeEvent" = "eventBack". The sheet is shown
 * without a tag.
 */
fun BottomSheetDialogFragment.popup(
    fragmentManager: FragmentManager, bundle: Bundle? = null, showBackButton: Boolean = false
) {
    if (!fragmentManager.isStateSaved) {
        arguments = bundle ?: Bundle()

        if (showBackButton) {
            arguments?.putString("closeEvent", "eventBack")
        }

        show(fragmentManager, null)
    }
}

/**
 * Unlike the BottomSheetDialogFragment overload, existing arguments are kept when bundle is null
 * and no back-button flag is added.
 */
fun BaseNoncollapsibleBottomSheet.popup(fragmentManager: FragmentManager, bundle: Bundle? = null) {
    if (!fragmentManager.isStateSaved) {
        bundle?.let { arguments = it }
        show(fragmentManager, null)
    }
}

/**
 * Same rules as the BaseNoncollapsibleBottomSheet overload: existing arguments are kept when
 * bundle is null.
 */
fun BaseOverlayFragment.popup(fragmentManager: FragmentManager, bundle: Bundle? = null) {
    if (!fragmentManager.isStateSaved) {
        bundle?.let { arguments = it }
        show(fragmentManager, null)
    }
}

/**
 * From API 33 the typed getParcelableExtra is used; older versions read untyped and cast safely,
 * so a value of another type yields null.
 */
inline fun <reified T : Parcelable> Intent.getParcelableCompat(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, T::class.java)
    } else {
        getParcelableExtra<Parcelable>(key) as? T
    }
}

/**
 * BundleCompat chooses the typed or untyped read according to the API level.
 */
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String): T? {
    return BundleCompat.getParcelable(this, key, T::class.java)
}

/**
 * Reads values stored by Bundle.putEnum; a missing key or a value of another type yields null.
 */
inline fun <reified T : Enum<T>> Bundle.getEnum(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, T::class.java)
    } else {
        getSerializable(key) as? T
    }
}

/**
 * Intent counterpart of Bundle.getEnum, for values stored by Intent.putEnum.
 */
inline fun <reified T : Enum<T>> Intent.getEnum(key: String): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, T::class.java)
    } else {
        getSerializableExtra(key) as? T
    }
}

fun Fragment.getCompressPicFile(
    cropped: Bitmap, onFinished: (File) -> Unit, onError: () -> Unit
) {

    // Runs SaveAndCompressBitmapCoroutine on the IO dispatcher in the fragment's lifecycleScope,
    // so the work is cancelled when the fragment is destroyed; the cropped bitmap and both
    // callbacks are handed to it.
    lifecycleScope.launch(Dispatchers.IO) {
        SaveAndCompressBitmapCoroutine(
            fragment = this@getCompressPicFile,
            bitmap = cropped,
            onFailure = onError,
            onSuccess = onFinished
        ).invoke()
    }
}

fun Long.toDateStringTaiwan(pattern: String = "yyyy/MM/dd"): String {
    // Uses Locale.TAIWAN and GMT+8 whatever the device settings; 0L formats as "1970/01/01"
    // because the epoch is 08:00 that day at GMT+8.
    val sdf = SimpleDateFormat(pattern, Locale.TAIWAN).apply { timeZone = TimeZone.getTimeZone("GMT+8") }
    return sdf.format(Date(this))
}

fun Locale.getNextMondayTimestamp(): Long {
    // Moves today's date to Monday 00:00:00.000 of the current week, as this locale's calendar
    // counts weeks, in the device's default time zone.
    val calendar = Calendar.getInstance(this).apply {
        set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    // this week's Monday has already passed, so move on to the next one
    return calendar.timeInMillis.takeIf { it > System.currentTimeMillis() }
        ?: (calendar.timeInMillis + WEEK_IN_MILLIS)
}

fun Context.getWeekInterval(expiredLeaderboard: ExpiredLeaderboard): String {
    // Counts back from the next Monday. With the next Monday on the 15th, LAST_WEEK subtracts 2
    // weeks and starts on the 1st, because this week began on the 8th; each older constant steps
    // back one more week. The when is a value, so a new ExpiredLeaderboard constant must get a
    // branch to compile.
    val timestampInMillis = when (expiredLeaderboard) {
        ExpiredLeaderboard.LAST_WEEK -> Locale.TAIWAN.getNextMondayTimestamp() - (2 * WEEK_IN_MILLIS)
        ExpiredLeaderboard.TWO_WEEKS_AGO -> Locale.TAIWAN.getNextMondayTimestamp() - (3 * WEEK_IN_MILLIS)
        ExpiredLeaderboard.THREE_WEEKS_AGO -> Locale.TAIWAN.getNextMondayTimestamp() - (4 * WEEK_IN_MILLIS)
    }

    return getWeekInterval(timestampInMillis)
}

/**
 * Formats the start day and the instant one hour before the following Monday (Sunday 23:00 for a
 * Monday 00:00 start) with R.string.date_format_mm_dd, and joins them with a full-width tilde.
 */
private fun Context.getWeekInterval(timestampInMillis: Long): String {
    val calendar = Calendar.getInstance(Locale.getDefault())
    calendar.timeInMillis = timestampInMillis
    val monday = DateFormat.format(getString(R.string.date_format_mm_dd), calendar)

    calendar.timeInMillis = timestampInMillis.plus(WEEK_IN_MILLIS).minus(HOUR_IN_MILLIS)
    val sunday = DateFormat.format(getString(R.string.date_format_mm_dd), calendar)

    return "$monday ～ $sunday"
}

/**
 * Picks label strings for a duration in millis: at least a day gives day and hour, at least an
 * hour gives hour and minute, anything else gives minute and second. Matches the thresholds in
 * getTimeUnitValues.
 */
fun Long.getTimeLongTextUnits(context: Context): Pair<String, String> {
    return when {
        this >= DAY_IN_MILLIS -> context.getString(R.string.time_day) to context.getString(R.string.time_hour)
        this >= HOUR_IN_MILLIS -> context.getString(R.string.time_hour) to context.getString(R.string.time_min_short)
        else -> context.getString(R.string.time_min_short) to context.getString(R.string.time_sec)
    }
}

/**
 * Same thresholds as getTimeLongTextUnits, using the unit_* strings; the seconds label is the
 * literal "s".
 */
fun Long.getTimeUnits(context: Context): Pair<String, String> {
    return when {
        this >= DAY_IN_MILLIS -> context.getString(R.string.unit_day) to context.getString(R.string.unit_hr)

        this >= HOUR_IN_MILLIS -> context.getString(R.string.unit_hr) to context.getString(R.string.unit_min)

        else -> context.getString(R.string.unit_min) to "s"
    }
}

/**
 * Returns the major unit and the remainder in the next unit, both truncated. 90,061,000 ms (1 d 1
 * h 1 min 1 s) gives (1, 1); 3,723,000 ms gives (1, 2); 45,000 ms gives (0, 45).
 */
fun Long.getTimeUnitValues(): Pair<Long, Long> {
    return when {
        this >= DAY_IN_MILLIS -> this / DAY_IN_MILLIS to this % DAY_IN_MILLIS / HOUR_IN_MILLIS

        this >= HOUR_IN_MILLIS -> this / HOUR_IN_MILLIS to this % HOUR_IN_MILLIS / MINUTE_IN_MILLIS

        else -> this / MINUTE_IN_MILLIS to this % MINUTE_IN_MILLIS / DateUtils.SECOND_IN_MILLIS
    }
}

/**
 * Projects the location to screen pixels and returns four LatLngs offset from it. For a start
 * location each offset is 13 dp; otherwise it is 45 dp above, 13 dp below and 25 dp left and
 * right, since screen y grows downward. The result depends on the camera at call time.
 */
fun GoogleMap.getTimelineMarkerPaddingLocations(context: Context, location: LatLng, isStartLocation: Boolean): List<LatLng> {
    val point = projection.toScreenLocation(location)
    val padding = context.convertDpToPx(13f)
    val bottom = if (isStartLocation) padding else context.convertDpToPx(45f)
    val top = padding
    val left = if (isStartLocation) padding else context.convertDpToPx(25f)
    val right = left

    return listOf(
        Point(point.x, point.y.minus(bottom)),
        Point(point.x, point.y.plus(top)),
        Point(point.x.minus(left), point.y),
        Point(point.x.plus(right), point.y)
    ).map { projection.fromScreenLocation(it) }
}

fun GoogleMap.isOnScreen(position: LatLng?): Boolean {
    // A null position gives false; otherwise the point is tested against the bounding box of the
    // visible region.
    return position?.let { projection.visibleRegion.latLngBounds.contains(it) } ?: false
}

/**
 * Moves to the builder's bounds first, so the padding points are projected with that camera. It
 * then adds them to the caller's builder, which keeps them, and moves again. build() throws on an
 * empty builder and newLatLngBounds throws before the map has a size; such exceptions are
 * reported, not rethrown.
 */
fun GoogleMap.setTimelinePathCamera(context: Context, builder: LatLngBounds.Builder, startLatLng: LatLng, endLatLng: LatLng, padding: Int = 0) {
    try {
        moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding))

        getTimelineMarkerPaddingLocations(context, startLatLng, true).forEach(builder::include)
        getTimelineMarkerPaddingLocations(context, endLatLng, false).forEach(builder::include)

        moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), padding))

        // zoom in on the end point if either end point is still off screen
        val latLngBound = projection.visibleRegion.latLngBounds
        if (!latLngBound.contains(startLatLng) || !latLngBound.contains(endLatLng)) {
            moveCamera(CameraUpdateFactory.newLatLngZoom(endLatLng, 17f))
        }
    } catch (e: Exception) {
        recordExceptionToCrashlytics(e)
    }
}

fun List<RoomMember>.getPMUserProps(selfUid: Int): RoomMemberProp? {
    // Returns the props of the first member whose uid differs from selfUid, or null when the list
    // is empty or holds only self.
    return this.find { it.props.uid != selfUid }?.props
}

fun View.fadeVisibility(value: Boolean, onAnimationStart: (() -> Unit)? = null, onAnimationEnd: (() -> Unit)? = null) {
    // Returns early when the state already matches: value true with VISIBLE, or value false with
    // any non-VISIBLE state, so INVISIBLE counts as hidden.
    if ((this.visibility == View.VISIBLE) == value) return
    if (this.animation != null) clearAnimation()
    val id = if (value) R.anim.fade_in_short else R.anim.fade_out_short
    val fadeAnimation = AnimationUtils.loadAnimation(context, id)

    fadeAnimation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation?) {
            // Making the view VISIBLE at the start lets a fade-in be seen; during a fade-out the
            // view is already visible.
            if (this@fadeVisibility.visibility != View.VISIBLE) {
                this@fadeVisibility.visibility = View.VISIBLE
            }
            onAnimationStart?.invoke()
        }

        override fun onAnimationEnd(animation: Animation?) {
            this@fadeVisibility.clearAnimation()
            // The final state is set only when the animation ends, and it is VISIBLE or GONE,
            // never INVISIBLE.
            this@fadeVisibility.visibility = if (value) View.VISIBLE else View.GONE
            onAnimationEnd?.invoke()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    })
    this.startAnimation(fadeAnimation)
}

/**
 * Formats with one decimal in the default locale and drops a trailing ".0" or ",0", the latter for
 * comma-decimal locales: 2.0 gives "2" and 2.46 gives "2.5".
 */
fun Float.getDecimalFormatText(type: String = "##.########"): String = String.format("%.1f", this).removeSuffix(".0").removeSuffix(",0")

fun Date.isToday(): Boolean {
    return DateUtils.isToday(this.time)
}

fun Date.isYesterday(): Boolean {
    // A date counts as yesterday when adding one day puts it on today; 23:00 yesterday plus 24 h
    // is 23:00 today.
    return DateUtils.isToday(this.time + DateUtils.DAY_IN_MILLIS)
}

fun AccessTokenManager.getUUID(): String? {
    // A blank UUID is returned as null.
    return currentUUID.ifBlank { null }
}

/**
 * Removes every digit, dot and comma; "$1,299.00" becomes "$".
 */
fun String.removeDigitsDotsCommas() = replace("[\\d.,]".toRegex(), "")

fun Uri.getMimeType(context: Context): String? {
    var type: String? = null
    try {
        // Content URIs ask the ContentResolver. File URIs map the URL's extension through
        // MimeTypeMap, lowercased with Locale.US so case mapping doesn't depend on the device
        // language. Other schemes and unknown extensions give null, as do exceptions, which are
        // also reported.
        when (scheme) {
            ContentResolver.SCHEME_CONTENT -> type = context.contentResolver.getType(this)
            ContentResolver.SCHEME_FILE -> {
                val extension = MimeTypeMap.getFileExtensionFromUrl(this.toString())
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.lowercase(Locale.US))
            }
        }
    } catch (e: Exception) {
        recordExceptionToCrashlytics(e)
    }

    return type
}

fun JsonObject.safeParseJsonObject(key: String): JsonObject? {
    return try {
        // A missing key makes this[key] null and the member access throws; a value that is not an
        // object throws from asJsonObject. Both are caught and give null.
        this[key].asJsonObject
    } catch (e: Exception) {
        null
    }
}

/**
 * Case-sensitive substring check, with null giving false; isPremiumId below applies the same rule
 * to "premium".
 */
fun String?.isPlusId(): Boolean {
    return this?.contains("plus") ?: false
}

fun String?.isPremiumId(): Boolean = !this.isNullOrEmpty() && this.contains("premium")

fun String?.getInitial(): String {
    val text = this
    // BreakIterator's character instance returns the first user-perceived character, so an emoji
    // or a letter with a combining mark stays whole; "Ann" gives "a". Null or blank text gives
    // "?", and a failure falls back to the first UTF-16 unit.
    return if (text.isNullOrBlank()) return "?" else try {
        val iterator = BreakIterator.getCharacterInstance(Locale.getDefault())
        iterator.setText(text)
        text.substring(iterator.first(), iterator.next()).lowercase()
    } catch (e: Exception) {
        text.substring(0, 1).lowercase()
    }
}

/**
 * Groups equal elements in order of first appearance, and maxByOrNull keeps the first maximum, so
 * ties go to the element seen first: [b, a, a, b] gives b. An empty list gives null.
 */
fun <T> List<T>.findMostFrequentElement(): T? = groupBy { it }
    .maxByOrNull { it.value.size }
    ?.key

fun Double?.getDistanceValueAndUnit(context: Context): Pair<String, String> {
    // Takes meters; null or below 1 gives an empty pair. With miles, feet = meters × 3.2808399:
    // below 5280 ft whole feet are truncated (1500 m gives "4921"), otherwise miles get one
    // decimal, HALF_UP (5000 m gives "3.1"). In metric, 999.9 m gives "999" and 2345 m gives "2.3"
    // km; 2000 m gives "2" because "#.#" drops the zero.
    if (this == null || this < 1) return "" to ""

    val df = DecimalFormat("#.#")
    df.roundingMode = RoundingMode.HALF_UP

    val isUnitMile = SharedPrefUtils.isUnitMile(context)
    return if (isUnitMile) {
        val feet = this * 3.2808399
        when {
            feet < 5280 -> feet.toInt().toString() to context.getString(R.string.us_unit_foot)
            else -> df.format(feet / 5280) to context.getString(R.string.us_unit_mile)
        }
    } else {
        when {
            this < 1000 -> this.toInt().toString() to context.getString(R.string.unit_meter)
            else -> df.format(this / 1000) to context.getString(R.string.unit_kilometer)
        }
    }
}


fun Double?.getDistanceStr(context: Context): String {
    // Same thresholds and rounding as getDistanceValueAndUnit, with the value inserted into the
    // unit_ft, unit_mi, unit_m or unit_km format string.
    if (this == null || this < 1) return ""

    val df = DecimalFormat("#.#")
    df.roundingMode = RoundingMode.HALF_UP

    val isUnitMile = SharedPrefUtils.isUnitMile(context)
    return if (isUnitMile) {
        val feet = this * 3.2808399
        when {
            feet < 5280 -> context.getString(R.string.unit_ft, feet.toInt().toString())
            else -> context.getString(R.string.unit_mi, df.format(feet / 5280))
        }
    } else {
        when {
            this < 1000 -> context.getString(R.string.unit_m, this.toInt().toString())
            else -> context.getString(R.string.unit_km, df.format(this / 1000))
        }
    }
}

fun Double?.getSpeedStr(context: Context): String {
    // The value is treated as km/h. Metric appends kmPerHr; miles multiply by 0.6214, so 100 gives
    // "62.1" with the unit_mile label. Null or below 1 gives "".
    if (this == null || this < 1) return ""

    val df = DecimalFormat("#.#")
    df.roundingMode = RoundingMode.HALF_UP

    val isUnitMile = SharedPrefUtils.isUnitMile(context)
    return if (isUnitMile) {
        val mileStr = context.getString(R.string.unit_mile)
        df.format(this * 0.6214) + " " + mileStr
    } else {
        val kmPerHrStr = context.getString(R.string.kmPerHr)
        "${df.format(this)} $kmPerHrStr"
    }
}

fun Double.getCommonDistanceStr(context: Context): String {
    // Takes kilometres and truncates to whole units, with no null or below-1 guard: 12.9 km gives
    // "12" km, or "8" mi since 12.9 × 0.6214 = 8.016.
    return if (SharedPrefUtils.isUnitMile(context)) {
        val mile = this.times(0.6214)
        context.getString(R.string.unit_mi, mile.toInt().toString())
    } else {
        context.getString(R.string.unit_km, this.toInt().toString())
    }
}

fun String.copyToClipboard(context: Context) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText(context.getString(R.string.clipboard_content_title), this)
    clipboard.setPrimaryClip(clip)
}

fun String.getNotificationId(): Int {
    // The hash's absolute value is negated, so ids are zero or negative; Int.MIN_VALUE stays as it
    // is because its absolute value overflows to itself. Equal strings always give the same id.
    return -kotlin.math.abs(this.hashCode())
}


// contact
fun Context.hasContactsPermission(): Boolean {
    return ContextCompat.checkSelfPermission(
        this, Manifest.permission.READ_CONTACTS
    ) == PackageManager.PERMISSION_GRANTED
}

/**
 * Checks only ACCESS_FINE_LOCATION, so a coarse-only grant gives false.
 */
fun Context.hasLocationPermission(): Boolean = ContextCompat.checkSelfPermission(
    this, Manifest.permission.ACCESS_FINE_LOCATION
) == PackageManager.PERMISSION_GRANTED

fun Fragment.showProfileBottomSheet(fragmentManager: FragmentManager, profile: ShortProfile, isSimpleMode: Boolean = false, isFromChatroom: Boolean = false, onStateChanged: ((Int) -> (Unit))? = null) {
    // Logs "bff_profile" and sets onStateChanged only when given. The profile goes under
    // "shortProfile" along with "isSimpleMode"; "isFromChatroom" is put only when true, so readers
    // must default it to false.
    context?.logEvent("bff_profile")
    ProfileBottomSheet().apply {
        onStateChanged?.let {
            this.onStateChanged = it
        }
    }.popup(fragmentManager = fragmentManager, bundle = Bundle().apply {
        putParcelable("shortProfile", profile)
        putBoolean("isSimpleMode", isSimpleMode)
        if (isFromChatroom) putBoolean("isFromChatroom", true)
    })
}

/**
 * Divides by the display density; 90 px at density 3 gives 30 dp.
 */
fun Context.pxToDp(px: Float): Float = px / resources.displayMetrics.density

/**
 * Splits on the separator, then removes every occurrence of toTrimmed in each piece, not only at
 * the ends: "New York,LA" with separator "," and toTrimmed " " gives ["NewYork", "LA"].
 */
fun String.separateStrings(separator: String, toTrimmed: String? = null) = split(separator).map { it.replace(separator, "").replace(toTrimmed ?: "", "") }

/**
 * Throws TimeoutCancellationException when block doesn't resume the continuation within timeout
 * ms; the continuation is then cancelled, so a later resume has no effect.
 */
suspend inline fun <T> suspendCoroutineWithTimeout(
    timeout: Long,
    crossinline block: (CancellableContinuation<T>) -> Unit
): T = withTimeout(timeout) {
    suspendCancellableCoroutine { cancellableContinuation ->
        block(cancellableContinuation)
    }
}

/**
 * Prefixes the number, so 5 becomes "adaptiveUpdateFence5".
 */
fun Int.toGeofenceId() = "adaptiveUpdateFence$this"

/**
 * Gives null when the profile has no handle.
 */
fun AgentProfile.toShareLink() = handle?.let { "https://www.share.example/user?handle=$it" }

/**
 * Millis since the fix, on the elapsed-realtime clock, which wall-clock changes don't affect.
 * Before API 33 the nanosecond difference is divided by 1,000,000; a negative result is logged
 * with both values and reported, yet still returned.
 */
fun Location.age(): Long {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        elapsedRealtimeAgeMillis
    } else {
        val systemNanos = SystemClock.elapsedRealtimeNanos()
        val locationNanos = this.elapsedRealtimeNanos
        val age = (systemNanos - locationNanos) / 1_000_000L

        if (age < 0) {
            logToCrashlytics("system nanos: $systemNanos, location nanos: $locationNanos")
            recordExceptionToCrashlytics(Throwable("INVALID_LOCATION_AGE"))
        }
        age
    }
}

fun Location.estimatedTimestamp(): Long {
    // Wall-clock estimate of the fix time: an age of 5,000 ms gives five seconds before now.
    return System.currentTimeMillis() - this.age()
}

fun FeaturePromotionType.toContentString(): String {
    // The when is the return value, so a new FeaturePromotionType constant must get a branch for
    // this to compile.
    return when (this) {
        FeaturePromotionType.REMOVE_ADS -> "vipNoAds"
        FeaturePromotionType.CUSTOMIZE_STATUS -> "vipCustomStatus"
        FeaturePromotionType.SMS_VERIFICATION -> "vipSMS"
        FeaturePromotionType.MARKER_BADGE -> "vipCard"
        FeaturePromotionType.ALL_STICKERS -> "vipSticker"
        FeaturePromotionType.MOVING_EFFECT -> "vipMovingAnimation"
        FeaturePromotionType.SPECIAL_LANDMARK_NOTIFICATION -> "vipPlacePush"
        FeaturePromotionType.UNLIMITED_CHECK_IN -> "vipUnlimitedStays"
        FeaturePromotionType.UNLIMITED_SPECIAL_LANDMARK -> "vipPlace"
        FeaturePromotionType.UNLIMITED_SHAKING -> "vipShake"
        FeaturePromotionType.VIEW_HISTORY -> "vipProfileView"
        FeaturePromotionType.PYMK_TOP_PRIORITY -> "vipSuggested"
    }
}

fun Float.toDisplayingIntimacyValue(shouldTrim: Boolean = true): String {
    // Trimmed output drops a zero decimal (2.0 gives "2"); untrimmed output always keeps one
    // decimal ("2.0").
    return if (shouldTrim) {
        getDecimalFormatText()
    } else {
        String.format("%.1f", this)
    }
}

fun Throwable.toErrorCode(): Int {
    // Order matters: ConnectException is a SocketException, so it is matched before the 908
    // branch. NoRouteToHostException has no branch of its own and gives 908; anything unlisted
    // gives 910.
    return when (this) {
        is UnknownHostException -> 901
        is ConnectException -> 902
        is SocketTimeoutException -> 903
        is CertPathValidatorException -> 904
        is SSLHandshakeException -> 905
        is CertificateException -> 906
        is SSLPeerUnverifiedException -> 907
        is SocketException -> 908
        else -> 910
    }
}

fun Int.toException(): String? {
    // Reverses toErrorCode for 901–908; 910 and any other code, such as 930 or 931 from
    // startLocationForegroundService, give null.
    return when (this) {
        901 -> "UnknownHostException"
        902 -> "ConnectException"
        903 -> "SocketTimeoutException"
        904 -> "CertPathValidatorException"
        905 -> "SSLHandshakeException"
        906 -> "CertificateException"
        907 -> "SSLPeerUnverifiedException"
        908 -> "SocketException"
        else -> null
    }
}

fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, reactToChange: (T) -> Unit): Observer<T> {
    val wrappedObserver = object : Observer<T> {
        override fun onChanged(v: T) {
            // The observer removes itself before calling reactToChange, so it reacts at most once
            // even if the callback changes the value. A value already held is delivered once the
            // owner is at least STARTED. The returned observer lets the caller remove it before it
            // fires.
            removeObserver(this)
            reactToChange(v)
        }
    }
    observe(owner, wrappedObserver)
    return wrappedObserver
}

fun String.normalizedPhoneNumber() : Phonenumber.PhoneNumber? {
    val phoneUtil = PhoneNumberUtil.getInstance()
    return try {
        // The device locale's country is the default region, so numbers without a leading + are
        // parsed as national numbers of that region; a parse failure, including one caused by a
        // missing region, gives null.
        phoneUtil.parse(this, Locale.getDefault().country)
    } catch (e: Exception) {
        null
    }
}

/**
 * Gives null when the fix carries no accuracy, instead of the 0.0 that accuracy reports.
 */
fun Location.getSafeAccuracy(): Float? = if ( hasAccuracy()) accuracy else null

fun Context.logEvent(event: String, map: Map<String, String>) {
    try {
        // Each map entry becomes a String extra in the event bundle.
        FirebaseAnalytics.getInstance(this).logEvent(event, Bundle().apply { map.forEach { (k, v) -> putString(k, v) } })
    } catch (_: Exception) {
        // no-op
    }
}

fun Context.logEvent(event: String, bundle: Bundle? = null) {
    try {
        FirebaseAnalytics.getInstance(this).logEvent(event, bundle)
    } catch (_: Exception) {
        // no-op
    }
}

fun Fragment.setBaseFragmentResultListener(
    requestKey: String,
    lifecycleOwner: LifecycleOwner,
    onFragmentResult: (requestKey: String, bundle: Bundle) -> Unit
) {
    // Reads the SavedStateHandle of the current back stack entry, where setBaseFragmentResult on
    // the screen above writes. The handle keeps the last bundle, so a new observation, for example
    // after view recreation, receives it again.
    findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Bundle>(requestKey)?.observe(lifecycleOwner) {
        onFragmentResult(requestKey, it)
    }
}

fun AppCompatActivity.findNavController(): NavController {
    // Throws if no NavHostFragment has the id mainNavHostFragment.
    val fragment = supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment
    return fragment.navController
}

fun LatLngBounds.containsWithDistanceCheck(position: LatLng): Boolean {
    // The radius is the larger of 200 m and the southwest-to-northeast diagonal. A position counts
    // when it is inside the bounds or closer to the center than the radius; with a 150 m diagonal,
    // a point 180 m from the center counts even outside the box.
    val distanceBetween = SphericalUtil.computeDistanceBetween(southwest, northeast)
    val radius = max(200.0, distanceBetween)

    return this.contains(position) ||
        SphericalUtil.computeDistanceBetween(this.center, position) < radius
}

fun String.normalizeToLowercase(): String {
    // Lowercases with the default locale before trimming.
    return this.lowercase().trim()
}
