package com.drasaren.tomodoko.ui.block

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet
import com.drasaren.tomodoko.ui.profile.SignedInAppTest
import com.drasaren.tomodoko.utility.popup
import com.drasaren.tomodoko.utility.showProfileBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J19: blocking a friend from their profile, unblocking from the block list. */
@RunWith(RobolectricTestRunner::class)
class BlockJobsTest : SignedInAppTest() {
    /** Taps [id] in the menu that pops up last. */
    private fun menu(id: Int) {
        TestApp.idle()
        shadowOf(activity.application).latestPopupWindow.contentView.findViewById<View>(id).performClick()
        TestApp.idle()
    }

    /** Taps [id] in the shown dialog that has it. */
    private fun confirm(id: Int) {
        assertTrue(TestApp.idleUntil { ShadowDialog.getShownDialogs().any { it.findViewById<View>(id) != null } })
        ShadowDialog.getShownDialogs().last { it.findViewById<View>(id) != null }.findViewById<View>(id).performClick()
        TestApp.idle()
    }

    @Test
    fun `J19 blocks a friend and unblocks them`() {
        val (fay, fayProfile) = user("j19@block.test", "Fay")
        val (bob, bobProfile) = user("j19b@block.test", "Bob")
        val bobId = bobProfile["id"].asInt
        call("POST", "api/user_relations/invite", """{"addressee_handle":"${fayProfile["handle"].asString}"}""", bob)
        call("POST", "api/user_relations/accept", """{"addressee_uid":$bobId}""", fay)
        signIn("j19@block.test")
        assertTrue(TestApp.idleUntil { repo.friendList.value?.containsKey(bobId) == true })
        screen.showProfileBottomSheet(screen.childFragmentManager, repo.friendList.value!![bobId]!!.toShortProfile())
        TestApp.idle()
        val more = shown<ProfileBottomSheet>()!!.requireView().findViewById<View>(R.id.btnMore)
        assertTrue(TestApp.idleUntil { more.isVisible }) // the friend's actions are bound once the friend list is read
        more.performClick()
        menu(R.id.btn_block)
        confirm(R.id.btn_positive)
        assertTrue(TestApp.idleUntil { repo.friendList.value?.containsKey(bobId) == false })

        BlockListBottomSheet().popup(screen.childFragmentManager)
        TestApp.idle()
        val list = shown<BlockListBottomSheet>()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.getChildAt(0).findViewById<View>(R.id.btn_more).performClick()
        menu(R.id.btn_unblock)
        confirm(R.id.btnPositive)
        assertTrue(TestApp.idleUntil { list.childCount == 0 })
        assertEquals(0, call("GET", "api/user_relations/blocking/list", null, token()).asJsonArray.size())
    }
}
