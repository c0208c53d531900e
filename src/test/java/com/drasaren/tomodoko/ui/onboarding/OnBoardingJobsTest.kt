package com.drasaren.tomodoko.ui.onboarding

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.os.PowerManager
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.ui.invitation.friendrequest.UserSearchResultFragment
import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendFragment
import com.drasaren.tomodoko.ui.onboarding.addfriend.AddFirstFriendInstructionFragment
import com.drasaren.tomodoko.ui.onboarding.complete.CompleteOnBoardingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.PermissionsRequest
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class OnBoardingJobsTest {
    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private lateinit var activity: MainActivity
    private var asked: PermissionsRequest? = null

    /** The resumed screen of [type], if one shows; answers the system's permission dialog first: the user declines. */
    private fun <T : Fragment> shown(type: Class<T>): T? {
        shadowOf(activity).lastRequestedPermission?.takeIf { it !== asked }?.let {
            asked = it
            activity.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, IntArray(it.requestedPermissions.size) { PERMISSION_DENIED })
        }
        return all(activity.supportFragmentManager).filterIsInstance(type).lastOrNull { it.isResumed }
    }

    /** Olly ([email]) signs in anew, names himself and reaches the add-first-friend page: its view. */
    private fun toAddFirstFriend(email: String): View {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The device: battery optimization off and motion allowed; the user declines contacts when asked.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
        shadowOf(app).grantPermissions(Manifest.permission.ACTIVITY_RECOGNITION)
        activity = TestApp.signedIn(email, name = null)
        TestApp.idleUntil { activity.findViewById<View>(R.id.nameEditText) != null }
        activity.findViewById<EditText>(R.id.nameEditText).setText("Olly")
        activity.findViewById<View>(R.id.btnConfirmName).performClick()
        val pager = activity.findViewById<ViewPager2>(R.id.onBoardingViewPager)
        TestApp.idleUntil { pager.currentItem == 1 }
        assertEquals(1, pager.currentItem)

        TestApp.idleUntil { shown(AddFirstFriendInstructionFragment::class.java) != null }
        shown(AddFirstFriendInstructionFragment::class.java)!!.requireView().findViewById<View>(R.id.btnNext).performClick()
        assertTrue(TestApp.idleUntil { shown(AddFirstFriendFragment::class.java) != null })
        return shown(AddFirstFriendFragment::class.java)!!.requireView()
    }

    @Test
    fun `J5 onboarding sets the name, finds a friend by handle and ends on the map, as the next start opens it`() {
        val bob = StandIn.profile(StandIn.user("bob@example.com", "Bob"))["handle"].asString
        val addFriend = toAddFirstFriend("olly@example.com")
        val confirm = addFriend.findViewById<View>(R.id.btnConfirmInput)
        assertTrue("Confirm shown before the handle field was touched", !confirm.isShown)
        TestApp.tap(addFriend.findViewById(R.id.inputEditText)) // the field touched: its actions show, Skip gives way
        assertTrue(TestApp.idleUntil { confirm.isShown && !addFriend.findViewById<View>(R.id.btnSkip).isShown })
        addFriend.findViewById<EditText>(R.id.inputEditText).setText(bob)
        confirm.performClick()
        assertTrue(TestApp.idleUntil { shown(UserSearchResultFragment::class.java) != null }) // Bob's profile, to send a request
        addFriend.findViewById<View>(R.id.btnClearFocus).performClick()
        assertTrue(TestApp.idleUntil { !confirm.isShown }) // the field left: its actions hide
        addFriend.findViewById<View>(R.id.btnSkip).performClick()

        assertTrue(TestApp.idleUntil { shown(CompleteOnBoardingFragment::class.java) != null })
        shown(CompleteOnBoardingFragment::class.java)!!.requireView().findViewById<View>(R.id.btnStart).performClick()
        val nav = TestApp.nav(activity)
        assertTrue(TestApp.idleUntil { nav.currentDestination?.id == R.id.startUsingFragment })
        TestApp.idle()
        activity.findViewById<View>(R.id.btnStart).performClick()
        assertTrue(TestApp.idleUntil { nav.currentDestination?.id == R.id.homeFragment })

        val next = TestApp.nav(TestApp.start())
        TestApp.idleUntil { next.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, next.currentDestination?.id)
    }

    @Test
    fun `J5 a friend request declined, then kept with No, stays pending and makes no friend`() {
        val cleo = StandIn.user("cleo@example.com", "Cleo")
        StandIn.user("olly5@example.com")
        StandIn.call("POST", "api/user_relations/invite", """{"addressee_email":"olly5@example.com"}""", cleo)
        val addFriend = toAddFirstFriend("olly5@example.com")
        val list = addFriend.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(TestApp.idleUntil { // Cleo's request, last in the list: Olly scrolls down to it
            list.scrollToPosition(list.adapter!!.itemCount - 1)
            addFriend.findViewById<View>(R.id.btnDecline)?.isShown == true
        })
        addFriend.findViewById<View>(R.id.btnDecline).performClick()
        TestApp.idle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_negative).performClick() // "Decline Cleo's request?" No
        TestApp.idle(2000)
        val friends = StandIn.call("GET", "api/user_relations/friend_list", null, cleo).toString()
        val requested = StandIn.call("GET", "api/user_relations/requested_list", null, cleo).toString()
        assertTrue("Olly became Cleo's friend after No", "Olly" !in friends && "Olly" in requested)
    }
}
