package com.drasaren.tomodoko.ui.chat

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.ui.agentstatus.SearchFriendBottomSheet
import com.drasaren.tomodoko.ui.chat.sticker.AnimatedStickerPageFragment
import com.drasaren.tomodoko.ui.chat.sticker.FeaturePromotionPageFragment
import com.drasaren.tomodoko.ui.chat.sticker.StickerPageUiModel
import com.drasaren.tomodoko.ui.chat.sticker.festival.FestivalStickersPromptBottomSheet
import com.drasaren.tomodoko.ui.chat.sticker.festival.KEY_FESTIVAL_STICKER_PACKAGE_ID
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.utility.ChatStickerUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog

/** Sticker and festival prompts (J24) on the home map's sticker sheet, for an unpaid user. */
@RunWith(RobolectricTestRunner::class)
class StickerPromptJobsTest {
    /** Joe, unpaid, starts the app with his friend Kim on the home map and opens her sheet, which shows the stickers. */
    private fun friendStickerSheet(tag: String): Triple<MainActivity, HomeFragment, FragmentHomeBinding> {
        val kim = StandIn.user("kim$tag@example.com", "Kim")
        val me = TestApp.signedIn("joe$tag@example.com", "Joe").let { it.finish(); runBlocking { MBIDManager.getInstance(it).getBFFToken() } }
        StandIn.befriend(kim, "kim$tag@example.com", me, "joe$tag@example.com")
        StandIn.call("POST", "api/user_status/update", """{"latitude":35.6586,"longitude":139.7454,"battery_percentage":80,"is_charging":false,"speed":0,"bearing":0,"motion":"still"}""", kim)
        val activity = TestApp.start()
        TestApp.idleUntil { TestApp.nav(activity).currentDestination?.id == R.id.homeFragment }
        val home = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.fragments.first() as HomeFragment
        TestApp.idleUntil { home.viewModel.agentReferList.value?.size == 1 }
        TestApp.idle(1000) // a button takes a tap a second after the last one
        val binding = home.mbinding as FragmentHomeBinding
        binding.btnFriendStatus.performClick()
        val row = { home.childFragmentManager.fragments.filterIsInstance<SearchFriendBottomSheet>().singleOrNull()?.view
            ?.findViewById<RecyclerView>(R.id.mainRecyclerView)?.children?.singleOrNull { it.findViewById<TextView>(R.id.name_text_view)?.text == "Kim" } }
        assertTrue(TestApp.idleUntil { row() != null }) // the list shows her (later under load)
        TestApp.idle(500)
        row()!!.performClick()
        assertTrue(TestApp.idleUntil { binding.bottomSheetChat.isShowing() })
        return Triple(activity, home, binding)
    }

    @Test
    fun `J24 the home sticker sheet's feature promotion leads to the paywall and nothing is unlocked`() {
        val (activity, home, binding) = friendStickerSheet("24")
        // The prompt page is a random pick: the app picks again until a feature promotion shows, and its button is tapped
        // (again, if the page changed under it); the remote paywall is not ready, so the paywall SDK takes it and sells nothing.
        fun promotion() = home.childFragmentManager.fragments.filterIsInstance<FeaturePromotionPageFragment>().singleOrNull { it.view != null }
            ?.takeIf { binding.bottomSheetChat.adapter?.stickerPages?.singleOrNull() is StickerPageUiModel.FeaturePromotion }?.requireView()
        fun paywall() = ShadowLog.getLogsForTag("ACPSManager").any { it.msg == "network disconnected" }
        ShadowLog.clear()
        for (i in 1..60) {
            if (paywall()) break
            promotion()?.findViewById<View>(R.id.btn_detail)?.performClick() ?: home.viewModel.setRandomizedPromptPage()
            TestApp.idle(500)
        }
        assertTrue(paywall())
        TestApp.idle(1000)
        assertFalse(SharedPrefUtils.hasMembership())
        assertTrue(binding.bottomSheetChat.adapter!!.stickerPages.single() is StickerPageUiModel.FeaturePromotion)
        // the festival prompt, as the home pops it up for the Christmas package, is titled for Christmas
        val prompt = FestivalStickersPromptBottomSheet().apply {
            popup(home.childFragmentManager, bundleOf(KEY_FESTIVAL_STICKER_PACKAGE_ID to ChatStickerUtils.CHRISTMAS_PACKAGE_ID))
        }
        TestApp.idle()
        assertEquals(activity.getString(R.string.christmas_stickers_title), prompt.requireView().findViewById<TextView>(R.id.titleTextView).text)
        // its Unlock, touched where it shows, closes it
        val unlock = prompt.requireView().findViewById<ViewGroup>(R.id.btnUnlock).getChildAt(0) as TextView
        assertEquals("Unlock", unlock.text.toString())
        TestApp.idle(1000)
        TestApp.tap(unlock)
        assertTrue(TestApp.idleUntil { !prompt.isAdded })
    }

    @Test
    fun `J24 a sticker held on the focused friend's sheet leaves no count badge behind`() {
        val (activity, home, binding) = friendStickerSheet("24b")
        // the sheet's page is a random pick: the app picks again until a pops sticker pack shows, which a rewarded video unlocks
        fun page() = home.childFragmentManager.fragments.filterIsInstance<AnimatedStickerPageFragment>().singleOrNull { it.view != null }
            ?.takeIf { binding.bottomSheetChat.adapter?.stickerPages?.singleOrNull() is StickerPageUiModel.PromptStickerPackage }
        for (i in 1..60) {
            if (page() != null) break
            home.viewModel.setRandomizedPromptPage()
            TestApp.idle(500)
        }
        ChatStickerUtils.unlockPopsStickersWithRV(activity, page()!!.stickerPackageId!!)
        val sticker = { page()!!.requireView().findViewById<RecyclerView>(R.id.recyclerViewStickerField).getChildAt(0) }
        assertTrue(TestApp.idleUntil { sticker() != null })
        // held down, the sticker flies again and again, its count badge showing over her marker; once lifted, every badge leaves
        fun badges() = (binding.root as ViewGroup).children.count { it.findViewById<View>(R.id.count_text_view)?.parent == it }
        ShadowChoreographer.setPaused(true) // frames follow the clock
        sticker().performLongClick()
        assertTrue(TestApp.idleUntil { badges() > 0 })
        TestApp.idle(500)
        sticker().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        TestApp.idle(1000)
        assertEquals(0, badges())
    }
}
