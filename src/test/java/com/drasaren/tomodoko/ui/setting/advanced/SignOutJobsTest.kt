package com.drasaren.tomodoko.ui.setting.advanced

import android.graphics.PixelFormat
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SignOutJobsTest {
    @Test
    fun `J7 signs out and returns to start-using`() {
        val activity = TestApp.signedIn("sid@example.com")
        val nav = TestApp.nav(activity)
        TestApp.idleUntil { nav.currentDestination?.id == R.id.homeFragment }
        val home = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.primaryNavigationFragment!!
        val page = SettingAdvancedPageFragment().also { it.popup(home.childFragmentManager) }
        TestApp.idle()
        val row = page.requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        row.findViewById<TextView>(R.id.titleTextView).performClick()
        val ok = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_positive)
        assertEquals(PixelFormat.OPAQUE, (ok.parent as View).background?.opacity) // the alert hides the page beneath it
        ok.performClick()
        TestApp.idleUntil { nav.currentDestination?.id == R.id.startUsingFragment }
        assertEquals(R.id.startUsingFragment, nav.currentDestination?.id)
        assertNull(runBlocking { MBIDManager.getInstance(activity).getBFFToken() })
    }
}
