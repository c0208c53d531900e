package com.drasaren.tomodoko

import android.app.Application
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import com.drasaren.tomodoko.ui.setting.friendOf
import com.drasaren.tomodoko.ui.setting.shutDown
import com.drasaren.tomodoko.ui.setting.token
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GeofenceJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val activity = TestApp.signedIn("leave54@example.com")

    @After
    fun end() {
        if (!activity.isDestroyed) activity.shutDown()
    }

    /** The device is at ([latitude], 139): Android's LocationManager reports it. */
    private fun at(latitude: Double) = Device.at(app, latitude, 139.0, 10f)

    @Test
    fun `J54 leaving the own geofence uploads the status that a friend sees, and the geofence moves with it`() {
        activity.friendOf(activity.token, "leave54@example.com", "watch54@example.com")
        val me = StandIn.profile(activity.token)["id"].asInt
        val friend = StandIn.user("watch54@example.com")
        val seen = { runCatching { StandIn.call("GET", "api/user_status/$me", null, friend)["status"]["contents"]["data"]["latitude"].asDouble }.getOrNull() }
        at(35.0) // on the home map: its location callback uploads it, and the own geofence is set around it
        assertTrue(TestApp.idleUntil { seen() == 35.0 })
        activity.shutDown() // off the screen: only the geofence reports from here
        at(35.004) // 445 m on: out of the own geofence (300 m at most)
        assertTrue(TestApp.idleUntil { seen() == 35.004 })
        at(35.008) // out of the geofence set around the last upload
        assertTrue(TestApp.idleUntil { seen() == 35.008 })
        assertEquals(2, shadowOf(app).broadcastIntents.count { it.component?.className == GeofenceBroadcastReceiver::class.java.name })
    }
}
