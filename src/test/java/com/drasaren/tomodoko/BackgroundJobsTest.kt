package com.drasaren.tomodoko

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.StartStopToken
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.model.WorkGenerationalId
import com.drasaren.tomodoko.backend.RealtimeServer
import com.drasaren.tomodoko.ui.setting.shutDown
import com.drasaren.tomodoko.ui.setting.token
import com.drasaren.tomodoko.utility.LocationUtils
import com.drasaren.tomodoko.utility.sharedprefs.AppStartResultAndConfigs
import com.drasaren.tomodoko.utility.sharedprefs.CachedData
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransition.ACTIVITY_TRANSITION_ENTER
import com.google.android.gms.location.DetectedActivity
import io.socket.client.IO
import io.socket.client.Socket
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit.MINUTES
import java.util.concurrent.TimeUnit.SECONDS
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Background jobs: what the app does with no screen open, from WorkManager, Play services' callbacks and its services. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private var friend: Socket? = null
    private lateinit var activity: MainActivity

    /** The app's screens, sockets and the friend's socket end with the test, so that nothing of it runs into the next. */
    @After
    fun end() {
        friend?.disconnect()
        if (!activity.isDestroyed) activity.shutDown()
        RealtimeServer.getInstance(app).signOut()
    }

    private fun signedIn(email: String): MainActivity {
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        return TestApp.signedIn(email).also { activity = it }
    }

    /** The start of the service of type [T], once the app has started it. */
    private inline fun <reified T> started(): Intent {
        var started: Intent? = null
        TestApp.idleUntil { started = started ?: generateSequence { shadowOf(app).nextStartedService }.lastOrNull { it.component?.className == T::class.java.name }; started != null }
        return started ?: throw AssertionError("${T::class.simpleName} not started")
    }

    /** [me] signed in on the app, then made friends with [email], whose socket keeps in [seen] the location statuses that the server sends of [me]. */
    private fun watchedBy(me: String, email: String, seen: MutableList<JSONObject>) {
        val activity = signedIn(me)
        val other = StandIn.user(email, "Friend")
        StandIn.befriend(other, email, activity.token, me)
        friend = IO.socket(URI(StandIn.server.loginUrl()), IO.Options.builder().setAuth(mapOf("jwt" to other)).setTransports(arrayOf("websocket")).build()).apply {
            on("status") { (it[0] as JSONObject).getJSONArray("items").getJSONObject(0).getJSONObject("props").takeIf { p -> p.getString("type") == "location" }?.let { p -> seen.add(p.getJSONObject("data")) } }
            connect()
        }
        assertTrue(TestApp.idleUntil { friend!!.connected() })
    }

    private fun moveTo(latitude: Double, longitude: Double) = Device.at(app, latitude, longitude)

    /** The system's job scheduler starts the location work that the app enqueued, as it does once the work's delay is over. */
    private fun runLocationWork() {
        lateinit var work: WorkInfo
        assertTrue(TestApp.idleUntil { WorkManager.getInstance(app).getWorkInfosByTag("tagLocationUpdate").get().lastOrNull { it.state == WorkInfo.State.ENQUEUED }?.also { work = it } != null })
        WorkManagerImpl.getInstance(app).run { workTaskExecutor.executeOnTaskThread { processor.startWork(StartStopToken(WorkGenerationalId(work.id.toString(), work.generation))) } }
    }

    @Test
    fun `J53 the location worker uploads where the device is, and that location access is missing once it is`() {
        val seen = CopyOnWriteArrayList<JSONObject>()
        watchedBy("ann53@example.com", "bea53@example.com", seen)
        activity.shutDown() // the app goes to the background; the home map had armed the location worker
        moveTo(35.690, 139.700)
        runLocationWork()
        Robolectric.buildService(ForegroundLocationUpdateService::class.java, started<ForegroundLocationUpdateService>()).create().startCommand(0, 1)
        assertTrue(TestApp.idleUntil { seen.any { it.getDouble("latitude") == 35.690 && it.getDouble("longitude") == 139.700 } })

        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, ACCESS_BACKGROUND_LOCATION)
        runLocationWork() // the one that the service armed for the next period
        assertTrue(TestApp.idleUntil { seen.any { it.optBoolean("is_location_permission_disabled") } })
    }

    @Test
    fun `J55 starting to walk starts the location updates, which stop on their own`() {
        shadowOf(app).grantPermissions(ACTIVITY_RECOGNITION)
        signedIn("amy55@example.com")
        // The home map registered movement detection; the device stands still, then walks
        assertTrue(TestApp.idleUntil { ActivityRecognitionClient.fireTransition(app, DetectedActivity.STILL, ACTIVITY_TRANSITION_ENTER) > 0 })
        assertTrue(TestApp.idleUntil { CachedData.getCurrentActivity(app) == "still" })
        generateSequence { shadowOf(app).nextStartedService }.count() // what the app started before
        ActivityRecognitionClient.fireTransition(app, DetectedActivity.WALKING, ACTIVITY_TRANSITION_ENTER)
        val service = Robolectric.buildService(ForegroundLocationUpdateService::class.java, started<ForegroundLocationUpdateService>()).create().startCommand(0, 1).get()
        ShadowLooper.idleMainLooper(44, SECONDS)
        assertFalse(shadowOf(service).isStoppedBySelf)
        ShadowLooper.idleMainLooper(2, SECONDS) // no location came in its time
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun `J55 a debug user's walking starts the while-moving location updates, which stop after their 15 minutes`() {
        shadowOf(app).grantPermissions(ACTIVITY_RECOGNITION)
        StandIn.server.setDebugUser("dee55@example.com")
        signedIn("dee55@example.com")
        assertTrue(TestApp.idleUntil { ActivityRecognitionClient.fireTransition(app, DetectedActivity.STILL, ACTIVITY_TRANSITION_ENTER) > 0 })
        assertTrue(TestApp.idleUntil { CachedData.getCurrentActivity(app) == "still" && AppStartResultAndConfigs.getShouldRecordDetailedLogs(app) })
        generateSequence { shadowOf(app).nextStartedService }.count() // what the app started before
        ActivityRecognitionClient.fireTransition(app, DetectedActivity.WALKING, ACTIVITY_TRANSITION_ENTER)
        val service = Robolectric.buildService(LocationUpdateServiceWhileMoving::class.java, started<LocationUpdateServiceWhileMoving>()).create().startCommand(0, 1).get()
        ShadowLooper.idleMainLooper(14, MINUTES)
        assertFalse(shadowOf(service).isStoppedBySelf)
        ShadowLooper.idleMainLooper(1, MINUTES) // the 15 minutes from the transition are over
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun `J55 the while-moving updates take a precise fix of the walking user, not a rough one`() {
        shadowOf(app).grantPermissions(ACTIVITY_RECOGNITION)
        signedIn("eve55@example.com")
        assertTrue(TestApp.idleUntil { ActivityRecognitionClient.fireTransition(app, DetectedActivity.WALKING, ACTIVITY_TRANSITION_ENTER) > 0 })
        assertTrue(TestApp.idleUntil { CachedData.getCurrentActivity(app) == "walking" })
        val fix = { metres: Float -> Location(LocationManager.GPS_PROVIDER).apply { latitude = 35.700; longitude = 139.700; accuracy = metres } }
        assertTrue(LocationUtils.shouldUpdateLocationInServiceWhileMoving(app, fix(8f)))
        assertFalse(LocationUtils.shouldUpdateLocationInServiceWhileMoving(app, fix(80f)))
    }
}
