package com.drasaren.tomodoko.ui.dating

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.location.LocationManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.drasaren.tomodoko.Device
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.data.user.ShortProfile
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.ui.dating.opt.DatingProfileOptInFragment
import com.drasaren.tomodoko.ui.dating.tutorial.DatingMapTutorialFragment
import com.drasaren.tomodoko.ui.dating.opt.DatingProfileOptOutBottomSheet
import com.drasaren.tomodoko.ui.dating.profile.DatingProfileBottomSheet
import com.drasaren.tomodoko.ui.dating.freeheart.FreeHeartRefillBottomSheet
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import com.drasaren.tomodoko.ui.dating.profile.gift.SendGiftBottomSheet
import com.drasaren.tomodoko.backend.DataSource
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.dating.profile.gift.history.GiftHistoryPageBottomSheet
import com.drasaren.tomodoko.ui.dating.profile.gift.history.SendGiftHistoryBottomSheet
import androidx.core.view.children
import com.drasaren.tomodoko.utility.FreeHeartManager
import com.drasaren.tomodoko.utility.SharedPrefUtils
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingPhase
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.DatingProfileModifyAdapter
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.DatingProfileModifyFragment
import com.drasaren.tomodoko.ui.dating.profile.editing.modify.ProfileModifyUiModel
import com.drasaren.tomodoko.ui.dating.profile.editing.photopicker.PhotoPickerAdapter
import com.drasaren.tomodoko.ui.dating.booster.BoosterBottomSheet
import com.drasaren.tomodoko.ui.dating.booster.DatingAgentFilterManager
import com.drasaren.tomodoko.ui.dating.booster.radar.BoosterRadarFilterFragment
import com.drasaren.tomodoko.ui.dating.booster.purchase.BoosterPurchaseBottomSheet
import com.drasaren.tomodoko.ui.dating.booster.telescope.BoosterTelescopeFilterFragment

@RunWith(RobolectricTestRunner::class)
class DatingJobsTest {
    private val app: Context = ApplicationProvider.getApplicationContext()

    /** This device's user signed in, on the home map (GPS on, as onboarding asks). */
    private fun signedIn(email: String, name: String): HomeFragment {
        Shadows.shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val activity = TestApp.signedIn(email, name)
        return activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.primaryNavigationFragment as HomeFragment
    }

