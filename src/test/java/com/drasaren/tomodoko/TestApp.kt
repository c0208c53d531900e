package com.drasaren.tomodoko

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.content.Context
import android.graphics.Point
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.drasaren.tomodoko.backend.UserApiService
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.synelix.mbid.loginsdk.util.AccessTokenManager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.runBlocking
import java.lang.reflect.Modifier.FINAL
import java.lang.reflect.Modifier.STATIC
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app's start as Android runs it, for the job tests: the stand-in server, the device, then the launcher activity. */
object TestApp {
    fun start(): MainActivity {
        StandIn.server
        newProcess()
        Device.prepare(ApplicationProvider.getApplicationContext())
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /**
     * Signs [email] in as LoginViewModel does (the login SDK's email code, then loginV2, which keeps the BFF token) and
     * names the account as onboarding does, with the location access that onboarding asks for; then the app starts as
     * for a signed-in user: splash, then the home map, which a named account is on when this returns.
     */
    fun signedIn(email: String, name: String? = email.substringBefore('@')): MainActivity {
        val app: Context = ApplicationProvider.getApplicationContext()
        StandIn.server
        newProcess()
        Device.prepare(app)
        shadowOf(app as Application).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION)
        val mbid = MBIDManager.getInstance(app).apply { onCreate(ProcessLifecycleOwner.get()) }
        val users = UserRepository.getInstance(app)
        runBlocking {
            mbid.requestEmailVerification(email)
            mbid.verifyEmail(StandIn.server.lastCode(email))
            users.loginV2(AccessTokenManager.currentAccessToken)
            name?.let { users.initializeUserData(UserApiService.UserDataInitializeBody(it)) }
        }
        return start().also { if (name != null) onHome(it) }
    }

