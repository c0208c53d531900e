package com.drasaren.tomodoko.ui.sytera

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyteRaJobsTest {
    @Test
    fun `J2 the sales pitch shows three pages, then with no paywall product the terms`() {
        val activity = TestApp.start()
        val nav = TestApp.nav(activity)
        TestApp.idleUntil { nav.currentDestination?.id == R.id.syteRaFragment }
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        assertEquals(3, pager.adapter!!.itemCount)
        repeat(3) { activity.findViewById<View>(R.id.btn_next).performClick(); TestApp.idle(300) }
        assertEquals(2, pager.currentItem)
        TestApp.idleUntil { nav.currentDestination?.id == R.id.startUsingFragment }
        assertEquals(R.id.startUsingFragment, nav.currentDestination?.id)
    }
}
