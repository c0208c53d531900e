package com.drasaren.tomodoko.ui.pops

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingFragment
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingUiModel
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.adapter.PopsRankingAdapter
import com.drasaren.tomodoko.ui.pops.invitation.ComebackInvitationFragment
import com.drasaren.tomodoko.ui.pops.invitation.PopsInvitationFragment
import org.robolectric.Shadows
import com.drasaren.tomodoko.ui.pops.prompt.PopsPromptBottomSheet
import com.drasaren.tomodoko.Device
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParser

@RunWith(RobolectricTestRunner::class)
class PopsJobsTest {
    @Test
    fun `J44 the pops score comes from the server`() {
        val app = ApplicationProvider.getApplicationContext<Context>() // at Tokyo Tower, GPS on: the ranking reads the user's rank
        Shadows.shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Device.at(app, 35.6586, 139.7454)
        val activity = TestApp.signedIn("popular@example.com")
        val handle = StandIn.call("PUT", "api/user/update", "{}", runBlocking { MBIDManager.getInstance(activity).getBFFToken() })["handle"].asString
        StandIn.call("POST", "api/user_relations/refer/propose", """{"referrer_handle":"$handle"}""", StandIn.user("invitee@example.com", "Ivy"))
        StandIn.server.givePops("invitee@example.com", 2, System.currentTimeMillis())
        val pops = PopsFragment().also { it.popup(activity.supportFragmentManager) }
        assertTrue(TestApp.idleUntil { pops.view?.findViewById<TextView>(R.id.title_text_view)?.text?.startsWith("1 ") == true })
        // the week's ranking lists Ivy, no friend, until a touch on the drawn friends-only box leaves the user's friends
        TestApp.tap(pops.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.view)
        val ranking = pops.childFragmentManager.findFragmentByTag("f0") as PopsRankingFragment
        val weekly = { ranking.childFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView) }
        val ranked = { (weekly().adapter as PopsRankingAdapter).currentList.filterIsInstance<PopsRankingUiModel.UserItem>().map { it.profile?.name } }
        assertTrue(TestApp.idleUntil { ranked() == listOf("Ivy", "popular") })
        TestApp.idle(1000)
        TestApp.tap(weekly().findViewById<CheckBox>(R.id.checkBox))
        assertTrue(TestApp.idleUntil { ranked() == listOf("popular") })
        assertTrue(weekly().findViewById<CheckBox>(R.id.checkBox).isChecked)
    }

    @Test
    fun `J45 the friend named in the pops prompt as the one who invited the user gets a pop`() {
        val bob = StandIn.user("bob45@example.com", "Bob")
        TestApp.signedIn("ann45@example.com", "Ann").finish()
        val ann = runBlocking { MBIDManager.getInstance(ApplicationProvider.getApplicationContext()).getBFFToken() }
        StandIn.befriend(bob, "bob45@example.com", ann, "ann45@example.com")
        val activity = TestApp.start()
        TestApp.idleUntil { TestApp.nav(activity).currentDestination?.id == R.id.homeFragment }
        val prompt = PopsPromptBottomSheet().also { it.popup(activity.supportFragmentManager) }
        assertTrue(TestApp.idleUntil { prompt.view != null })
        val friends = prompt.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestApp.idleUntil { friends.findViewHolderForAdapterPosition(0) != null })
        TestApp.idle(1000)
        friends.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val confirm = prompt.requireView().findViewById<View>(R.id.btnConfirm)
        assertTrue(TestApp.idleUntil { confirm.isVisible })
        TestApp.idle(1000)
        confirm.performClick()
        assertTrue(TestApp.idleUntil { StandIn.call("GET", "api/pops", null, bob)["count"].asInt == 1 })
    }

    @Test
    fun `J45 a friend inactive for weeks is asked to come back`() {
        val bob = StandIn.user("bob45c@example.com", "Bob")
        TestApp.signedIn("ann45c@example.com", "Ann").finish()
        val ann = runBlocking { MBIDManager.getInstance(ApplicationProvider.getApplicationContext()).getBFFToken() }
        StandIn.befriend(bob, "bob45c@example.com", ann, "ann45c@example.com")
        val lastSeen = System.currentTimeMillis() - 20 * 86_400_000L // Bob's last location, twenty days ago
        StandIn.call("POST", "api/user_status/offline_location_update",
            """{"locations":[{"latitude":35.66,"longitude":139.75,"location_timestamp":$lastSeen,"battery_percentage":40,"is_charging":false}]}""", bob)
        val activity = TestApp.start()
        TestApp.idleUntil { TestApp.nav(activity).currentDestination?.id == R.id.homeFragment }
        val comeback = ComebackInvitationFragment().also { it.popup(activity.supportFragmentManager) }
        assertTrue(TestApp.idleUntil { comeback.view != null })
        val friends = comeback.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestApp.idleUntil { friends.findViewHolderForAdapterPosition(0) != null })
        StandIn.server.takePushes("bob45c@example.com")
        TestApp.idle(1000)
        friends.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.btnInvite).performClick()
        val pushes = mutableListOf<Map<String, String>>() // taking them clears them
        assertTrue(TestApp.idleUntil { pushes.addAll(StandIn.server.takePushes("bob45c@example.com")); pushes.any { it["type"] == "invite_return" } })
        // each invitation page's share button hands the user's link to the share sheet; its Facebook button, with no Facebook
        // app here, shows nothing and throws nothing (on a device an exception that nothing catches ends the app)
        val thrown = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        for ((page, button, facebook) in listOf(Triple(comeback, R.id.btnShareByIntent, R.id.btnShareByFacebook),
                Triple(PopsInvitationFragment().also { it.popup(activity.supportFragmentManager) }, R.id.btn_share_by_intent, R.id.btn_share_by_facebook))) {
            assertTrue(TestApp.idleUntil { page.view != null })
            TestApp.idle(1000)
            page.requireView().findViewById<View>(button).performClick()
            assertTrue(TestApp.idleUntil { Shadows.shadowOf(activity).nextStartedActivity?.action == Intent.ACTION_CHOOSER })
            val running = { page.lifecycleScope.coroutineContext.job.children.count() }
            val before = running()
            page.requireView().findViewById<View>(facebook).performClick()
            assertTrue(TestApp.idleUntil { running() == before }) // its sharing work is over
        }
        assertEquals(listOf<Throwable>(), thrown)
        // on a device the Facebook button's share dialog sees an installed Facebook app only where the manifest that the
        // package manager reads from the app's package queries it
        val manifest = ApplicationProvider.getApplicationContext<Context>().assets.openXmlResourceParser("AndroidManifest.xml")
        val queried = generateSequence { manifest.next().takeIf { it != XmlPullParser.END_DOCUMENT } }
            .filter { it == XmlPullParser.START_TAG && manifest.depth == 3 && manifest.name == "package" }
            .map { manifest.getAttributeValue("http://schemas.android.com/apk/res/android", "name") }.toList()
        assertEquals(listOf("com.facebook.katana"), queried)
        // the pops invitation page's close button closes it, and the app stays in front
        val pops = activity.supportFragmentManager.fragments.filterIsInstance<PopsInvitationFragment>().single()
        pops.requireView().findViewById<View>(R.id.btn_close).performClick()
        assertTrue(TestApp.idleUntil { !pops.isAdded })
        assertTrue(!Shadows.shadowOf(activity).isTaskMovedToBack)
    }
}
