package com.drasaren.tomodoko

import android.content.Context
import android.provider.Settings
import androidx.startup.InitializationProvider
import com.synelix.mbid.loginsdk.MBIDAutoInitializer
import org.robolectric.Robolectric

/** What a real device has at the app's start and Robolectric's lacks: an Android ID, the start-up content providers. */
object Device {
    fun prepare(context: Context) {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        Robolectric.setupContentProvider(MBIDAutoInitializer::class.java)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }
}
