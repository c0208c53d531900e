package com.drasaren.tomodoko.ui.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.drasaren.tomodoko.Device
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.ui.agentstatus.SearchFriendBottomSheet
import com.drasaren.tomodoko.ui.chat.RoomListBottomSheet
import com.drasaren.tomodoko.ui.component.BffCheckBox
import com.drasaren.tomodoko.ui.home.bottomsheet.socialfeed.SocialFeedFriendFilterFragment
import com.drasaren.tomodoko.ui.marker.AgentClusterView
import com.drasaren.tomodoko.ui.marker.SpecialLandmarkView
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet
import com.drasaren.tomodoko.ui.profile.adapter.TimelineAdapter
import com.drasaren.tomodoko.ui.profile.timeline.TimelineUiModel
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentBottomSheet
import com.drasaren.tomodoko.ui.setting.specialplace.SpecialPlacesBottomSheet
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.SphericalUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private val app: Context = ApplicationProvider.getApplicationContext()

    /**
     * Signs in and befriends each of [friends] (email to name), who share where they walk; then the app starts again: the home map.
     * [atHome]: the device is at the user's home place, where it reported them earlier today. [apart]: degrees north of each other, at [speed] m/s.
     */
    private fun homeWithFriends(
        email: String, vararg friends: Pair<String, String>, atHome: Boolean = false, apart: Double = 1.0, speed: Double = 1.2, then: (token: String, stay: String) -> Unit = { _, _ -> }
    ): Pair<HomeFragment, FragmentHomeBinding> {
        val tokens = friends.map { (mail, name) -> StandIn.user(mail, name) }
        TestApp.signedIn(email, "Me").finish()
        val me = runBlocking { MBIDManager.getInstance(app).getBFFToken() }
        StandIn.call("POST", "api/places/named_places", """{"name":"HOME","latitude":35.66,"longitude":139.75}""", me)
        if (atHome) {
            StandIn.call("POST", "api/user_status/update", """{"latitude":35.66,"longitude":139.75,"battery_percentage":90,"is_charging":false,"speed":0,"bearing":0,"motion":"still"}""", me)
            Device.at(app, 35.66, 139.75)
        }
        tokens.forEachIndexed { i, token ->
            StandIn.befriend(token, friends[i].first, me, email)
            val status = StandIn.call("POST", "api/user_status/update", """{"latitude":${35.6586 + i * apart},"longitude":139.7454,"battery_percentage":${77 + i},"is_charging":false,"speed":$speed,"bearing":90,"motion":"walking"}""", token)
            then(token, status["db_stay_id"].asString)
        }
        val activity = TestApp.start()
        TestApp.idleUntil { TestApp.nav(activity).currentDestination?.id == R.id.homeFragment }
        val home = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.fragments.first() as HomeFragment
        TestApp.idleUntil { home.viewModel.agentReferList.value?.size == friends.size }
        TestApp.idle(1000) // a button takes a tap a second after the last one
        return home to home.mbinding as FragmentHomeBinding
    }

    /** The friend status list as the user opens it from the map. */
    private fun friendList(home: HomeFragment, binding: FragmentHomeBinding): View {
        binding.btnFriendStatus.performClick()
        val sheet = { home.childFragmentManager.fragments.filterIsInstance<SearchFriendBottomSheet>().singleOrNull()?.view }
        TestApp.idleUntil { sheet()?.let { rows(it).isNotEmpty() } == true } // it lists the friends (later under load)
        TestApp.idle(500)
        return sheet()!!
    }

    /** The list's friend rows by the name they show. */
    private fun rows(sheet: View) = sheet.findViewById<RecyclerView>(R.id.mainRecyclerView).children
        .filter { it.findViewById<TextView>(R.id.name_text_view) != null }
        .associateBy { it.findViewById<TextView>(R.id.name_text_view).text.toString() }

    /** The map's top left, between the zoom strip and the dating map's button, above it: where a marker is dragged to be touched. */
    private fun FragmentHomeBinding.clearSpot() = listOf(dragToZoomLayoutLeft, btnDatingMap).map { Rect().also(it::getGlobalVisibleRect) }.let { (l, d) -> Point((l.right + d.left) / 2, d.top / 2) }

    /** Taps [button] at its centre as the user does (a down and an up), where it shows: no sheet of the map lies over it. */
    private fun FragmentHomeBinding.tap(button: View) {
        val at = Rect(0, 0, button.width, button.height).also { mainLayout.offsetDescendantRectToMyCoords(button, it) }
        val top = mainLayout.children.last { it.isShown && Rect().also(it::getHitRect).contains(at.centerX(), at.centerY()) }
        assertTrue("$top lies over ${at.centerX()},${at.centerY()}", top.findViewById<View>(button.id) === button)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { mainLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at.exactCenterX(), at.exactCenterY(), 0)) }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the drag-to-zoom feedback is drawn
    fun `J8 friends show on the map with battery and motion, focus and next-previous step through them`() {
        val (home, binding) = homeWithFriends("tom@example.com", "amy8@example.com" to "Amy", "ben8@example.com" to "Ben", atHome = true)
        val self = binding.btnSelfProfile // the own picture shows in it: with no picture yet, the initial of "Me" on its tint
        val drawn = Bitmap.createBitmap(self.width, self.height, Bitmap.Config.ARGB_8888).also { self.draw(Canvas(it)) }
        assertEquals(listOf(true, "m", 255), listOf(self.isShown, self.findViewById<TextView>(R.id.initChar_text_view).text.toString(), Color.alpha(drawn.getPixel(4, self.height / 2))))
        assertTrue(TestApp.idleUntil { binding.mapOverlayView.children.any { it is SpecialLandmarkView && Regex("\\d\\d:\\d\\d") in it.binding.lastVisitedTextView.text } }) // home, visited today at its time
        assertEquals(binding.mainLayout.height, binding.map.height) // the map fills the screen under the sheets
        val (left, right) = binding.dragToZoomLayoutLeft to binding.dragToZoomLayoutRight // drag-to-zoom's strips lie along the map's edges
        val map = binding.map
        assertEquals(listOf(0, 28, map.width - 28, 28, 0, 0, map.height, map.height), listOf(left.left, left.width, right.left, right.width, left.top, right.top, left.height, right.height))
        val zoom = home.mGoogleMap!!.cameraPosition.zoom
        fun drag(x: Float, vararg moves: Pair<Int, Float>) = moves.forEach { (action, y) -> binding.mainLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0)) }
        drag(1f, MotionEvent.ACTION_DOWN to 20f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 100f) // down the map's left edge
        TestApp.idle(500) // the zoom's feedback hides
        assertTrue(home.mGoogleMap!!.cameraPosition.zoom < zoom)
        drag(310f, MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 100f) // down its right edge, under the top row's buttons: the feedback bulges from the screen's right edge
        assertTrue(TestApp.idleUntil { (binding.topLayerLayout.background as? BitmapDrawable)?.bitmap?.let { Color.alpha(it.getPixel(315, 100)) > 0 } == true })
        val layer = binding.topLayerLayout // the top layer that draws it lies over the map, with its bounds
        assertEquals(listOf(true, map.left, map.top, map.width, map.height), listOf(layer.isShown, layer.left, layer.top, layer.width, layer.height))
        drag(310f, MotionEvent.ACTION_UP to 100f)
        TestApp.idle(500)
        rows(friendList(home, binding)).getValue("Amy").performClick()
        TestApp.idleUntil { home.viewModel.focusedAgent.value?.let { binding.mapOverlayView.getAgentMarker(it.uid) } != null }
        val amy = home.viewModel.focusedAgent.value!!
        val markerOnMap = { // the focused friend's marker lies on the map, above the sheets over it, the friend's picture drawn over the friend's point
            val friend = home.viewModel.focusedAgent.value!!
            binding.mapOverlayView.getAgentMarker(friend.uid)?.let {
                val point = home.mGoogleMap!!.projection.toScreenLocation(friend.position)
                val (onMap, picture) = Rect().also { r -> binding.map.getGlobalVisibleRect(r) } to Rect().also { r -> it.binding.agentBody.getGlobalVisibleRect(r) }
                it.y >= 0 && it.y + it.height <= binding.map.height - binding.map.paddingBottom && picture.contains(onMap.left + point.x, onMap.top + point.y)
            } == true
        }
        assertEquals("Amy", amy.name)
        assertTrue(binding.bottomSheetChat.isShowing() && "Amy" in binding.bottomSheetChat.binding.sendMessageTextView.text)
        assertTrue(TestApp.idleUntil { !binding.btnCollapseOptions.isShown }) // with a friend focused, the map's options are hidden
        assertEquals(LatLng(35.6586, 139.7454), home.mGoogleMap!!.cameraPosition.target)
        assertTrue(TestApp.idleUntil(done = markerOnMap)) // her marker follows the camera's moves (the drags' zooms, the focus)
        val marker = binding.mapOverlayView.getAgentMarker(amy.uid)!!
        assertEquals("77%", marker.findViewById<TextView>(R.id.batteryPctTextView).text.toString())
        assertEquals("walking", marker.agent.physicalActivity)
        val focus = mutableListOf<String?>() // each friend (or none) that the focus passes through, as the map's collectors see it
        val watchFocus = { skip: Int -> focus.clear(); CoroutineScope(Dispatchers.Unconfined).launch { home.viewModel.focusedAgent.drop(skip).collect { if (focus.lastOrNull() != it?.name) focus += it?.name } } }
        val watch = watchFocus(0)
        val aboveSheet = { v: View -> v.isShown && binding.bottomSheetChat.isShowing() && Rect().also(v::getGlobalVisibleRect).bottom <= Rect().also(binding.bottomSheetChat::getGlobalVisibleRect).top }
        assertTrue("next above her sheet", TestApp.idleUntil { aboveSheet(binding.btnNextAgent) }) // the buttons follow the sheet as it slides in
        binding.tap(binding.btnNextAgent)
        TestApp.idleUntil { home.viewModel.focusedAgent.value?.name == "Ben" }
        TestApp.idleUntil { home.mGoogleMap!!.cameraPosition.target == LatLng(35.6586 + 1, 139.7454) }
        assertEquals(LatLng(35.6586 + 1, 139.7454), home.mGoogleMap!!.cameraPosition.target)
        val ben = home.viewModel.focusedAgent.value!!
        assertTrue(TestApp.idleUntil(done = markerOnMap))
        assertEquals(View.VISIBLE, binding.btnPreviousAgent.visibility)
        assertTrue("previous above his sheet (sheet shown: ${binding.bottomSheetChat.isShowing()})", TestApp.idleUntil { aboveSheet(binding.btnPreviousAgent) })
        binding.tap(binding.btnPreviousAgent)
        assertTrue(TestApp.idleUntil { home.viewModel.focusedAgent.value?.name == "Amy" })
        watch.cancel()
        assertEquals("next and previous move the focus without ending it, which hides her sheet", listOf("Amy", "Ben", "Amy"), focus)
        val picks = watchFocus(0) // Ben, then Amy, picked from the list while the other is focused: the focus moves without ending (an ended focus hides the sheet)
        for (name in listOf("Ben", "Amy")) {
            rows(friendList(home, binding)).getValue(name).performClick()
            TestApp.idleUntil { home.viewModel.focusedAgent.value?.name == name && binding.btnCheckTimeline.isShown }
            TestApp.idle(1000) // a late end of the focus would land by now
            assertTrue("$name picked from the list: focused=${home.viewModel.focusedAgent.value?.name} sheet=${binding.bottomSheetChat.isShowing()} timeline shown=${binding.btnCheckTimeline.isShown} seen=$focus",
                home.viewModel.focusedAgent.value?.name == name && binding.bottomSheetChat.isShowing() && binding.btnCheckTimeline.isShown)
        }
        picks.cancel()
        assertEquals("a pick from the list moves the focus without ending it", listOf("Amy", "Ben", "Amy"), focus)
        assertTrue(TestApp.idleUntil(done = markerOnMap))
        TestApp.tap(binding.btnCheckTimeline) // her Timeline opens her profile sheet
        val profile = { home.childFragmentManager.fragments.filterIsInstance<ProfileBottomSheet>().singleOrNull() }
        assertTrue(TestApp.idleUntil { profile()?.targetProfile?.id == amy.uid && "Amy" in profile()!!.requireView().texts() })
        profile()!!.dismiss()
        TestApp.idle(1000)
        val (timeline, place, sheet) = listOf(binding.btnCheckTimeline, binding.btnSpecialPlace, binding.bottomSheetChat).map { v -> Rect().also { v.getGlobalVisibleRect(it) } }
        assertTrue("Timeline $timeline stands over the special place button $place, not above her sheet $sheet", timeline.bottom <= sheet.top && !Rect.intersects(timeline, place))
        binding.tap(binding.btnSpecialPlace) // above the feed, clear of her Timeline, previous and next, which stand above her sheet: the special places open
        assertTrue("the special place button opened ${home.childFragmentManager.fragments}", TestApp.idleUntil { home.childFragmentManager.fragments.any { it is SpecialPlacesBottomSheet } })
        home.childFragmentManager.fragments.filterIsInstance<SpecialPlacesBottomSheet>().single().dismiss()
        TestApp.idle()
        val back = home.requireActivity().onBackPressedDispatcher
        back.onBackPressed() // Back, as the system's: the friend's sheet closes, then the focus stops
        assertTrue(TestApp.idleUntil { !binding.bottomSheetChat.isShowing() })
        assertTrue(TestApp.idleUntil { !binding.btnCheckTimeline.isShown }) // her Timeline, previous and next hide with her sheet
        back.onBackPressed()
        assertTrue(TestApp.idleUntil { home.viewModel.focusedAgent.value == null })
        assertTrue(!shadowOf(home.requireActivity()).isTaskMovedToBack) // the app stays in front
        assertTrue(!binding.btnNewUserInstruction.isShown) // with friends and a place, no new-user instruction
        Device.at(app, 35.67, 139.75) // the user walks 1 km north: their own marker no longer lies over home's
        assertTrue(TestApp.idleUntil { home.viewModel.selfAgent.value?.position == LatLng(35.67, 139.75) })
        val spot = binding.clearSpot()
        val over = binding.mainLayout.children.last { it.isShown && Rect().also(it::getGlobalVisibleRect).contains(spot.x, spot.y) }
        assertTrue("$over lies over the map's top left $spot", over.findViewById<View>(R.id.map_overlay_view) === binding.mapOverlayView) // not the peeking feed
        val touches = watchFocus(1) // a touch on Amy's marker focuses her, then one on Ben's while she is focused moves the focus to him
        for (friend in listOf(amy, ben)) {
            val picture = { binding.mapOverlayView.getAgentMarker(friend.uid)?.binding?.profilePicture }
            TestApp.dragMap(home.mGoogleMap!!, friend.position, spot, picture) // the map dragged until the marker lies at the map's top left
            TestApp.tap(picture()!!) // the friend's picture on the map: that friend is focused, and the friend's sheet shows
            TestApp.idleUntil { home.viewModel.focusedAgent.value?.uid == friend.uid && binding.bottomSheetChat.isShowing() }
            TestApp.idle(1000) // a late end of the focus would land by now
            assertTrue("${friend.name}'s marker touched: focused=${home.viewModel.focusedAgent.value?.name} sheet=${binding.bottomSheetChat.isShowing()} seen=$focus",
                home.viewModel.focusedAgent.value?.uid == friend.uid && binding.bottomSheetChat.isShowing() && friend.name in binding.bottomSheetChat.binding.sendMessageTextView.text)
        }
        touches.cancel()
        assertEquals("a touch on another friend's marker moves the focus without ending it", listOf("Amy", "Ben"), focus)
        back.onBackPressed() // Back closes his sheet, he stays focused, and the feed peeks again
        assertTrue(TestApp.idleUntil { !binding.bottomSheetChat.isShowing() && binding.bottomSheetSocialFeed.isShowing() })
        // the peeking feed pads this small screen's map up to its top rows, and a landmark focused over it would lie below the map
        // (and leave it at the next cluster run): the user closes the feed
        TestApp.tap(binding.bottomSheetSocialFeed.findViewById(R.id.btnClose))
        assertTrue(TestApp.idleUntil { !binding.bottomSheetSocialFeed.isShowing() })
        val homeMark = { binding.mapOverlayView.children.filterIsInstance<SpecialLandmarkView>().firstOrNull()?.binding }
        TestApp.dragMap(home.mGoogleMap!!, LatLng(35.66, 139.75), spot) { homeMark()?.landmarkImageView } // home's landmark dragged to the same spot
        TestApp.tap(homeMark()!!.landmarkImageView) // home's landmark: his focus ends, and its panel shows its setting button
        val panel = TestApp.idleUntil { home.viewModel.focusedAgent.value == null && homeMark()?.btnSetting?.isShown == true }
        assertTrue("home touched: focused=${home.viewModel.focusedAgent.value?.name} setting=${homeMark()?.btnSetting?.isShown}", panel)
        TestApp.idle(1000) // the panel settles
        TestApp.tap(homeMark()!!.btnSetting) // the setting button opens the landmark's sheet
        assertTrue(TestApp.idleUntil { binding.bottomSheetSpecialLandmark.isShowing() })
        back.onBackPressed() // Back closes it
        assertTrue(TestApp.idleUntil { !binding.bottomSheetSpecialLandmark.isShowing() })
        TestApp.idle(1000)
        binding.tap(binding.btnChat) // above the feed that peeks for a user with a place, chat opens the room list
        assertTrue(TestApp.idleUntil { home.childFragmentManager.fragments.any { it is RoomListBottomSheet } })
        home.childFragmentManager.fragments.filterIsInstance<RoomListBottomSheet>().single().dismiss()
        rows(friendList(home, binding)).getValue("Amy").performClick() // Amy, focused again, is blocked from her profile sheet's More
        assertTrue(TestApp.idleUntil { binding.bottomSheetChat.isShowing() && binding.btnCheckTimeline.isShown })
        TestApp.tap(binding.btnCheckTimeline)
        assertTrue(TestApp.idleUntil { profile()?.requireView()?.findViewById<View>(R.id.btnMore)?.isShown == true })
        TestApp.tap(profile()!!.requireView().findViewById(R.id.btnMore))
        val more = { shadowOf(home.requireActivity().application).latestPopupWindow?.contentView?.findViewById<View>(R.id.btn_block) }
        assertTrue(TestApp.idleUntil { more() != null })
        TestApp.tap(more()!!)
        TestApp.idle()
        TestApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive))
        assertTrue(TestApp.idleUntil { home.viewModel.focusedAgent.value == null }) // she leaves the map, and the focus ends
        assertTrue("her sheet stays after her focus ends", TestApp.idleUntil(5000) { !binding.bottomSheetChat.isShowing() })
        TestApp.idle(1000)
        binding.tap(binding.btnChat) // chat opens the room list again
        assertTrue(TestApp.idleUntil { home.childFragmentManager.fragments.any { it is RoomListBottomSheet } })
    }

    @Test
    fun `J8 a friend's marker travels to each point the friend reports, then rests`() {
        var walt = ""
        val (home, binding) = homeWithFriends("vera@example.com", "walt8@example.com" to "Walt", atHome = true) { token, _ -> walt = token }
        val marker = { binding.mapOverlayView.getAgentMarker(home.viewModel.displayingAgents.value.single().uid) }
        assertTrue(marker()?.isShown == true) // he shows on her map, 450 m from her
        ShadowChoreographer.setPaused(true) // frames follow the clock, which runs in small steps below: a move that plays again, each time more often than the last, never ends
        for (north in listOf(0.0004, 0.0008)) { // he walks 44 m north and reports it, twice
            val to = LatLng(35.6586 + north, 139.7454)
            StandIn.call("POST", "api/user_status/update", """{"latitude":${to.latitude},"longitude":${to.longitude},"battery_percentage":77,"is_charging":false,"speed":1.2,"bearing":0,"motion":"walking"}""", walt)
            val wall = System.currentTimeMillis() + 20_000
            while (marker()?.agent?.position != to && System.currentTimeMillis() < wall) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); Thread.sleep(20) }
            val moving = marker()!!
            assertEquals("his report reaches her map, and his marker moves", listOf(to, 1), listOf(moving.agent.position, moving.animationTasks.size))
            val end = SystemClock.uptimeMillis() + (moving.animationTasks.single().second ?: 180) + 500 // the move's time, and 0.5 s more
            val stands = { SphericalUtil.computeDistanceBetween(moving.coordinateOnMap, to) < 1 && moving.animationTasks.isEmpty() }
            while (!stands() && SystemClock.uptimeMillis() < end) ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            assertTrue("his marker at ${moving.coordinateOnMap}, not $to, or moves left queued: ${moving.animationTasks.size}", stands())
        }
    }

    @Test
    fun `J9 friend status list finds a friend by name and nothing for an unknown name`() {
        val (home, binding) = homeWithFriends("sue@example.com", "amy9@example.com" to "Amy", "ben9@example.com" to "Ben")
        TestApp.tap(binding.btnCollapseOptions) // one touch opens the map's options, the invitation among them
        assertTrue(TestApp.idleUntil { binding.btnInvitation.isShown })
        val sheet = friendList(home, binding)
        assertEquals(listOf("Amy", "Ben"), rows(sheet).keys.sorted())
        val query = sheet.findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
        query.setText("Amy")
        TestApp.idle(1000)
        assertEquals(listOf("Amy"), rows(sheet).keys.toList())
        query.setText("Zed")
        TestApp.idle(1000)
        assertEquals(emptyList<String>(), rows(sheet).keys.toList())
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> children.flatMap { it.texts() }.toList()
        else -> emptyList()
    }

    @Test
    fun `J10 social feed lists the friend's post`() {
        val (home, binding) = homeWithFriends("una@example.com", "amy10@example.com" to "Amy", "ben10@example.com" to "Ben", apart = 0.0003, speed = 0.0) { token, stay -> // standing 33 m apart
            StandIn.call("POST", "api/timeline/post", """{"tid":"$stay","content":"Lunch at the tower"}""", token)
        }
        TestApp.idleUntil { binding.bottomSheetSocialFeed.isVisible }
        val feed = binding.bottomSheetSocialFeed.findViewById<RecyclerView>(R.id.socialFeedRecyclerView).adapter as TimelineAdapter
        val posters = { feed.currentList.filterIsInstance<TimelineUiModel.LocationItem>().mapNotNull { it.targetProfile?.name }.toSet() } // whose stays the feed lists
        TestApp.idleUntil { posters() == setOf("Amy", "Ben") }
        assertEquals(setOf("Amy", "Ben"), posters())
        rows(friendList(home, binding)).getValue("Amy").performClick() // Amy focused: her sheet, with her marker, Timeline, previous and next above it
        val rect = { v: View -> Rect().also(v::getGlobalVisibleRect) }
        val covered = { listOf(R.id.btnClose, R.id.btnNotification).map { binding.bottomSheetSocialFeed.findViewById<View>(it) }.filter { it.isShown }.flatMap { f -> listOf(binding.btnPreviousAgent, binding.btnCheckTimeline, binding.btnNextAgent).filter { Rect.intersects(rect(f), rect(it)) }.map { "${app.resources.getResourceEntryName(f.id)}${rect(f)} x ${app.resources.getResourceEntryName(it.id)}${rect(it)}" } } }
        val above = { v: View? -> v != null && v.isShown && binding.bottomSheetChat.isShowing() && rect(v).bottom <= rect(binding.bottomSheetChat).top }
        val shown = { listOf(above(binding.btnCheckTimeline), above(binding.mapOverlayView.getAgentMarker(home.viewModel.focusedAgent.value?.uid ?: 0)?.binding?.agentBody), covered()) }
        TestApp.idleUntil { shown() == listOf(true, true, emptyList<String>()) }
        TestApp.idle(1000) // the sheets settle
        assertEquals("Timeline and her marker above her sheet, and none of her buttons over the feed's Close or bell", listOf(true, true, emptyList<String>()), shown())
        home.requireActivity().onBackPressedDispatcher.onBackPressed() // her sheet closes: the feed peeks again
        assertTrue(TestApp.idleUntil { !binding.bottomSheetChat.isShowing() && binding.bottomSheetSocialFeed.isShowing() && binding.bottomSheetSocialFeed.isVisible })
        val filter = { home.childFragmentManager.fragments.filterIsInstance<SocialFeedFriendFilterFragment>().single().requireView() }
        val rows = { // the feed's friend filter, opened from the feed sheet: its rows by name
            TestApp.tap(binding.bottomSheetSocialFeed.findViewById(R.id.btnFilter))
            TestApp.idle(1500)
            filter().findViewById<RecyclerView>(R.id.recyclerView).children.associateBy { it.findViewById<TextView>(R.id.agentNameTextView).text.toString() }
        }
        TestApp.tap(rows().getValue("Ben").findViewById(R.id.agentNameTextView)) // Ben unticked and confirmed: the feed lists Amy alone
        TestApp.idle(1000)
        TestApp.tap(filter().findViewById(R.id.btnConfirm))
        TestApp.idleUntil { posters() == setOf("Amy") }
        assertEquals(setOf("Amy"), posters())
        TestApp.idle(1000)
        assertEquals(mapOf("Amy" to true, "Ben" to false), rows().mapValues { it.value.findViewById<BffCheckBox>(R.id.checkbox).isChecked }) // reopened: Ben stays unticked
        TestApp.tap(filter().findViewById(R.id.btnClose))
        TestApp.idle(1000)
        assertNotNull("the notification button's icon", binding.bottomSheetSocialFeed.findViewById<ImageView>(R.id.btnNotification).drawable)
        binding.bottomSheetSocialFeed.findViewById<View>(R.id.btnMessage).performClick() // the stay's posts: 1
        TestApp.idle(2000)
        val posts = home.childFragmentManager.fragments.filterIsInstance<TimelineCommentBottomSheet>().single().requireView().texts()
        assertTrue(posts.toString(), "Lunch at the tower" in posts && posts.any { it.startsWith("Amy") })
        home.childFragmentManager.fragments.filterIsInstance<TimelineCommentBottomSheet>().single().dismiss()
        val back = home.requireActivity().onBackPressedDispatcher
        back.onBackPressed() // Amy's focus ends
        assertTrue(TestApp.idleUntil { home.viewModel.focusedAgent.value == null })
        TestApp.dragMapEdge(binding.mainLayout, binding.map, binding.topLayerLayout, 1f, 20f, 100f) // down the map's left edge: it zooms out, Amy and Ben one cluster
        val (ben, spot) = home.viewModel.displayingAgents.value.single { it.name == "Ben" } to binding.clearSpot()
        val cluster = { binding.mapOverlayView.children.filterIsInstance<AgentClusterView>().firstOrNull()?.binding?.markerBackground }
        TestApp.dragMap(home.mGoogleMap!!, ben.position, spot, cluster) // the cluster dragged clear of the buttons lifted above the feed
        TestApp.tap(cluster()!!) // its sheet opens, the map zoomed in on the two
        assertTrue(TestApp.idleUntil { binding.bottomSheetCluster.isShowing })
        val picture = { binding.mapOverlayView.getAgentMarker(ben.uid)?.binding?.profilePicture }
        TestApp.dragMap(home.mGoogleMap!!, ben.position, spot, picture) // Ben's marker dragged to the same spot, clear of the buttons over the cluster's sheet
        TestApp.tap(picture()!!) // he is focused, his sheet shows, and the feed stays hidden under it
        val focused = { listOf(home.viewModel.focusedAgent.value?.name, binding.bottomSheetSocialFeed.isShowing(), above(binding.btnCheckTimeline), covered()) }
        TestApp.idleUntil { focused() == listOf("Ben", false, true, emptyList<String>()) }
        TestApp.idle(1000) // the sheets settle
        assertEquals("Ben focused from his marker with the cluster's sheet open: the feed hidden, his Timeline above his sheet, none of his buttons over its Close or bell", listOf("Ben", false, true, emptyList<String>()), focused())
        back.onBackPressed() // his sheet closes: the feed peeks again, and its Close closes it
        assertTrue(TestApp.idleUntil { !binding.bottomSheetChat.isShowing() && binding.bottomSheetSocialFeed.isShowing() })
        TestApp.tap(binding.bottomSheetSocialFeed.findViewById(R.id.btnClose))
        assertTrue(TestApp.idleUntil { !binding.bottomSheetSocialFeed.isShowing() })
    }
}
