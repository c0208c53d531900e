package com.drasaren.tomodoko.ui.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.drasaren.tomodoko.Device
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.StandIn
import com.drasaren.tomodoko.get
import com.drasaren.tomodoko.data.user.AgentProfile
import com.drasaren.tomodoko.ui.invitation.friendrequest.UserSearchResultFragment
import com.drasaren.tomodoko.TestApp
import com.drasaren.tomodoko.data.repo.UserRepository
import com.drasaren.tomodoko.ui.profile.ProfileBottomSheet
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchJobsTest {
    private val app: Context = ApplicationProvider.getApplicationContext()

    /** The app started again as Android starts it for [intent] (a tapped link, notification, widget or shortcut). */
    private fun startWith(intent: Intent): MainActivity {
        TestApp.newProcess()
        Device.prepare(app)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get().also { TestApp.idle() }
    }

    @Test
    fun `J6 a profile deep link opens the signed-in user's own profile`() {
        TestApp.signedIn("dee@example.com", "Dee").finish()
        val activity = startWith(Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.example/profile")))
        TestApp.idleUntil { TestApp.nav(activity).currentDestination?.id == R.id.homeFragment }
        val home = activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.fragments.first()
        assertTrue(TestApp.idleUntil { home.childFragmentManager.fragments.any { it is ProfileBottomSheet } })
        val sheet = home.childFragmentManager.fragments.filterIsInstance<ProfileBottomSheet>().single()
        assertEquals(UserRepository.getInstance(app).userProperty.value!!.id, sheet.targetProfile!!.id)
        assertTrue(activity.launchEvent.isConsumed)
        val zoe = StandIn.profile(StandIn.user("zoe6@example.com", "Zoe"))["handle"].asString
        val linked = startWith(Intent(Intent.ACTION_VIEW, Uri.parse("https://deeplink.example/user?handle=$zoe")))
        TestApp.idleUntil { TestApp.nav(linked).currentDestination?.id == R.id.homeFragment }
        val home2 = linked.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment)!!.childFragmentManager.fragments.first()
        assertTrue(TestApp.idleUntil { home2.childFragmentManager.fragments.any { it is UserSearchResultFragment } })
        val result = home2.childFragmentManager.fragments.filterIsInstance<UserSearchResultFragment>().single()
        assertEquals("Zoe", result.requireArguments().getParcelable<AgentProfile>("profile")!!.name)
    }
}
