package com.drasaren.tomodoko.ui.setting.specialplace

import android.app.Application
import android.location.LocationManager
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.drasaren.tomodoko.Device
import com.drasaren.tomodoko.GeofenceBroadcastReceiver
import com.drasaren.tomodoko.GeofenceForPlacesBroadcastReceiver
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.ui.component.SwitchToggle
import com.drasaren.tomodoko.ui.setting.friendOf
import com.drasaren.tomodoko.ui.setting.opened
import com.drasaren.tomodoko.ui.setting.rows
import com.drasaren.tomodoko.ui.setting.shutDown
import com.drasaren.tomodoko.ui.setting.token
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SetSpecialPlaceFragment
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceEditPageCollectionFragment
import com.drasaren.tomodoko.ui.setting.specialplace.edit.SpecialPlaceResultFragment
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpecialPlacesJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val activity = TestApp.signedIn("places@example.com")

    @After
    fun end() {
        if (!activity.isDestroyed) activity.shutDown()
    }

    /** The geofence that the geofencing stand-in keeps under [id], or null. */
    private fun geofence(id: String): Geofence? =
        GeofencingClient::class.java.getDeclaredMethod("find", String::class.java).apply { isAccessible = true }.invoke(null, id) as Geofence?

    /** The device is at ([latitude], 139.01): Android's LocationManager reports it. */
    private fun at(latitude: Double) = Device.at(app, latitude, 139.01, 10f)

    private fun sent(receiver: Class<*>) = shadowOf(app).broadcastIntents.count { it.component?.className == receiver.name }

    @Test
    fun `J31 a home set on the map is stored on the server, and arriving there is reported to a friend`() {
        activity.friendOf(activity.token, "places@example.com", "placewatch@example.com")
        val me = StandIn.profile(activity.token)["id"].asInt
        val friend = StandIn.user("placewatch@example.com")
        val seen = { runCatching { StandIn.call("GET", "api/user_status/$me", null, friend)["status"]["contents"]["data"]["latitude"].asDouble }.getOrNull() }

        TestApp.nav(activity).navigate(R.id.specialLandmarkBottomSheet) // as the settings sheet's special places row does
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager
        check(TestApp.idleUntil { host.fragments.any { it is SpecialPlacesBottomSheet } })
        val sheet = host.fragments.filterIsInstance<SpecialPlacesBottomSheet>().last()
        sheet.rows(1).getChildAt(0).findViewById<View>(R.id.btnAddLandmark).performClick() // home
        val edit = sheet.opened<SpecialPlaceEditPageCollectionFragment>()
        val set = edit.opened<SetSpecialPlaceFragment>()
        check(TestApp.idleUntil { set.mMap != null })
        val page = set.requireView()
        val (map, layer) = page.findViewById<View>(R.id.map) to page.findViewById<View>(R.id.topLayerLayout)
        val zoom = set.mMap!!.cameraPosition.zoom
        TestApp.dragMapEdge(page, map, layer, map.right - 1f, 250f, 170f) // up the map's right edge: it zooms in
        assertTrue(set.mMap!!.cameraPosition.zoom > zoom)
        set.mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(35.01, 139.01), 17f)) // the map dragged to the place
        set.requireView().findViewById<View>(R.id.btnSave).performClick()
        val places = { StandIn.call("GET", "api/places/named_places", null, activity.token).asJsonArray }
        assertTrue(TestApp.idleUntil { places().size() == 1 })
        val place = places()[0]
        assertEquals("HOME", place["icon"].asString)
        assertEquals(35.01, place["latitude"].asDouble, 1e-6)
        val result = edit.opened<SpecialPlaceResultFragment>() // it replaces the set page, which then has no parent
        assertTrue(TestApp.idleUntil { geofence(place["id"].asString) != null })
        assertEquals(150f, geofence(place["id"].asString)!!.radius)
        // the result page lists the friend with arrive/leave switches; a switch touched sets that friend's event on the server
        val row = result.rows(1).getChildAt(0)
        val (arrive, leave) = row.findViewById<SwitchToggle>(R.id.arriveToggle) to row.findViewById<SwitchToggle>(R.id.leaveToggle)
        val events = { StandIn.call("GET", "api/notification", null, activity.token)["notification_subscriptions"]["USER_FOLLOWING_PLACE"][place["following_place_id"].asString]["friends"].asJsonArray.single() }
        assertTrue(leave.isShown)
        TestApp.tap(arrive) // shown on for a new place: it turns off
        check(TestApp.idleUntil { !arrive.isChecked })
        TestApp.tap(arrive) // and on again
        assertTrue(TestApp.idleUntil { events()["arrive_event"].asBoolean && arrive.isChecked })
        assertEquals(StandIn.profile(friend)["id"].asInt, events()["friend_id"].asInt)
        TestApp.tap(result.requireView().findViewById(R.id.placeNameTextView)) // the place's name, in its info that opens editing
        edit.opened<SetSpecialPlaceFragment>()

        activity.shutDown() // off the screen: only the geofences report from here
        at(35.02) // 1.1 km away
        at(35.01) // home
        assertTrue(TestApp.idleUntil { seen() == 35.01 })
        assertEquals(1, sent(GeofenceForPlacesBroadcastReceiver::class.java))
        assertEquals(0, sent(GeofenceBroadcastReceiver::class.java))
    }
}
