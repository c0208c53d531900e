package com.drasaren.tomodoko.ui.profile

import android.view.View
import android.widget.EditText
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.ui.home.HomeFragment
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentBottomSheet
import com.drasaren.tomodoko.ui.profile.timeline.notification.SingleTimelineFragment
import com.drasaren.tomodoko.ui.profile.timeline.notification.TimelineNotificationFragment
import com.drasaren.tomodoko.ui.profile.timeline.tag.TimelineLocationTagFragment
import com.drasaren.tomodoko.ui.stay.uncehck.StaySearchFragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Timeline jobs J27-J29: a friend's stays on their profile sheet. */
@RunWith(RobolectricTestRunner::class)
class TimelineJobsTest : SignedInAppTest() {
    /** This device's user and a friend with a stay: the friend's token, uid and stay id. */
    private fun friendWithStay(email: String): Triple<String, Int, String> {
        val (me, myProfile) = user(email, "Me")
        val (bob, bobProfile) = user("b-$email", "Bob")
        StandIn.call("POST", "api/user_relations/invite", """{"addressee_handle":"${myProfile["handle"].asString}"}""", bob)
        StandIn.call("POST", "api/user_relations/accept", """{"addressee_uid":${bobProfile["id"].asInt}}""", me)
        val stay = StandIn.call("POST", "api/stays", """{"latitude":35.68,"longitude":139.76}""", bob)["id"].asString
        signIn(email)
        return Triple(bob, bobProfile["id"].asInt, stay)
    }

    private fun friendSheet(id: Int): View {
        assertTrue(TestApp.idleUntil { repo.friendList.value?.containsKey(id) == true })
        screen.showProfileBottomSheet(screen.childFragmentManager, repo.friendList.value!![id]!!.toShortProfile())
        TestApp.idle()
        val sheet = shown<ProfileBottomSheet>()!!.requireView()
        assertTrue(TestApp.idleUntil { sheet.findViewById<View>(R.id.btnMessage) != null })
        return sheet
    }

    @Test
    fun `J27 likes and comments a friend's stay`() {
        val (bob, bobId, stay) = friendWithStay("j27@timeline.test")
        val sheet = friendSheet(bobId)
        sheet.findViewById<View>(R.id.btnHeart).performClick()
        TestApp.idle()
        sheet.findViewById<View>(R.id.btnMessage).performClick()
        TestApp.idle()
        val comments = shown<TimelineCommentBottomSheet>()!!.requireView()
        comments.findViewById<EditText>(R.id.message_edit_text).setText("Nice place")
        comments.findViewById<View>(R.id.btn_send_message).performClick()
        TestApp.idle()
        val entry = StandIn.call("GET", "api/timeline/by?id=$stay", null, bob)["timeline"]
        assertTrue(entry["liked_by"].toString().contains("\"j27\""))
        assertTrue(entry["posts"].toString().contains("Nice place"))
    }

    @Test
    fun `J28 a friend's comment on the own stay shows as a notification that opens the post`() {
        val (me, _) = user("j28@timeline.test", "Me")
        val mine = StandIn.call("POST", "api/stays", """{"latitude":35.66,"longitude":139.70}""", me)["id"].asString
        StandIn.call("POST", "api/places/named_places", """{"name":"HOME","latitude":35.60,"longitude":139.60}""", me) // no new-user hint over the feed
        val (bob, _, _) = friendWithStay("j28@timeline.test")
        StandIn.call("POST", "api/timeline/post", """{"tid":"$mine","content":"Great view"}""", bob)
        val home = screen as HomeFragment
        val feed = (home.mbinding as FragmentHomeBinding).bottomSheetSocialFeed
        assertTrue(TestApp.idleUntil { feed.isVisible })
        TestApp.idle(1000)
        feed.findViewById<View>(R.id.btnNotification).performClick()
        TestApp.idle()
        val list = shown<TimelineNotificationFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestApp.idleUntil { texts(list).any { "Great view" in it.text } })
        list.tap(texts(list).first { "Great view" in it.text }.text.toString())
        val single = shown<SingleTimelineFragment>()!!.requireView()
        assertTrue(TestApp.idleUntil { texts(single).any { it.text.toString() == "Great view" } })
    }

    @Test
    fun `J29 names the own stay from the timeline with a place found by search`() {
        val bob = StandIn.user("b-j29@timeline.test", "Bob") // a place that the search knows
        StandIn.call("POST", "api/places/named_places", """{"name":"Tokyo Tower","latitude":35.6586,"longitude":139.7454}""", bob)
        StandIn.call("POST", "api/stays", """{"latitude":35.6586,"longitude":139.7454,"gis_place_id":"gis-tower"}""", bob)
        val stay = StandIn.call("POST", "api/stays", """{"latitude":35.6590,"longitude":139.7450}""", StandIn.user("j29@timeline.test"))["id"].asString
        signIn("j29@timeline.test")
        val sheet = selfSheet().requireView()
        val timeline = sheet.findViewById<RecyclerView>(R.id.recyclerView) // the user scrolls the sheet's timeline to the stay
        assertTrue(TestApp.idleUntil { timeline.scrollToPosition(timeline.adapter!!.itemCount - 1); sheet.findViewById<View>(R.id.btnLocationTag)?.isShown == true })
        TestApp.idle(1000)
        TestApp.tap(word(sheet, R.id.btnLocationTag, "Tag location"))
        TestApp.idle()
        val tag = shown<TimelineLocationTagFragment>()!!
        val page = tag.requireView()
        lateinit var camera: GoogleMap
        (tag.childFragmentManager.findFragmentById(R.id.tagMap) as SupportMapFragment).getMapAsync { camera = it }
        TestApp.idle()
        val (map, layer) = page.findViewById<View>(R.id.tagMap) to page.findViewById<View>(R.id.topLayerLayout)
        val zoom = camera.cameraPosition.zoom
        TestApp.dragMapEdge(page, map, layer, map.left + 1f, 10f, 90f) // down the map's left edge: it zooms out
        assertTrue(camera.cameraPosition.zoom < zoom)
        TestApp.tap(word(page, R.id.btnLocationTag, "Tag location"))
        TestApp.idle()
        val search = shown<StaySearchFragment>()!!.requireView()
        search.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).setText("tower")
        val results = search.findViewById<RecyclerView>(R.id.location_recyclerview)
        assertTrue(TestApp.idleUntil { texts(results).any { it.text.toString() == "Tokyo Tower" } })
        results.tap("Tokyo Tower")
        search.findViewById<View>(R.id.btn_confirm).performClick()
        assertTrue(TestApp.idleUntil { all(activity.supportFragmentManager).none { it is StaySearchFragment } })
        val place = StandIn.call("GET", "api/stays", null, token())["stays"].asJsonArray.first { it["id"].asString == stay }["place"]
        assertEquals("gis-tower", place["gis_place_id"].asString)
        assertTrue(TestApp.idleUntil { texts(timeline).any { "Tokyo Tower" in it.text } }) // the stay shows the picked place's name
    }
}
