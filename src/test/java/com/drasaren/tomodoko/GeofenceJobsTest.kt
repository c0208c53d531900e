package com.drasaren.tomodoko

import android.app.Application
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.ui.setting.friendOf
import com.drasaren.tomodoko.ui.setting.shutDown
import com.drasaren.tomodoko.ui.setting.token
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GeofenceJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** The app's context as its singletons keep it: when tests share a JVM, an earlier test's application can stay there. */
    private val kept get() = UserRepository.getInstance(app).appContext as Application

    /** The device is at [latitude] (longitude 139): Android's LocationManager reports it, to every context of the app. */
    private fun at(latitude: Double) = setOf(app, kept).forEach { context ->
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = 139.0; it.accuracy = 10f; it.time = System.currentTimeMillis() })
    }

    private fun sent(receiver: Class<*>) = setOf(app, kept).sumOf { c -> shadowOf(c).broadcastIntents.count { it.component?.className == receiver.name } }

    @Test
    fun `J54 leaving the own geofence and entering a special place upload the status that a friend sees`() {
        StandIn.call("POST", "api/places/named_places", """{"name":"GYM","latitude":35.0038,"longitude":139.0,"icon":"GYM"}""", StandIn.user("arrive@example.com"))
        val activity = TestApp.signedIn("arrive@example.com")
        activity.friendOf(activity.token, "arrive@example.com", "watcher@example.com")
        val me = StandIn.profile(activity.token)["id"].asInt
        val watcher = StandIn.user("watcher@example.com")
        val seen = { runCatching { StandIn.call("GET", "api/user_status/$me", null, watcher)["status"]["contents"]["data"]["latitude"].asDouble }.getOrNull() }
        at(35.0) // on the map: the app's own location callback gets it through the fused location stand-in, and uploads it
        assertTrue(TestApp.idleUntil { UserRepository.getInstance(app).currentLocation.value?.latitude == 35.0 && seen() == 35.0 })
        activity.shutDown() // off the screen: only the geofences report from here
        val (own, places) = sent(GeofenceBroadcastReceiver::class.java) to sent(GeofenceForPlacesBroadcastReceiver::class.java)
        at(35.002) // 222 m on: out of the own 100 m geofence, still 200 m from the place
        assertTrue(TestApp.idleUntil { seen() == 35.002 })
        assertTrue(sent(GeofenceBroadcastReceiver::class.java) > own && sent(GeofenceForPlacesBroadcastReceiver::class.java) == places)
        at(35.0027) // 78 m on, inside the own geofence and 122 m from the place: inside its 150 m geofence
        assertTrue(TestApp.idleUntil { seen() == 35.0027 })
        assertTrue(sent(GeofenceForPlacesBroadcastReceiver::class.java) > places)
    }
}
