/*
 * Opens external links from an Activity by building ACTION_VIEW or ACTION_SEND intents and
 * launching them through safeStartActivity. Facebook and Play Store links may be rewritten first,
 * and the Play Store methods fall back to the other URL form when parsing or launching throws.
 */
package com.synelix.commonlib

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.MailTo
import android.net.Uri
import com.safedk.android.utils.Logger

object UrlLoadingUtil {

    /**
     * Launches nothing when intent is null; any exception from startActivity, such as no app
     * matching the intent, reaches the caller.
     */
    @JvmStatic
    fun safeStartActivity(activity: Activity, intent: Intent?) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) return
        activity.startActivity(intent)
    }

    fun urlLoadingFacebookWeb(presentingActivity: Activity, url: String) {
        var url = url
        // Rewrites fb:// links when the Facebook app is old or not installed
        try {
            val packageInfo = presentingActivity.packageManager.getPackageInfo("com.facebook.katana", 0)
            val facebookVersionCode = packageInfo.longVersionCode.toInt()
            if (facebookVersionCode < 3002850) {
                if (url.contains("fb://page")) {
                    url = url.substring(10)
                    url = "https://www.facebook.com/$url"
                }
                else if (url.contains("fb://facewebmodal")) {
                    url = url.substring(25)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            if (url.contains("fb://page")) {
                url = url.substring(10)
                url = "https://www.facebook.com/$url"
            }
            else if (url.contains("fb://facewebmodal")) {
                url = url.substring(25)
            }
        }

        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // Launch failures, including having no app for the URL, are swallowed here.
        try {
            safeStartActivity(presentingActivity, intent)
        } catch (ignored: Exception) {
        }
    }

    fun urlLoadingGooglePlayMarket(presentingActivity: Activity, url: String) {
        try {
            // Splitting on id= makes element 1 the text after the first id=, so
            // ...?id=com.example.app gives com.example.app; with no id= the index throws and the
            // catch opens the URL unchanged.
            val strArray = url.split("id=".toRegex()).toTypedArray()
            val fixurl = strArray[1]

            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("http://play.google.com/store/apps/details?id=" + fixurl)
            safeStartActivity(presentingActivity, intent)
        } catch (ignored: Exception) {
            // An exception from this second launch is not caught.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            safeStartActivity(presentingActivity, intent)
        }
    }

    fun urlLoadingGooglePlayWeb(presentingActivity: Activity, url: String) {
        // Tries the URL as given first and rebuilds the Play Store address only if that launch
        // throws.
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            safeStartActivity(presentingActivity, intent)
        } catch (ignored: Exception) {
            // Without id= in the URL, strArray[1] throws here and the exception reaches the
            // caller.
            val strArray = url.split("id=".toRegex()).toTypedArray()
            val fixurl = strArray[1]
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse("http://play.google.com/store/apps/details?id=" + fixurl)
            safeStartActivity(presentingActivity, intent)
        }
    }

    fun urlLoadingLineShare(presentingActivity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        safeStartActivity(presentingActivity, intent)
    }

    fun urlLoadingMailto(presentingActivity: Activity, url: String) {
        // MailTo.parse throws ParseException for a URL that is not a mailto link.
        val mailTo = MailTo.parse(url)
        val i = Intent(Intent.ACTION_SEND)
        // Only the recipient is passed on, and the message/rfc822 type restricts matching apps to
        // those accepting that MIME type.
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailTo.to))
        i.type = "message/rfc822"
        safeStartActivity(presentingActivity, i)
    }
}
