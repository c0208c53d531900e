package com.drasaren.tomodoko.ui.footprint

import android.content.Intent
import android.graphics.Point
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.Device
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.data.db.cache.CacheDatabase
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.ui.footprint.data.ViewTypeEnum
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.ui.marker.UnCheckedMarkerView
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet
import com.drasaren.tomodoko.ui.setting.token
import com.drasaren.tomodoko.ui.stay.self.adapter.StayAdapter
import com.drasaren.tomodoko.ui.stay.uncehck.EditMarkFragment
import com.drasaren.tomodoko.ui.stay.uncehck.StaySearchFragment
import ch.hsr.geohash.GeoHash
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FootprintJobsTest {
    @Test
    fun `J11 your world from the own profile shows the visited countries, then the visited places on the footprint map, a stay added from the add-stay row with a place found by search, a place with its viewers`() {
        // Ivy's history on the server from another phone: a stay at work in Taiwan yesterday, now one at home in Japan.
        val me = StandIn.user("ivy@example.com", "Ivy")
        StandIn.call("POST", "api/places/named_places", """{"name":"HOME","latitude":35.66,"longitude":139.75}""", me)
        StandIn.call("POST", "api/places/named_places", """{"name":"WORK","latitude":25.03,"longitude":121.56}""", me)
        StandIn.call("POST", "api/user_status/update", """{"latitude":25.03,"longitude":121.56,"country_code":"TW","location_timestamp":${System.currentTimeMillis() - 86_400_000}}""", me)
        StandIn.call("POST", "api/user_status/update", """{"latitude":35.66,"longitude":139.75,"country_code":"JP"}""", me)
        val bob = StandIn.user("bob@example.com", "Bob") // a friend who has seen the stay at home
        StandIn.befriend(me, "ivy@example.com", bob, "bob@example.com")
        StandIn.call("POST", "api/places/named_places", """{"name":"Tokyo Tower","latitude":35.6586,"longitude":139.7454}""", bob) // a place that the search knows
        StandIn.call("POST", "api/stays", """{"latitude":35.6586,"longitude":139.7454,"gis_place_id":"gis-tower"}""", bob)
        val atHome = StandIn.call("GET", "api/stays", null, me)["stays"].asJsonArray.first { "\"HOME\"" in it["place"].toString() }
        StandIn.call("PUT", "api/stays/${atHome["id"].asString}/viewed", "{}", bob)
        val activity = TestApp.signedIn("ivy@example.com", "Ivy")
        Device.at(activity, 35.66, 139.75) // Ivy is at home
        val home = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.fragments.first() as HomeFragment
        TestApp.idle(1500) // a button takes a tap a second after the last one
        (home.mbinding as FragmentHomeBinding).btnSelfProfile.performClick()
        TestApp.idleUntil { home.childFragmentManager.fragments.any { it is ProfileBottomSheet } }
        val sheet = home.childFragmentManager.fragments.filterIsInstance<ProfileBottomSheet>().single().requireView()
        val banner = { sheet.findViewById<RecyclerView>(R.id.recyclerView).children.firstOrNull { it.findViewById<View>(R.id.bgMapImageView) != null } }
        assertTrue(TestApp.idleUntil { banner()?.findViewById<TextView>(R.id.countryTextView)?.let { it.isShown && "2" in it.text } == true })

        TestApp.idle(1000)
        banner()!!.findViewById<View>(R.id.bgMapImageView).performClick()
        assertTrue(TestApp.idleUntil { TestApp.nav(activity).currentDestination?.id == R.id.footprintFragment })
        TestApp.idle()
        val footprint = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.primaryNavigationFragment as FootprintFragment
        assertEquals(ViewTypeEnum.YOUR_WORLD.ordinal, footprint.viewModel.viewType.value)
        val stays = footprint.binding.stayListRecyclerview.adapter as StayAdapter
        assertTrue(TestApp.idleUntil { stays.dataList.size == 3 })
        assertEquals(setOf("HOME", "WORK"), stays.dataList.filterIsInstance<StayListUiModel.StayData>().map { it.stay.place?.name }.toSet())
        val page = footprint.binding.root
        assertEquals(page.height, footprint.binding.map.height) // the map fills the page under its sheet and buttons
        val zoom = footprint.mGoogleMap!!.cameraPosition.zoom
        TestApp.dragMapEdge(page, footprint.binding.map, footprint.binding.topLayerLayout, 1f, 460f, 380f) // up the map's left edge, below the buttons: it zooms in
        assertTrue(footprint.mGoogleMap!!.cameraPosition.zoom > zoom)
        val add = footprint.binding.stayListRecyclerview.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.momentView)
        assertEquals("Add a stay", add.text)
        TestApp.tap(add) // the add-stay row: the user names where they are now with a place found by search
        assertTrue(TestApp.idleUntil { footprint.childFragmentManager.fragments.any { it is StaySearchFragment } })
        val search = footprint.childFragmentManager.fragments.filterIsInstance<StaySearchFragment>().single().requireView()
        search.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).setText("tower")
        val result = { search.findViewById<RecyclerView>(R.id.location_recyclerview).children.map { it.findViewById<TextView>(R.id.locationName) }.firstOrNull { it.text == "Tokyo Tower" } }
        assertTrue(TestApp.idleUntil { result() != null })
        TestApp.tap(result()!!)
        TestApp.idle()
        TestApp.tap(search.findViewById(R.id.btn_confirm))
        assertTrue(TestApp.idleUntil { footprint.childFragmentManager.fragments.none { it is StaySearchFragment } })
        // the stay Ivy is in now, at home, takes the place picked: no other stay joins the list, and HOME stays as it is
        assertTrue(TestApp.idleUntil { stays.dataList.any { it is StayListUiModel.StayData && it.stay.id == atHome["id"].asString && it.stay.place?.gis_place_id == "gis-tower" } })
        TestApp.idle(3000)
        assertEquals(3, stays.dataList.size)
        val places = StandIn.call("GET", "api/stays", null, activity.token)["stays"].asJsonArray.map { it["place"].asJsonObject }
        assertEquals(listOf("WORK" to null, null to "gis-tower"), places.map { it["name"]?.asString to it["gis_place_id"]?.asString })
        val named = StandIn.call("GET", "api/places/named_places", null, activity.token).asJsonArray.map { it.asJsonObject }
        assertEquals(listOf("HOME" to null, "WORK" to null), named.map { it["name"].asString to it["gis_place_id"]?.asString })
        val row = stays.dataList.indexOfFirst { it is StayListUiModel.StayData && it.stay.id == atHome["id"].asString }
        footprint.binding.stayListRecyclerview.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        assertTrue(TestApp.idleUntil { footprint.childFragmentManager.fragments.any { it is EditMarkFragment } })
        val stay = footprint.childFragmentManager.fragments.filterIsInstance<EditMarkFragment>().single().requireView()
        assertTrue(TestApp.idleUntil { stay.findViewById<TextView>(R.id.viewerCountTextView).text == "1" })
        TestApp.tap(stay.findViewById(R.id.btn_close))
        assertTrue(TestApp.idleUntil { footprint.childFragmentManager.fragments.none { it is EditMarkFragment } })
        // an hour ago her phone reported a stay 150 m north of home, at a place she has not named: its mark shows on the map
        val token = runBlocking { MBIDManager.getInstance(activity).getBFFToken()!! }
        StandIn.call("POST", "api/user_status/update", """{"latitude":35.66135,"longitude":139.75,"country_code":"JP","location_timestamp":${System.currentTimeMillis() - 3_600_000}}""", token)
        val mark = { footprint.binding.mapOverlayView.children.firstNotNullOfOrNull { (it as? UnCheckedMarkerView)?.binding?.markerLayout } }
        TestApp.dragMap(footprint.mGoogleMap!!, LatLng(35.66135, 139.75), Point(page.width / 2, page.height - 60), mark) // below the buttons
        TestApp.tap(mark()!!) // a touch on the mark opens its sheet, to name the place
        val opened = TestApp.idleUntil { footprint.binding.bottomSheetSetStays.isShowing() }
        assertTrue("the mark touched: its sheet shown=${footprint.binding.bottomSheetSetStays.isShowing()}", opened)
    }

    @Test
    fun `J11 the footprints kept on the server come to a new phone at sign-in, each cell whole`() {
        val me = StandIn.user("kim@example.com", "Kim")
        val cell = GeoHash.geoHashStringWithCharacterPrecision(35.66, 139.75, 7)
        StandIn.call("POST", "api/user_status/update", """{"latitude":35.66,"longitude":139.75,"country_code":"JP","new_geohash":["$cell"]}""", me)
        val activity = TestApp.signedIn("kim@example.com", "Kim")
        val footprints = CacheDatabase.getInstance(activity).locationHistoryDao()
        assertTrue(TestApp.idleUntil { runBlocking(Dispatchers.IO) { footprints.getLocationHistoryByGeoHash(cell) }?.resolution == 7 })
    }

    @Test
    fun `J29 the own stay's image is shared from its sheet on the footprint map`() {
        val me = StandIn.user("uma@example.com", "Uma")
        StandIn.call("POST", "api/places/named_places", """{"name":"HOME","latitude":35.66,"longitude":139.75}""", me)
        StandIn.call("POST", "api/user_status/update", """{"latitude":35.66,"longitude":139.75,"country_code":"JP"}""", me)
        val activity = TestApp.signedIn("uma@example.com", "Uma")
        Device.at(activity, 35.66, 139.75)
        val home = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.fragments.first() as HomeFragment
        TestApp.idle(1500)
        (home.mbinding as FragmentHomeBinding).btnSelfProfile.performClick()
        TestApp.idleUntil { home.childFragmentManager.fragments.any { it is ProfileBottomSheet } }
        val sheet = home.childFragmentManager.fragments.filterIsInstance<ProfileBottomSheet>().single().requireView()
        val banner = { sheet.findViewById<RecyclerView>(R.id.recyclerView).children.firstOrNull { it.findViewById<View>(R.id.bgMapImageView) != null } }
        assertTrue(TestApp.idleUntil { banner()?.findViewById<TextView>(R.id.countryTextView)?.isShown == true })
        TestApp.idle(1000)
        banner()!!.findViewById<View>(R.id.bgMapImageView).performClick()
        assertTrue(TestApp.idleUntil { TestApp.nav(activity).currentDestination?.id == R.id.footprintFragment })
        TestApp.idle()
        val footprint = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.primaryNavigationFragment as FootprintFragment
        val stays = footprint.binding.stayListRecyclerview.adapter as StayAdapter
        val row = { footprint.binding.stayListRecyclerview.findViewHolderForAdapterPosition(stays.dataList.indexOfFirst { it is StayListUiModel.StayData }) }
        assertTrue(TestApp.idleUntil { row() != null }) // the list shows the stay (later under load)
        row()!!.itemView.performClick()
        assertTrue(TestApp.idleUntil { footprint.childFragmentManager.fragments.any { it is EditMarkFragment } })
        val stay = footprint.childFragmentManager.fragments.filterIsInstance<EditMarkFragment>().single().requireView()
        TestApp.idle(1000)
        TestApp.tap(stay.findViewById(R.id.btnShare))
        var shared: Intent? = null
        assertTrue(TestApp.idleUntil { shared = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER } ?: shared; shared != null })
        assertEquals("image/png", shared!!.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.type)
    }
}
