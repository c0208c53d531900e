package com.drasaren.tomodoko.ui.profile

import android.view.View
import android.widget.EditText
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.ui.profile.timeline.comment.TimelineCommentBottomSheet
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
}
