package com.drasaren.tomodoko.ui.pops

import android.widget.TextView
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
}