    private fun View.find(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    /** The tutorials of another user's dating profile already seen (the heart's hand swings for as long as it shows, and its frames never let the looper idle). */
    private fun profileTutorialsSeen() = listOf(SharedPrefUtils::setShouldShowDatingFriendProfileHeartTutorial,
        SharedPrefUtils::setShouldShowDatingFriendProfileGiftTutorial, SharedPrefUtils::setShouldShowDatingFriendProfileLikabilityTutorial).forEach { it(false) }

    /** The dating profile of [id] opened from the map (its tutorials already seen): shows the name and the actions. */
    private fun profileSheet(home: HomeFragment, id: Int, name: String): DatingProfileBottomSheet {
        profileTutorialsSeen()
        val sheet = DatingProfileBottomSheet()
        sheet.popup(home.childFragmentManager, bundleOf("shortProfile" to ShortProfile(id, name, null, null, null, null, 0, false)))
        assertTrue(TestApp.idleUntil { sheet.view?.find(name) != null && sheet.view?.findViewById<View>(R.id.btn_send_free_heart) != null })
        return sheet
    }

    private val tokyo = """{"latitude":35.6586,"longitude":139.7454}"""
    private fun nearbyCount(token: String) = StandIn.call("GET", "api/explore/nearby?latitude=35.6586&longitude=139.7454", null, token).asJsonObject["count"].asInt

    @Test
    fun `J38 opts out of the dating map and back in`() {
        val (bob, _) = StandIn.userWithId("bob38@example.com", "Bob")
        val home = signedIn("ann38@example.com", "Ann")
        StandIn.call("PUT", "api/explore/start", tokyo, runBlocking { MBIDManager.getInstance(app).getBFFToken()!! })
        StandIn.call("PUT", "api/explore/start", tokyo, bob)
        assertEquals(1, nearbyCount(bob))
        val optOut = DatingProfileOptOutBottomSheet().also { it.popup(home.childFragmentManager) }
        TestApp.idle()
        optOut.requireView().findViewById<View>(R.id.toggle).performClick()
        val alert = ShadowDialog.getLatestDialog().also { TestApp.idle(300) } // its title on a line of its own, the body under it, the button below
        val (title, body, ok) = listOf(R.id.titleTextView, R.id.bodyTextView, R.id.btn_positive).map { id ->
            alert.findViewById<View>(id).let { v -> IntArray(2).also(v::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        }
        assertTrue("$title $body $ok", title.bottom <= body.top && body.bottom <= ok.top)
        alert.findViewById<View>(R.id.btn_positive).performClick()
        assertTrue(TestApp.idleUntil { nearbyCount(bob) == 0 })
        Device.at(app, 35.6586, 139.7454)
        TestApp.idleUntil { home.viewModel.selfAgent.value != null }
        (home.mbinding as FragmentHomeBinding).btnDatingMap.performClick() // the switch: the server answers 40302, the opt-in page
        assertTrue(TestApp.idleUntil { home.childFragmentManager.fragments.any { it is DatingProfileOptInFragment && it.view != null } })
        val optIn = home.childFragmentManager.fragments.first { it is DatingProfileOptInFragment }
        optIn.requireView().findViewById<View>(R.id.toggle).performClick()
        assertTrue(TestApp.idleUntil { nearbyCount(bob) == 1 })
        // on the dating map, its tutorial page: Close closes it; Profile opens the user's dating profile; Map closes it and starts the map tutorial
        val tutorialButton = (home.mbinding as FragmentHomeBinding).btnDatingTutorial
        fun tutorialPage(button: Int) {
            assertTrue(TestApp.idleUntil { tutorialButton.isShown })
            TestApp.idle(1100)
            tutorialButton.performClick()
            assertTrue(TestApp.idleUntil { home.childFragmentManager.fragments.any { it is DatingMapTutorialFragment && it.view != null } })
            val page = home.childFragmentManager.fragments.first { it is DatingMapTutorialFragment }
            page.requireView().findViewById<View>(button).performClick()
            assertTrue(TestApp.idleUntil { !page.isAdded })
        }
        tutorialPage(R.id.btnClose)
        tutorialPage(R.id.btnProfileTutorial) // Profile: the user's own dating profile, for its tutorial
        assertTrue(TestApp.idleUntil { home.childFragmentManager.fragments.any { it is DatingProfileBottomSheet && it.targetProfile?.isSelf() == true } })
        home.childFragmentManager.fragments.filterIsInstance<DatingProfileBottomSheet>().single().dismiss()
        val popups = Shadows.shadowOf(app as Application)
        val before = popups.latestPopupWindow
        tutorialPage(R.id.btnMapTutorial)
        assertTrue(TestApp.idleUntil { popups.latestPopupWindow.let { it != before && it?.isShowing == true } }) // the map tutorial's steps
        repeat(5) { i -> // each step shows Next, whose touch moves on; the last one ends the tutorial
            val step = popups.latestPopupWindow
            if (i < 2) step.contentView.findViewById<View>(R.id.descriptionsLayout).let { d -> // the first two hold the user's marker at its height
                val (box, picture) = listOf(d, step.contentView.findViewById<View>(R.id.profilePicture)).map { v -> IntArray(2).also(v::getLocationOnScreen).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
                assertTrue("$box $picture", d.isShown && !picture.isEmpty && box.contains(picture))
            }
            TestApp.tap(step.contentView.find(app.getString(R.string.next))!!)
            assertTrue(TestApp.idleUntil { !step.isShowing })
        }
    }

    @Test
    fun `J39 views a dating profile and sends a free heart`() {
        val (bob, bobId) = StandIn.userWithId("bob39@example.com", "Bob")
        val home = signedIn("ann39@example.com", "Ann")
        val binding = home.mbinding as FragmentHomeBinding
        Device.at(app, 34.7025, 135.4959) // in Osaka, far from the other tests' dating users in Tokyo
        assertTrue(TestApp.idleUntil { home.viewModel.selfAgent.value != null })
        StandIn.call("PUT", "api/explore/start", """{"latitude":34.7025,"longitude":135.4970}""", bob) // on the dating map 100 m east of her
        profileTutorialsSeen()
        TestApp.tap(binding.btnDatingMap) // the switch: the dating map, which shows Bob
        assertTrue(TestApp.idleUntil { home.viewModel.displayingAgents.value.any { it.uid == bobId } })
        val map = home.mGoogleMap!!
        TestApp.dragMapEdge(binding.root, binding.map, binding.topLayerLayout, 1f, 400f, 220f) // up the map's left edge: it zooms in, where markers are no longer clustered
        assertTrue("zoom ${map.cameraPosition.zoom}", map.cameraPosition.zoom >= 16.5f)
        val picture = { binding.mapOverlayView.getAgentMarker(bobId)?.binding?.profilePicture }
        TestApp.dragMap(map, LatLng(34.7025, 135.4970), Point(binding.root.width / 2, binding.root.height / 2), picture) // mid-map, clear of the buttons
        TestApp.tap(picture()!!) // his marker: his dating profile opens
        val opened = TestApp.idleUntil { home.childFragmentManager.fragments.any { it is DatingProfileBottomSheet && it.view?.find("Bob") != null } }
        assertTrue("his marker touched: sheets=${home.childFragmentManager.fragments.map { it.javaClass.simpleName }}", opened)
        val sheet = home.childFragmentManager.fragments.filterIsInstance<DatingProfileBottomSheet>().single()
        assertTrue(TestApp.idleUntil { sheet.view?.findViewById<View>(R.id.btn_send_free_heart) != null })
        sheet.requireView().findViewById<View>(R.id.btn_send_free_heart).performClick()
        val hearts = FreeHeartManager.getInstance(app)
        assertTrue(TestApp.idleUntil { StandIn.call("GET", "api/gifts", null, bob).asJsonArray.size() == 1 })
        assertEquals(9, hearts.getFreeHeartCountValue())
    }

    @Test
    fun `J39 a dating profile shows the icon of its sex, as the profile editor does`() {
        val (bob, bobId) = StandIn.userWithId("bob39s@example.com", "Bob")
        StandIn.call("PATCH", "api/user/profile/update", """{"sex":1}""", bob) // male
        val sheet = profileSheet(signedIn("ann39s@example.com", "Ann"), bobId, "Bob")
        val icon = { sheet.view?.findViewById<ImageView>(R.id.sex_icon_image_view)?.drawable as? GradientDrawable }
        assertTrue(TestApp.idleUntil { icon() != null })
        assertEquals((app.getDrawable(R.drawable.ic_sex_male_14) as GradientDrawable).color!!.defaultColor, icon()!!.color!!.defaultColor)
    }

    @Test
    fun `J43 sends a gift paid with coins`() {
        val (bob, bobId) = StandIn.userWithId("bob43@example.com", "Bob")
        val home = signedIn("ann43@example.com", "Ann")
        val ann = runBlocking { MBIDManager.getInstance(app).getBFFToken()!! }
        StandIn.server.setPurchase("coins43", "bff_coin_100")
        runBlocking { DataSource.getInstance(app).registerOneTimePurchase("coins43", "bff_coin_100") }
        val profile = profileSheet(home, bobId, "Bob")
        profile.requireView().findViewById<View>(R.id.btn_gift).performClick()
        assertTrue(TestApp.idleUntil { profile.childFragmentManager.fragments.any { it is SendGiftBottomSheet && it.view != null } })
        val sheet = profile.childFragmentManager.fragments.first { it is SendGiftBottomSheet }.requireView()
        val tips = sheet.findViewById<View>(R.id.first_time_layout) // a new user's first gift: the tips page, then Start
        assertTrue(tips.isShown && !sheet.findViewById<View>(R.id.gift_recyclerView).isShown) // the gift page waits behind them
        tips.findViewById<View>(R.id.btnStart).performClick()
        val gifts = sheet.findViewById<RecyclerView>(R.id.gift_recyclerView)
        assertTrue(TestApp.idleUntil { gifts.findViewHolderForAdapterPosition(0) != null })
        assertTrue("Start hides the tips and shows the gift page", !tips.isShown && sheet.findViewById<View>(R.id.send_gift_layout).isShown)
        gifts.findViewHolderForAdapterPosition(0)!!.itemView.apply { assertTrue(isShown) }.performClick() // a gift, not the Like
        TestApp.idle()
        val send = sheet.findViewById<View>(R.id.btn_send) // held down to send
        send.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        TestApp.idle(2000)
        send.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0))
        assertTrue(TestApp.idleUntil { StandIn.call("GET", "api/gifts", null, bob).asJsonArray.size() == 1 })
        assertEquals("Rose", StandIn.call("GET", "api/gifts", null, bob).asJsonArray[0].asJsonObject["gift"].asJsonObject["name"].asString)
        assertEquals(90, StandIn.call("GET", "api/explore/coins", null, ann).asJsonObject["coins"].asInt)
        val history = GiftHistoryPageBottomSheet().also { it.popup(home.childFragmentManager) }
        assertTrue(TestApp.idleUntil { history.view != null })
        history.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = 1 // the sent page names whom it went to
        assertTrue(TestApp.idleUntil { history.childFragmentManager.fragments.filterIsInstance<SendGiftHistoryBottomSheet>().any { page ->
            page.view?.findViewById<RecyclerView>(R.id.giftHistoryRecyclerView)?.children?.any { it.findViewById<TextView>(R.id.content_text_view)?.text?.contains("Bob") == true } == true } })
    }

    @Test
    fun `J42 free hearts run out and refill after their time`() {
        val (_, bobId) = StandIn.userWithId("bob42@example.com", "Bob")
        val profile = profileSheet(signedIn("ann42@example.com", "Ann"), bobId, "Bob")
        repeat(11) { // ten free hearts, then one too many
            profile.requireView().findViewById<View>(R.id.btn_send_free_heart).performClick()
            TestApp.idle(600)
        }
        assertTrue(TestApp.idleUntil { profile.childFragmentManager.fragments.any { it is FreeHeartRefillBottomSheet && it.view != null } })
        val refill = profile.childFragmentManager.fragments.first { it is FreeHeartRefillBottomSheet }.requireView()
        val count = refill.findViewById<TextView>(R.id.currentFreeHeartAmountTextView)
        assertTrue(count.text.toString(), count.text.endsWith("0/10"))
        val word = refill.findViewById<TextView>(R.id.buttonTextView) // Refill, with no rewarded video loaded: wait and try again
        assertEquals(app.getString(R.string.free_heart_refill_button), word.text.toString())
        TestApp.tap(word)
        assertTrue(TestApp.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.titleTextView)?.text?.toString() == app.getString(R.string.common_text_wait_a_few_minutes_and_try_again) })
        // An hour passes: the wall clock (which the refill deadline is kept in) and the app's pending refill.
        app.getSharedPreferences("freeHeartSharedPref", Context.MODE_PRIVATE).edit().putLong("nextRefillTimestamp", System.currentTimeMillis() - 1).commit()
        ShadowLooper.idleMainLooper(61, TimeUnit.MINUTES)
        TestApp.idle()
        assertTrue(count.text.toString(), count.text.endsWith("1/10"))
    }

