package com.drasaren.tomodoko.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.drasaren.tomodoko.Device
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.data.db.cache.CacheDatabase
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.ui.home.HomeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetJobsTest {
    private val app: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun `J59 a widget set up for a friend shows the friend's stay and battery, and a tap focuses the friend on the map`() {
        val amy = StandIn.user("amy59@example.com", "Amy")
        val amyId = StandIn.profile(amy)["id"].asInt
        val handle = StandIn.profile(amy)["handle"].asString
        TestApp.signedIn("wen@example.com", "Wen").finish()
        val me = runBlocking { MBIDManager.getInstance(app).getBFFToken() }
        StandIn.befriend(amy, "amy59@example.com", me, "wen@example.com")
        val twoHoursAgo = System.currentTimeMillis() - 2 * 3_600_000
        StandIn.call("POST", "api/user_status/update", """{"latitude":35.6586,"longitude":139.7454,"battery_percentage":64,"is_charging":false,"location_timestamp":$twoHoursAgo}""", amy)
        StandIn.call("POST", "api/user_status/update", """{"latitude":35.6586,"longitude":139.7454,"battery_percentage":64,"is_charging":false}""", amy)
        TestApp.start() // the home map keeps the friends' statuses that the widget shows
        assertTrue(TestApp.idleUntil { runBlocking(Dispatchers.IO) { CacheDatabase.getInstance(app).statusCacheDao().getStatusCache(amyId) } != null })

        // The home screen adds the widget and opens its configure activity, where the user picks Amy.
        val manager = AppWidgetManager.getInstance(app)
        shadowOf(manager).bindAppWidgetId(59, ComponentName(app, WidgetProvider::class.java))
        val setting = Robolectric.buildActivity(WidgetSettingActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 59)).setup().get()
        val list = setting.findViewById<RecyclerView>(R.id.recyclerView)
        val row = { list.children.firstOrNull { it.findViewById<TextView>(R.id.description_text_view).text.toString() == handle } }
        TestApp.idleUntil { row() != null }
        TestApp.idle(1000) // a button takes a tap a second after the last one
        row()!!.performClick()
        TestApp.idle(1000)
        setting.findViewById<View>(R.id.btnConfirm).performClick()
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(setting).resultCode)

        assertTrue(TestApp.idleUntil { shadowOf(manager).getViewFor(59)?.findViewById<TextView>(R.id.battery_pct_text_view) != null })
        val widget = shadowOf(manager).getViewFor(59)
        assertEquals("64%", widget.findViewById<TextView>(R.id.battery_pct_text_view).text.toString())
        assertEquals(View.VISIBLE, widget.findViewById<View>(R.id.info_layout).visibility)
        assertTrue(widget.findViewById<TextView>(R.id.main_info_text_view).text.startsWith("2"))
        assertTrue(widget.findViewById<TextView>(R.id.username_timestamp).text.startsWith("Amy"))

        // A tap on the widget opens the app on the map, focused on Amy.
        widget.findViewById<View>(R.id.update_panel).performClick()
        val tapped = shadowOf(app as Application).nextStartedActivity
        TestApp.newProcess()
        Device.prepare(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java, tapped).setup().get()
        TestApp.idleUntil { TestApp.nav(activity).currentDestination?.id == R.id.homeFragment }
        val home = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.fragments.first() as HomeFragment
        assertTrue(TestApp.idleUntil { home.viewModel.focusedAgent.value?.uid == amyId })
    }
}
