package com.drasaren.tomodoko.ui.setting.mapcustomize

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.ui.profile.SignedInAppTest
import com.drasaren.tomodoko.ui.setting.SettingBottomSheet
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.google.android.gms.maps.GoogleMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapCustomizationJobsTest : SignedInAppTest() {
    @Test
    fun `J13 picks the clean map style from the settings`() {
        signIn("j13@map.test")
        val home = screen as HomeFragment
        TestApp.idle(1000)
        (home.mbinding as FragmentHomeBinding).btnSetting.performClick()
        TestApp.idle()
        val settings = shown<SettingBottomSheet>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestApp.idleUntil { settings.findViewById<View>(R.id.map_background_image_view) != null })
        (settings.findViewById<View>(R.id.map_background_image_view).parent as View).performClick()
        TestApp.idle()
        val sheet = shown<MapCustomizationBottomSheet>()!!
        sheet.binding.tabLayout.getTabAt(MapCustomizationType.MAP_TYPE.ordinal)!!.select()
        TestApp.idle()
        val clean = activity.getString(R.string.clean_map)
        var page: View? = null
        assertTrue(TestApp.idleUntil {
            page = all(sheet.childFragmentManager).filterIsInstance<MapOptionPageFragment>().mapNotNull { it.view }.firstOrNull { v -> texts(v).any { it.text == clean } }
            page != null
        })
        page!!.tap(clean)
        sheet.binding.btnBack.performClick()
        TestApp.idle()
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, SharedPrefUtils.getMapType())
        // the home map shown all along takes the picked type at once
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, home.mGoogleMap!!.mapType)
        assertTrue(screen === home)
    }
}
