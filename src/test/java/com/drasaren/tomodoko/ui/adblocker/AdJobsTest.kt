package com.drasaren.tomodoko.ui.adblocker

import android.widget.TextView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.utility.popup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdJobsTest {
    @Test
    fun `J51 with no rewarded ad loaded the ad blocker tells the user and stays off`() {
        val activity = TestApp.start()
        val sheet = AdBlockerBottomSheet().also { it.popup(activity.supportFragmentManager) }
        TestApp.idle()
        val claim = sheet.requireView().findViewById<TextView>(R.id.buttonTextView)
        assertEquals("Claim", claim.text.toString())
        TestApp.tap(claim)
        TestApp.idle()
        assertEquals(activity.getString(R.string.watching_ad_not_ready), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.titleTextView).text.toString())
        assertEquals("00:00:00", sheet.requireView().findViewById<TextView>(R.id.timeRemainedTextView).text.toString())
    }
}
