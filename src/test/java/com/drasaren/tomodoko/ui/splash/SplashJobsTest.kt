package com.drasaren.tomodoko.ui.splash

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.TestApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashJobsTest {
    @Test
    fun `J1 a new install goes from the splash to the sales pitch`() {
        val nav = TestApp.nav(TestApp.start())
        TestApp.idleUntil { nav.currentDestination?.id == R.id.syteRaFragment }
        assertEquals(R.id.syteRaFragment, nav.currentDestination?.id)
    }

    @Test
    fun `J1 a signed-in user starts on the home map`() {
        val nav = TestApp.nav(TestApp.signedIn("ann@example.com"))
        TestApp.idleUntil { nav.currentDestination?.id == R.id.homeFragment }
        assertEquals(R.id.homeFragment, nav.currentDestination?.id)
    }
}
