package com.synelix.mbid.loginsdk.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import com.synelix.mbid.loginsdk.R
import com.synelix.mbid.loginsdk.data.model.Internal

/**
 * The SDK's process-wide state: the application context (set by MBIDAutoInitializer at process
 * start), the Internal config (kept in MBIDSharedPref), and the app's keys and locale, which live in
 * MBIDSharedPref. The API and secret keys come from the manifest meta-data of the same names.
 */
object MBIDInternal {
    private lateinit var context: Context

    @JvmField
    var internal = Internal()

    fun init(context: Context) {
        this.context = context.applicationContext
        internal = MBIDSharedPref.getMBIDInternal(this.context) ?: Internal()
        val meta = this.context.packageManager
            .getApplicationInfo(this.context.packageName, PackageManager.GET_META_DATA).metaData
        meta?.getString(MBIDConstants.KEY_MBID_API_KEY)?.let { MBIDSharedPref.setMBIDApiKey(it) }
        meta?.getString(MBIDConstants.KEY_MBID_SECRET_KEY)?.let { MBIDSharedPref.setMBIDSecretKey(it) }
    }

    fun getApplicationContext(): Context = context

    fun getInternal(): Internal = internal

    fun updateConfig(internal: Internal) {
        this.internal = internal
        MBIDSharedPref.setMBIDInternal(context, internal)
    }

    val appPackageName: String
        get() = context.packageName

    @Suppress("DEPRECATION")
    val versionCode: String
        get() = context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toString()

    val mbidApiKey: String
        get() = MBIDSharedPref.getMBIDApiKey()

    fun getMbidSecretKey(): String = MBIDSharedPref.getMBIDSecretKey()

    var mbidLocale: String
        get() = MBIDSharedPref.getLocale()
        set(value) = MBIDSharedPref.setLocale(value)

    var mbidCountry: String
        get() = MBIDSharedPref.getCountry()
        set(value) = MBIDSharedPref.setCountry(value)

    fun notificationBuilder(ctx: Context, channelId: String, intentFactory: LocalPushIntentFactory): Notification {
        val manager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.createNotificationChannel(
            NotificationChannel(channelId, ctx.getString(R.string.notify_title), NotificationManager.IMPORTANCE_DEFAULT)
        )
        return NotificationCompat.Builder(ctx, channelId)
            .setSmallIcon(ctx.applicationInfo.icon)
            .setContentTitle(ctx.getString(R.string.notify_title))
            .setContentText(ctx.getString(R.string.notify_msg, intentFactory.email))
            .setContentIntent(intentFactory())
            .setAutoCancel(true)
            .build()
    }
}

internal fun getApplicationContext(): Context = MBIDInternal.getApplicationContext()
