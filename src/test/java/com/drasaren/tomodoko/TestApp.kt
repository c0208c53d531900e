package com.drasaren.tomodoko

import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The app's start as Android runs it, for the job tests: the stand-in server, the device, then the launcher activity. */
object TestApp {
    fun start(): MainActivity {
        StandIn.server
        Device.prepare(ApplicationProvider.getApplicationContext())
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }
    }

    /** Lets the main looper and the app's background work (network, database) run for a while. */
    fun idle(millis: Long = 1000) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** Idles until [done] holds or [millis] pass. */
    fun idleUntil(millis: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) idle(100)
        return done()
    }

    fun nav(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.mainNavHostFragment) as NavHostFragment).navController
}