    /** Idles until [activity] shows the home map: the splash hands over to it in its own time, later on a loaded machine. */
    fun onHome(activity: MainActivity) = idleUntil {
        activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)?.childFragmentManager?.primaryNavigationFragment is HomeFragment
    }

    /**
     * A new process: the app's singletons from an earlier test or start are dropped (what the app keeps on disk stays).
     */
    fun newProcess() {
        SINGLETONS.split(' ').forEach { name ->
            val type = runCatching { Class.forName(name) }.getOrNull() ?: return@forEach // one the build leaves out
            type.declaredFields.filter { it.modifiers and (STATIC or FINAL) == STATIC && it.type.isAssignableFrom(type) }
                .forEach { it.isAccessible = true; it.set(null, null) }
        }
    }

    private const val SINGLETONS = "androidx.work.impl.WorkManagerImpl androidx.startup.AppInitializer androidx.lifecycle.ViewModelProvider\$AndroidViewModelFactory com.synelix.commonlib.network.VolleyRequestQueueSingleton com.synelix.commonlib.protocal.ClientProxy " +
        "com.synelix.mbid.loginsdk.util.ActivityLifecycleListener com.synelix.mbid.loginsdk.util.MbIdDatabase " +
        "com.drasaren.tomodoko.ad.AppLovinLifecycle com.drasaren.tomodoko.acps.ACPSManager " +
        "com.drasaren.tomodoko.ui.dating.profile.picture.PhotoPickerManager com.drasaren.tomodoko.ui.dating.booster.DatingAgentFilterManager " +
        "com.drasaren.tomodoko.ui.profile.timeline.TimelineEditManager com.drasaren.tomodoko.ui.profile.timeline.TimelinePostManager " +
        "com.drasaren.tomodoko.ui.profile.timeline.TimelineHeartManager com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditedManager " +
        "com.drasaren.tomodoko.auth.BffAuthManager com.drasaren.tomodoko.backend.RealtimeServer com.drasaren.tomodoko.backend.DataSource " +
        "com.drasaren.tomodoko.BffFirebaseRemoteConfig com.drasaren.tomodoko.billing.BillingClientLifecycle " +
        "com.drasaren.tomodoko.data.repo.PopsRepository com.drasaren.tomodoko.data.repo.InAppPurchaseRepository " +
        "com.drasaren.tomodoko.data.repo.ChatRepository com.drasaren.tomodoko.data.repo.UserRepository " +
        "com.drasaren.tomodoko.data.repo.MediaStorageRepository com.drasaren.tomodoko.data.db.MessageDatabase " +
        "com.drasaren.tomodoko.data.db.cache.CacheDatabase com.drasaren.tomodoko.data.db.location.postprocess.LocationPostProcessDatabase " +
        "com.drasaren.tomodoko.data.db.location.UserStatusDatabase com.drasaren.tomodoko.data.db.issuetracker.IssueTrackerDatabase " +
        "com.drasaren.tomodoko.data.db.AppDatabase com.drasaren.tomodoko.data.db.message.MessageDatabase " +
        "com.drasaren.tomodoko.utility.MediaUploadManager com.drasaren.tomodoko.utility.FreeHeartManager " +
        "com.drasaren.tomodoko.utility.StatusUpdateManagerV2 com.drasaren.tomodoko.utility.IssueTracker com.drasaren.tomodoko.mbid.MBIDManager"

    /** Lets the main looper and the app's background work (network, database) run for a while. */
    fun idle(millis: Long = 1000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** Idles until [done] holds or [millis] pass. */
    fun idleUntil(millis: Long = 20_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (true) {
            if (done()) return true
            if (System.currentTimeMillis() >= end) return false
            idle(100)
        }
    }

    /** A finger drags along [map]'s edge at [x] of [page], from [fromY] to [toY] of the map, and lifts. While it drags, the
     *  zoom's feedback draws on [layer], shown over the whole map. */
    fun dragMapEdge(page: View, map: View, layer: View, x: Float, fromY: Float, toY: Float) {
        val touch = { action: Int, y: Float -> page.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, map.top + y, 0)) }
        touch(MotionEvent.ACTION_DOWN, fromY)
        touch(MotionEvent.ACTION_MOVE, toY)
        assertTrue(idleUntil { layer.background != null })
        assertEquals(listOf(true, map.left, map.top, map.width, map.height), listOf(layer.isShown, layer.left, layer.top, layer.width, layer.height))
        touch(MotionEvent.ACTION_UP, toY)
        idle(500) // the feedback hides
    }

    /** A finger taps [view] where the user sees it (a word or picture): down and up at its centre (or at [x] across it),
     *  dispatched to its window, which hands them to whatever control lies there. */
    fun tap(view: View, x: Float = view.width / 2f) {
        assertTrue("$view is shown with a size", view.isShown && view.width > 0 && view.height > 0)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val now = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now, it, at[0] + x, at[1] + view.height / 2f, 0))
        }
    }

    /** A finger drags [map] until [picture], a marker's picture drawn at [to], lies centred at [spot] of the window, where no
     *  control covers it: the stand-in map takes no gesture, so its camera moves as the drag moves it (again while the markers
     *  catch up with it). */
    fun dragMap(map: GoogleMap, to: LatLng, spot: Point, picture: () -> View?) {
        val centre = { v: View -> IntArray(2).also(v::getLocationInWindow).let { Point(it[0] + v.width / 2, it[1] + v.height / 2) } }
        assertTrue(idleUntil { map.moveCamera(CameraUpdateFactory.newLatLng(to)); picture()?.let { abs(centre(it).x - map.projection.toScreenLocation(to).x) < it.width / 2 } == true })
        assertTrue("${picture()} dragged to $spot", idleUntil { // aimed again from where the picture lies now, to 2 px: the marker rounds its place
            val (at, camera) = (picture()?.let(centre) ?: return@idleUntil false) to map.projection.toScreenLocation(map.cameraPosition.target)
            (abs(at.x - spot.x) <= 2 && abs(at.y - spot.y) <= 2).also { if (!it) map.moveCamera(CameraUpdateFactory.newLatLng(map.projection.fromScreenLocation(Point(camera.x + at.x - spot.x, camera.y + at.y - spot.y)))) }
        })
    }

    fun nav(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment).navController
}
