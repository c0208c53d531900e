package com.drasaren.tomodoko.ui.setting.advanced

import android.graphics.PixelFormat
import android.graphics.Rect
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
import org.junit.Assert.assertTrue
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
        val home = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.primaryNavigationFragment!!
        val page = SettingAdvancedPageFragment().also { it.popup(home.childFragmentManager) }
        TestApp.idle()
        val row = page.requireView().findViewById<RecyclerView>(R.id.recyclerView).getChildAt(0)
        row.findViewById<TextView>(R.id.titleTextView).performClick()
        val alert = ShadowDialog.getLatestDialog()
        val ok = alert.findViewById<TextView>(R.id.btn_positive)
        assertEquals(PixelFormat.OPAQUE, (ok.parent as View).background?.opacity) // the alert hides the page beneath it
        TestApp.idle(300) // its title on a line of its own, Cancel and OK side by side below it
        val (title, cancel, okAt) = listOf(R.id.titleTextView, R.id.btn_negative, R.id.btn_positive).map { id ->
            alert.findViewById<View>(id).let { v -> IntArray(2).also(v::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        }
        assertTrue("$title $cancel $okAt", title.bottom <= cancel.top && cancel.top == okAt.top && cancel.right <= okAt.left)
        ok.performClick()
        TestApp.idleUntil { nav.currentDestination?.id == R.id.startUsingFragment }
        assertEquals(R.id.startUsingFragment, nav.currentDestination?.id)
        assertNull(runBlocking { MBIDManager.getInstance(activity).getBFFToken() })
    }
}
