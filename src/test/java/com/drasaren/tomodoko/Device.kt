package com.drasaren.tomodoko

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.provider.Settings
import androidx.startup.InitializationProvider
import com.facebook.internal.FacebookInitProvider
import com.synelix.mbid.loginsdk.MBIDAutoInitializer
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.util.concurrent.TimeUnit

/**
 * What a real device has at the app's start and Robolectric's lacks: an Android ID, the start-up content providers, and
 * some seconds of uptime (Robolectric's clock starts at 0.1 s, and the app's DebounceClickListener ignores a tap in the
 * first second of uptime).
 */
object Device {
    fun prepare(context: Context) {
        if (SystemClock.uptimeMillis() < 10_000) ShadowSystemClock.advanceBy(10_000 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS)
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        Robolectric.setupContentProvider(MBIDAutoInitializer::class.java)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java)
    }

    /** The device is at ([latitude], [longitude]), [accuracy] metres: Android's LocationManager reports it. */
    fun at(context: Context, latitude: Double, longitude: Double, accuracy: Float = 8f) =
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude; it.longitude = longitude; it.accuracy = accuracy; it.time = System.currentTimeMillis()
        })
}
