package com.drasaren.tomodoko.ui.pops

import android.app.Application
import android.app.Dialog
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.drasaren.tomodoko.Device
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingFragment
import com.drasaren.tomodoko.ui.pops.bottomsheet.ranking.PopsRankingPageFragment
import com.drasaren.tomodoko.ui.pops.reward.CollectPopsLeaderboardRewardBottomSheet
import com.drasaren.tomodoko.ui.pops.reward.overview.PopsLeaderboardRewardOverviewBottomSheet
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PopsRewardJobsTest {
    private val app: Application = ApplicationProvider.getApplicationContext()

    /** [email] signed in at Tokyo Tower (GPS on, as onboarding asks), on the home map. */
    private fun signedIn(email: String): MainActivity {
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Device.at(app, 35.6586, 139.7454)
        return TestApp.signedIn(email)
    }

    private fun View.tapped() = TestApp.idle(1000).also { performClick() }

    @Test
    fun `J46 the user first on last week's leaderboard collects its prize`() {
        val activity = signedIn("winner46@example.com")
        StandIn.server.givePops("winner46@example.com", 500, System.currentTimeMillis() - 7 * 86_400_000L)
        val pops = PopsFragment().also { it.popup(activity.supportFragmentManager, bundleOf("showLeaderboard" to true)) }
        assertTrue(TestApp.idleUntil { pops.isAdded && pops.childFragmentManager.findFragmentByTag("f0")?.view != null })
        val ranking = pops.childFragmentManager.findFragmentByTag("f0") as PopsRankingFragment
        ranking.requireView().findViewById<TabLayout>(R.id.tab_layout).getTabAt(2)!!.select()
        assertTrue(TestApp.idleUntil { ranking.childFragmentManager.findFragmentByTag("f2")?.view != null })
        val lastWeek = ranking.childFragmentManager.findFragmentByTag("f2") as PopsRankingPageFragment
        val self = lastWeek.requireView().findViewById<View>(R.id.rankingSelfLayout)
        val collect = self.findViewById<TextView>(R.id.btn_collect_reward)
        assertTrue(TestApp.idleUntil(20_000) { collect.isVisible && collect.isEnabled })
        assertEquals("x 300", self.findViewById<TextView>(R.id.reward_amount_text_view).text.toString())
        collect.tapped()
        lateinit var sheet: CollectPopsLeaderboardRewardBottomSheet
        assertTrue(TestApp.idleUntil { lastWeek.childFragmentManager.fragments.filterIsInstance<CollectPopsLeaderboardRewardBottomSheet>().firstOrNull()?.also { sheet = it }?.view != null })
        assertEquals("Leaderboard reward coins x300", sheet.requireView().findViewById<TextView>(R.id.reward_info_text_view).text.toString())
        sheet.requireView().findViewById<View>(R.id.btn_collect_reward).tapped()
        assertTrue(TestApp.idleUntil { ShadowToast.getTextOfLatestToast() == "Collect reward success" })
        val token = runBlocking { MBIDManager.getInstance(activity).getBFFToken() }
        assertEquals(300, StandIn.call("GET", "api/explore/coins", null, token)["coins"].asInt)
        self.findViewById<View>(R.id.reward_layout).tapped() // the week's prizes
        lateinit var overview: PopsLeaderboardRewardOverviewBottomSheet
        assertTrue(TestApp.idleUntil { ranking.childFragmentManager.fragments.filterIsInstance<PopsLeaderboardRewardOverviewBottomSheet>().firstOrNull()?.also { overview = it }?.view != null })
        assertEquals("Pops leaderboard reward cheer up coins 30", overview.requireView().findViewById<TextView>(R.id.specialRewardInfoTextView).text.toString())
    }

    @Test
    fun `J46 with no rewarded video loaded the pops page's claim tells the user there is no ad`() {
        val activity = signedIn("viewer46@example.com")
        val pops = PopsFragment().also { it.popup(activity.supportFragmentManager) }
        assertTrue(TestApp.idleUntil { pops.view?.findViewById<View>(R.id.rewarded_video_layout)?.isVisible == true })
        assertEquals("Pops more videos needed 3", pops.requireView().findViewById<TextView>(R.id.more_video_text_view).text.toString())
        pops.requireView().findViewById<View>(R.id.btn_claim_reward).tapped()
        assertTrue(TestApp.idleUntil { ShadowDialog.getLatestDialog()?.let(Dialog::isShowing) == true })
        assertEquals("Rewarded video not ready", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.btn_positive).text.toString())
        // the opened leaderboard's weekly page lists the week's prizes from its Check reward, touched on its word
        ShadowDialog.getLatestDialog().dismiss()
        TestApp.tap(pops.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.view)
        val ranking = pops.childFragmentManager.findFragmentByTag("f0") as PopsRankingFragment
        val weekly = { ranking.childFragmentManager.findFragmentByTag("f0")?.view }
        assertTrue(TestApp.idleUntil { weekly()?.findViewById<View>(R.id.btnCheckReward)?.isShown == true })
        val check = weekly()!!.findViewById<TextView>(R.id.check_reward_text_view)
        assertEquals("Check pops leaderboard reward", check.text.toString())
        TestApp.idle(1000)
        TestApp.tap(check)
        assertTrue(TestApp.idleUntil { weekly()!!.findViewById<View>(R.id.btnBackToLeaderboard)?.isShown == true })
    }
}
