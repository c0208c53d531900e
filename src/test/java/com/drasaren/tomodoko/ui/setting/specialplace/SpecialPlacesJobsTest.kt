package com.drasaren.tomodoko.ui.setting.specialplace

import android.view.View
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.get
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
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpecialPlacesJobsTest {
    private val activity = TestApp.signedIn("places@example.com")

    @After
    fun end() = activity.shutDown()

    /** The geofence that the geofencing stand-in keeps under [id], or null. */
    private fun geofence(id: String): Geofence? =
        GeofencingClient::class.java.getDeclaredMethod("find", String::class.java).apply { isAccessible = true }.invoke(null, id) as Geofence?

    @Test
    fun `J31 a place set on the map is stored on the server and registers its geofence`() {
        TestApp.nav(activity).navigate(R.id.specialLandmarkBottomSheet) // as the settings sheet opens it
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager
        check(TestApp.idleUntil { host.fragments.any { it is SpecialPlacesBottomSheet } })
        val sheet = host.fragments.filterIsInstance<SpecialPlacesBottomSheet>().last()
        sheet.rows(1).getChildAt(0).findViewById<View>(R.id.btnAddLandmark).performClick() // home
        val set = sheet.opened<SpecialPlaceEditPageCollectionFragment>().opened<SetSpecialPlaceFragment>()
        check(TestApp.idleUntil { set.mMap != null })
        set.mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(35.01, 139.01), 17f)) // the map dragged to the place
        set.requireView().findViewById<View>(R.id.btnSave).performClick()
        val places = { StandIn.call("GET", "api/places/named_places", null, activity.token).asJsonArray }
        assertTrue(TestApp.idleUntil { places().size() == 1 })
        val place = places()[0]
        assertEquals("HOME", place["icon"].asString)
        assertEquals(35.01, place["latitude"].asDouble, 1e-6)
        set.parentFragment!!.opened<SpecialPlaceResultFragment>()
        assertTrue(TestApp.idleUntil { geofence(place["id"].asString) != null })
        assertEquals(150f, geofence(place["id"].asString)!!.radius)
    }
}