    @Test
    fun `J41 a telescope booster is refused without coins and bought with them`() {
        val home = signedIn("ann41@example.com", "Ann")
        val ann = runBlocking { MBIDManager.getInstance(app).getBFFToken()!! }
        val boosters = BoosterBottomSheet().also { it.popup(home.childFragmentManager) }
        assertTrue(TestApp.idleUntil { boosters.view != null })
        val list = boosters.requireView().findViewById<RecyclerView>(R.id.boosterSelectorRecyclerView)
        val filters = { boosters.childFragmentManager.fragments.firstNotNullOfOrNull { (it as? BoosterTelescopeFilterFragment)?.view?.findViewById<SeekBar>(R.id.seekbar) } }
        fun dimmed(view: View? = filters()) = generateSequence(view) { it.parent as? View }.fold(1f) { a, v -> a * v.alpha } < 1f // the filters, under their booster's lock (the telescope's unless told)
        val gender = { boosters.childFragmentManager.fragments.firstNotNullOfOrNull { (it as? BoosterRadarFilterFragment)?.view?.findViewById<RecyclerView>(R.id.sexRecycleView)?.findViewHolderForAdapterPosition(0)?.itemView } }
        assertTrue("the radar's filters are dimmed for a user without it", TestApp.idleUntil { gender() != null && dimmed(gender()) }) // the first booster's page
        TestApp.tap(gender()!!)
        TestApp.idle(1000)
        assertNull("a touch on the locked radar's gender row saves nothing", DatingAgentFilterManager.getInstance(app).getSelectedGenders())
        // with the radar, two touches on its age bar, near its left end and at three quarters: the label reads both ages, none under 13
        StandIn.server.setPurchase("radar41", "bff_booster_radar")
        runBlocking { DataSource.getInstance(app).registerBoosterPurchase("radar41") }
        assertTrue(TestApp.idleUntil { !dimmed(gender()) })
        val radar = boosters.childFragmentManager.fragments.firstNotNullOf { (it as? BoosterRadarFilterFragment)?.view }
        val (ageBar, label) = radar.findViewById<View>(R.id.ageRangeBar) to radar.findViewById<TextView>(R.id.current_age_range_text_view)
        listOf(0.01f, 0.75f).forEach { TestApp.tap(ageBar, ageBar.width * it) }
        val saved = { DatingAgentFilterManager.getInstance(app).getAgeRange().let { "${it.first} ~ ${it.second}" } }
        assertTrue(TestApp.idleUntil { !saved().endsWith("null") }) // the second touch moved the upper thumb
        TestApp.idleUntil { label.text.toString() == saved() }
        assertEquals("the label reads the saved ages", saved(), label.text.toString())
        assertTrue("no age under 13: ${saved()}", saved().split(" ~ ").all { it.toInt() >= 13 })
        fun buyTelescope(): BoosterPurchaseBottomSheet {
            // the list shows about two boosters; the user scrolls to the third
            assertTrue(TestApp.idleUntil { list.scrollToPosition(2); list.findViewHolderForAdapterPosition(2) != null })
            TestApp.idle(1000)
            val price = list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.purchase_button_textView) // Radar, Crystal Ball, Telescope..
            assertEquals("500" + app.getString(R.string.subscription_renewal), price.text.toString())
            TestApp.tap(price)
            assertTrue(TestApp.idleUntil { boosters.childFragmentManager.fragments.any { it is BoosterPurchaseBottomSheet && it.view != null } })
            val sheet = boosters.childFragmentManager.fragments.first { it is BoosterPurchaseBottomSheet } as BoosterPurchaseBottomSheet
            TestApp.idle(1000)
            val purchase = sheet.requireView().findViewById<TextView>(R.id.buttonTextView)
            assertEquals("500" + app.getString(R.string.label_unit_month), purchase.text.toString())
            TestApp.tap(purchase)
            return sheet
        }
        val refused = buyTelescope()
        assertTrue(TestApp.idleUntil { refused.view == null })
        assertTrue(TestApp.idleUntil { filters() != null && dimmed() })
        TestApp.tap(filters()!!)
        assertEquals("the telescope's thumb stays under its lock", 0, filters()!!.progress)
        assertEquals(app.getString(R.string.fail_msg), ShadowToast.getTextOfLatestToast())
        assertEquals(0, StandIn.call("GET", "api/boosters", null, ann).asJsonArray.size())
        StandIn.server.setPurchase("coins41", "bff_coin_500")
        runBlocking { DataSource.getInstance(app).registerOneTimePurchase("coins41", "bff_coin_500") }
        buyTelescope()
        assertTrue(TestApp.idleUntil { StandIn.call("GET", "api/boosters", null, ann).asJsonArray.size() == 1 })
        assertEquals("bff_booster_telescope", StandIn.call("GET", "api/boosters", null, ann).asJsonArray[0]["name"].asString)
        assertTrue(TestApp.idleUntil { !dimmed() }) // bought: no longer locked
        val bar = filters()!! // the owner's finger at the bar's right end picks its far end, 250 km
        TestApp.tap(bar, bar.width - 1f)
        TestApp.idle()
        assertEquals("saved at the right end", 250, DatingAgentFilterManager.getInstance(app).getSelectedDistance())
        assertEquals("250 km", (bar.parent as View).findViewById<TextView>(R.id.currentDistanceTextView).text.toString())
        assertEquals(0, StandIn.call("GET", "api/explore/coins", null, ann)["coins"].asInt)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the photo grid's empty slot is drawn
    fun `J40 fills the dating profile, which is stored and shown to another user, and changes it on its modify page`() {
        val (bob, _) = StandIn.userWithId("bob40@example.com", "Bob")
        val home = signedIn("ann40@example.com", "Ann")
        val annId = StandIn.profile(runBlocking { MBIDManager.getInstance(app).getBFFToken()!! })["id"].asInt
        val editing = DatingProfileEditingFragment().also { it.popup(home.childFragmentManager) }
        assertTrue(TestApp.idleUntil { editing.view != null })
        fun page(phase: DatingProfileEditingPhase, of: DatingProfileEditingFragment = editing): View { // the pager's page of that phase
            val pager = of.requireView().findViewById<ViewPager2>(R.id.viewPager)
            assertTrue(TestApp.idleUntil { of.viewModel.currentPhase.value == phase && of.childFragmentManager.findFragmentByTag("f${pager.currentItem}")?.view != null })
            return of.childFragmentManager.findFragmentByTag("f${pager.currentItem}")!!.requireView()
        }
        fun tap(view: View) { TestApp.idle(1000); view.performClick() }
        fun choose(page: View, list: Int, vararg at: Int) = at.forEach { i -> // the row as bound after the last choice
            val options = page.findViewById<RecyclerView>(list)
            TestApp.idle(1000)
            assertTrue(TestApp.idleUntil { options.findViewHolderForAdapterPosition(i) != null })
            options.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        }
        tap(page(DatingProfileEditingPhase.OPT_IN).findViewById(R.id.btnStartSettingProfile))
        page(DatingProfileEditingPhase.SEX).let { choose(it, R.id.recycler_view, 0); tap(it.findViewById(R.id.btn_main)) }
        page(DatingProfileEditingPhase.RELATIONSHIP_TARGET).let { choose(it, R.id.recycler_view, 0); tap(it.findViewById(R.id.btn_main)) }
        page(DatingProfileEditingPhase.INTEREST_TAGS).let { choose(it, R.id.interest_tags_recycler_view, 0, 1, 2); tap(it.findViewById(R.id.btn_main)) }
        page(DatingProfileEditingPhase.BIRTHDAY).let {
            it.findViewById<TextView>(R.id.birthday_year_edit_text).text = "1995"
            it.findViewById<TextView>(R.id.birthday_monthedit_text).text = "04"
            it.findViewById<TextView>(R.id.birthday_day_edit_text).text = "12"
            tap(it.findViewById(R.id.btn_main))
        }
        page(DatingProfileEditingPhase.MBTI).let { choose(it, R.id.recycler_view, 0); tap(it.findViewById(R.id.btn_main)) }
        page(DatingProfileEditingPhase.BLOOD_TYPE).let { choose(it, R.id.recycler_view, 1); tap(it.findViewById(R.id.btn_main)) }
        listOf(DatingProfileEditingPhase.SCHOOL, DatingProfileEditingPhase.EDUCATION_LEVEL, DatingProfileEditingPhase.COMPANY, DatingProfileEditingPhase.JOB_TITLE)
            .forEach { page(it); tap(editing.requireView().findViewById(R.id.btnSkip)) }
        page(DatingProfileEditingPhase.PHOTO_PICK) // the answers are saved before the photos
        val shown = StandIn.call("GET", "api/user/profile?uid=$annId", null, bob)["profile"]
        assertEquals("1995-04-12", shown["birthday"].asString)
        assertEquals(3, shown["interests"].asJsonArray.size())
        assertTrue(shown.toString(), shown.asJsonObject.has("personality") && shown.asJsonObject.has("blood_type"))
        // then changes it on its modify page: the dating map, the user's own dating profile, its photo's Edit (their tutorials seen)
        tap(editing.requireView().findViewById(R.id.btnClose))
        listOf(SharedPrefUtils::setShouldShowDatingProfileSettingTutorial, SharedPrefUtils::setShouldShowDatingProfileEditTutorial).forEach { it(false) }
        Device.at(app, 34.6937, 135.5023) // Osaka: off the other tests' dating map around Tokyo
        assertTrue(TestApp.idleUntil { home.viewModel.selfAgent.value != null })
        tap((home.mbinding as FragmentHomeBinding).btnDatingMap)
        assertTrue(TestApp.idleUntil { home.viewModel.isDatingMap.value })
        tap((home.mbinding as FragmentHomeBinding).btnSelfProfile)
        val own = { home.childFragmentManager.fragments.filterIsInstance<DatingProfileBottomSheet>().singleOrNull() }
        val photoEdit = { own()?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.children?.firstNotNullOfOrNull { it.findViewById<View>(R.id.btn_full_edit)?.takeIf(View::isShown) } }
        assertTrue(TestApp.idleUntil { photoEdit() != null })
        assertNotNull("the photo holder's Edit draws its picture", photoEdit()!!.background) // no photo yet: the full-size Edit
        TestApp.idle(1000)
        TestApp.tap(photoEdit()!!)
        val modify = { own()!!.childFragmentManager.fragments.filterIsInstance<DatingProfileModifyFragment>().singleOrNull() }
        val opened = TestApp.idleUntil { modify()?.view != null }
        assertTrue("the photo's Edit opens the modify page (friend-request alert shown: ${ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_get_membership) != null})", opened)
        val grid = modify()!!.requireView().findViewById<RecyclerView>(R.id.photoRecyclerview) // its empty photo slots each draw a shape with an add mark
        val slot = { grid.children.map(grid::getChildViewHolder).filterIsInstance<PhotoPickerAdapter.UnCheckedViewHolder>().firstOrNull()?.binding?.contentView }
        assertTrue(TestApp.idleUntil { slot() != null })
        val drawn = slot()!!.let { v -> Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888).also { v.draw(Canvas(it)) } }
        val (mark, shape) = drawn.getPixel(drawn.width / 2, drawn.height / 2) to drawn.getPixel(drawn.width / 4, drawn.height / 4)
        assertTrue("empty slot ${drawn.width}x${drawn.height}: mark ${Integer.toHexString(mark)}, shape ${Integer.toHexString(shape)}", shape != 0 && mark != 0 && mark != shape)
        val rows = modify()!!.requireView().findViewById<RecyclerView>(R.id.mainRecyclerView)
        fun edit(phase: DatingProfileEditingPhase): View { // scrolls to the phase's row, taps its Edit: the page it opens
            val i = (rows.adapter as DatingProfileModifyAdapter).currentList.indexOfFirst { it == ProfileModifyUiModel.MainTitleItem(phase) || (it as? ProfileModifyUiModel.SubTitleItem)?.phase == phase }
            rows.scrollToPosition(i)
            TestApp.idle()
            val button = rows.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<View>(R.id.btn_edit)
            assertTrue("$phase row on screen, the list ${rows.height} px tall", button != null && button.isShown && button.getGlobalVisibleRect(Rect()))
            tap(button!!)
            val editor = { modify()!!.childFragmentManager.fragments.filterIsInstance<DatingProfileEditingFragment>().lastOrNull { it.isAdded } }
            assertTrue(TestApp.idleUntil { editor()?.view != null })
            return page(phase, editor()!!)
        }
        edit(DatingProfileEditingPhase.BIRTHDAY).let {
            it.findViewById<TextView>(R.id.birthday_year_edit_text).text = "1990"
            it.findViewById<TextView>(R.id.birthday_monthedit_text).text = "08"
            it.findViewById<TextView>(R.id.birthday_day_edit_text).text = "30"
            tap(it.findViewById(R.id.btn_main))
        }
        edit(DatingProfileEditingPhase.INTEREST_TAGS).let { choose(it, R.id.interest_tags_recycler_view, 0, 3); tap(it.findViewById(R.id.btn_main)) } // Travel off, Sports on
        val changed = { StandIn.call("GET", "api/user/profile?uid=$annId", null, bob)["profile"] }
        assertTrue(TestApp.idleUntil { changed()["interests"].asJsonArray.map { it["interest_id"].asString }.toSet() == setOf("music", "food", "sports") })
        assertEquals("1990-08-30", changed()["birthday"].asString)
    }

    @Test
    fun `J48 a friend request past the free limit leads to the app's paywall, which stays unpaid`() {
        val (_, bobId) = StandIn.userWithId("bob48@example.com", "Bob")
        val sheet = profileSheet(signedIn("ann48@example.com", "Ann"), bobId, "Bob")
        TestApp.idle(1000)
        sheet.requireView().findViewById<View>(R.id.btn_send_friend_request).performClick()
        assertTrue(TestApp.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_get_membership) != null })
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_get_membership).performClick() // the remote paywall is not ready: the app's own
        assertTrue(TestApp.idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.invalid_subscription_status) })
        assertTrue(!SharedPrefUtils.hasMembership())
    }
}
