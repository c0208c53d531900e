package com.drasaren.tomodoko.ui.onboarding

import android.view.View
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnBoardingJobsTest {
    @Test
    fun `J5 onboarding sets the name, and the next start opens the map`() {
        val activity = TestApp.signedIn("olly@example.com", name = null)
        TestApp.idleUntil { activity.findViewById<View>(R.id.nameEditText) != null }
        activity.findViewById<EditText>(R.id.nameEditText).setText("Olly")
        activity.findViewById<View>(R.id.btnConfirmName).performClick()
        val pager = activity.findViewById<ViewPager2>(R.id.onBoardingViewPager)
        TestApp.idleUntil { pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)

        val nav = TestApp.nav(TestApp.start())
        TestApp.idleUntil { nav.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }
}
