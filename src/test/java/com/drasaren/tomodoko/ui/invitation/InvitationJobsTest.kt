package com.drasaren.tomodoko.ui.invitation

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.ui.invitation.friendrequest.UserSearchResultFragment
import com.drasaren.tomodoko.ui.profile.SignedInAppTest
import com.drasaren.tomodoko.utility.popup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Friends and invitations, jobs J14-J19: the add-friend hub and what it opens. */
@RunWith(RobolectricTestRunner::class)
class InvitationJobsTest : SignedInAppTest() {
    private fun hub(): InvitationBottomSheet {
        InvitationBottomSheet().popup(screen.childFragmentManager)
        TestApp.idle()
        return shown()!!
    }

    private fun InvitationBottomSheet.lookUp(handle: String) {
        requireView().findViewById<EditText>(R.id.inputEditText).setText(handle)
        requireView().findViewById<View>(R.id.btnConfirmInput).performClick()
        TestApp.idle()
    }

    @Test
    fun `J14 sends a friend request by handle`() {
        signIn("j14@invite.test")
        val (bob, bobProfile) = user("j14b@invite.test", "Bob")
        val hub = hub()
        hub.lookUp("no-such-handle")
        // The server's 40400 (no such user) shows the text the hub gives that code.
        assertEquals(activity.getString(R.string.find_user_is_already_friend), hub.requireView().findViewById<TextView>(R.id.findProfileErrorTextView).text)
        hub.lookUp(bobProfile["handle"].asString)
        shown<UserSearchResultFragment>()!!.requireView().findViewById<View>(R.id.btnSendRequest).performClick()
        TestApp.idle()
        assertTrue(StandIn.call("GET", "api/user_relations/pending_list", null, bob).toString().contains("j14@invite.test"))
    }

    @Test
    fun `J15 accepts a friend request`() {
        signIn("j15@invite.test")
        val (bob, _) = user("j15b@invite.test", "Bob")
        StandIn.call("POST", "api/user_relations/invite", """{"addressee_handle":"${repo.userProperty.value!!.handle}"}""", bob)
        val hub = hub()
        hub.requireView().findViewById<View>(R.id.btnAccept).performClick()
        assertTrue(TestApp.idleUntil { hub.requireView().findViewById<View>(R.id.btnAccept) == null }) // the request leaves the list
        assertTrue(StandIn.call("GET", "api/user_relations/friend_list", null, bob).toString().contains("j15@invite.test"))
    }
}
