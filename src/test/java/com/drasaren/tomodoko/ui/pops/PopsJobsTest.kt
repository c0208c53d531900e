package com.drasaren.tomodoko.ui.pops

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.drasaren.tomodoko.ui.pops.prompt.PopsPromptBottomSheet
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.mbid.MBIDManager
import com.drasaren.tomodoko.utility.popup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PopsJobsTest {
    @Test
    fun `J44 the pops score comes from the server`() {
        val activity = TestApp.signedIn("popular@example.com")
        val handle = StandIn.call("PUT", "api/user/update", "{}", runBlocking { MBIDManager.getInstance(activity).getBFFToken() })["handle"].asString
        StandIn.call("POST", "api/user_relations/refer/propose", """{"referrer_handle":"$handle"}""", StandIn.user("invitee@example.com"))
        val pops = PopsFragment().also { it.popup(activity.supportFragmentManager) }
        assertTrue(TestApp.idleUntil { pops.view?.findViewById<TextView>(R.id.title_text_view)?.text?.startsWith("1 ") == true })
    }

    @Test
    fun `J45 the friend named in the pops prompt as the one who invited the user gets a pop`() {
        val bob = StandIn.user("bob45@example.com", "Bob")
        TestApp.signedIn("ann45@example.com", "Ann").finish()
        val ann = runBlocking { MBIDManager.getInstance(ApplicationProvider.getApplicationContext()).getBFFToken() }
        StandIn.call("POST", "api/user_relations/invite", """{"addressee_email":"ann45@example.com"}""", bob)
        StandIn.call("POST", "api/user_relations/invite", """{"addressee_email":"bob45@example.com"}""", ann)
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
}
