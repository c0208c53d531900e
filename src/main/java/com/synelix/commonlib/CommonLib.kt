/*
 * CommonLib is a static entry point that mostly forwards calls to a shared ACPSWebView,
 * IaaManager, SettingIaaDataManager or RateAppManager, and also offers country lookup, dp/pixel
 * conversion and store-opening helpers. InitBuilder collects options, and its init writes them
 * into CommonLibInternal before running either the version 1 or the version 2 start-up path. Every
 * call routed through mACPSWebView does nothing until a version 2 init has assigned it. The
 * withDebugMode, withMessageCallback and withCommonLibIAACallback builder methods set this
 * object's shared fields as soon as they are called, not when init runs.
 */
package com.synelix.commonlib

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.telephony.TelephonyManager
import android.webkit.WebView
import android.webkit.WebViewClient
import com.synelix.commonlib.iaa.IaaManager
import com.synelix.commonlib.iaa.SettingIaaDataManager
import com.synelix.commonlib.init.ACPSWebView
import com.synelix.commonlib.init.InitProcessor
import com.synelix.commonlib.init.InstallTimeManager
import com.synelix.commonlib.init.RemoteConfigProcessor
import com.synelix.commonlib.rating.RateAppManager
import com.synelix.commonlib.register.RegisterProcessor
import java.util.Locale
import java.util.TimeZone
import org.json.JSONArray
import org.json.JSONObject

object CommonLib {
    const val TAG = "CommonLib"
    const val VersionCode: Int = 11_139
    /**
     * Written directly by InitBuilder.withMessageCallback, so the last builder to call it wins.
     */
    var mMessageListener: MessageCallback? = null
    var debugMode = false
    var mSchemeCallback: CommonLibIAACallback? = null

    @JvmStatic
    fun countByTrigger(key: String) {
        // Does nothing while mACPSWebView is null, which stays true until a version 2 init assigns
        // it; the other webview-forwarding methods below behave the same way.
        mACPSWebView?.countByTrigger(key)
    }

    @JvmStatic
    fun countByTrigger(key: String, extra: JSONObject?) {
        mACPSWebView?.countByTrigger(key, extra)
    }

    /** Reloads the ACPS page (version 2 init only). */
    @JvmStatic
    fun reload() {
        mACPSWebView?.reload()
    }

    /** Drops the ACPS page's cached data, so the next load starts from the server's. */
    @JvmStatic
    fun clearData() {
        mACPSWebView?.clearCache(true)
    }

    /**
     * Cache for getUuid; while it stays empty, each call reads ANDROID_ID again.
     */
    var uuid = ""
    @JvmStatic
    fun getUuid(context: Context): String {
        if (uuid.isEmpty()) {
            uuid = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }
        return uuid
    }

    @JvmStatic
    fun checkPerformActionIfNeedByTrigger(key: String, installedApps: JSONArray?, extra: JSONObject?) {
        mACPSWebView?.checkPerformActionIfNeedByTrigger(key, installedApps, extra)
    }

    @JvmStatic
    fun convertDpToPixel(dp: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Multiplies by the display's density scale, e.g. density 2.0 turns 10dp into 20px.
        return dp * (metrics.density)
    }

    @JvmStatic
    fun convertPixelsToDp(px: Float, context: Context): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // Divides by densityDpi over the 160 baseline, e.g. densityDpi 320 gives a factor of 2, so
        // 20px becomes 10dp.
        return px / (metrics.densityDpi / 160f)
    }

    @JvmStatic
    fun didPerformActionByTrigger(key: String, info: JSONObject) {
        mACPSWebView?.didPerformActionByTrigger(key, info)
    }

    @JvmStatic
    fun didReactOnDialogActionByTrigger(key: String, info: JSONObject, cta: String) {
        mACPSWebView?.didReactOnDialogActionByTrigger(key, info, cta)
    }

    @JvmStatic
    fun dismissIaa() {
        IaaManager.dismissIaa()
    }

    @JvmStatic
    fun getCountry(context: Context): String {
        // Precedence: injected debug country, then network country, then SIM country, then
        // time-zone mapping, then default locale; every returned value is lowercased with the
        // English locale.
        val customCountry = CommonLibInternal.customCountry
        if (customCountry != null) {
            return customCountry.lowercase(Locale.ENGLISH)
        }
        var country = ""
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        if (tm != null) {
            val phoneType = tm.phoneType
            // On CDMA phones the network country is skipped and only the SIM country is tried.
            if (phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                country = tm.networkCountryIso ?: ""
                if (country.isNotEmpty()) {
                    return country.lowercase(Locale.ENGLISH)
                }
            }
            country = tm.simCountryIso ?: ""
            if (country.isNotEmpty()) {
                return country.lowercase(Locale.ENGLISH)
            }
        }
        val timeZoneID = TimeZone.getDefault().id
        if (null != timeZoneID) {
            // Looks up the exact time-zone ID; an ID missing from the map falls through to the
            // locale.
            val timezoneCountry = CommonLibInternal.initTimezoneToCountryHashMap()[timeZoneID] as String?
            if (timezoneCountry != null) {
                return timezoneCountry.lowercase(Locale.ENGLISH)
            }
        }
        // The locale's country can be empty, in which case an empty string is returned.
        country = Locale.getDefault().country
        return country.lowercase(Locale.ENGLISH)
    }

    @JvmStatic
    fun getIaa(activity: Activity,
               excludePromotions: Boolean,
               extra: JSONObject?,
               callback: CommonLibIAACallback?,) {
        IaaManager.getIaa(activity, excludePromotions, extra, callback)
    }

    @JvmStatic
    fun getIaaWithId(activity: Activity, id: Int, callback: CommonLibIAACallback?) {
        IaaManager.getIaaWithId(activity, id, callback)
    }

    @JvmStatic
    fun getSettingIaaTitle(context: Context): String? {
        return SettingIaaDataManager.getSettingIaaTitle(context)
    }

    @JvmStatic
    fun getSettingIaaUrl(context: Context): String? {
        return SettingIaaDataManager.getSettingIaaUrl(context)
    }

    @JvmStatic
    fun hasSettingIaa(context: Context): Boolean {
        return SettingIaaDataManager.hasSettingIaa(context)
    }

    @JvmStatic
    val isShowingIaa: Boolean
        get() = IaaManager.isShowingIaa

    @JvmStatic
    @JvmOverloads
    fun openMarket(context: Context, packageName: String? = context.packageName) {
        // A Kotlin default applies only when the argument is omitted; the lines below also map an
        // explicit null or "" to this app's own package.
        @Suppress("NAME_SHADOWING") var packageName = packageName

        if (packageName.isNullOrEmpty()) {
            packageName = null
        }
        if (packageName == null) {
            packageName = context.packageName
        }
        try {
            val url = String.format("market://details?id=%s", packageName)
            context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(url))
            )
        } catch (ex: ActivityNotFoundException) {
            val url = String.format("https://play.google.com/store/apps/details?id=%s", packageName)
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // The web fallback starts only if some activity resolves it; otherwise the call
            // returns without any effect.
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
    }

    @JvmStatic
    fun send(funcName: String, key: String, value: Any, jsonObject: JSONObject) {
        mACPSWebView?.send(funcName, key, value, jsonObject)
    }

    @JvmStatic
    fun setVariable(params: JSONObject, extra: JSONObject?) {
        @Suppress("NAME_SHADOWING") var extra = extra
        // A missing extra becomes one new empty object, shared by every key sent in this call.
        if (extra == null)
            extra = JSONObject()

        // Each top-level key is sent as its own setVariable call, e.g. {"a":1,"b":"x"} produces
        // two calls; opt returns null only for absent keys, so JSON null values are still
        // forwarded.
        params.keys().forEach {
            val value = params.opt(it)
            if (value != null) {
                mACPSWebView?.setVariable(it, value, extra)
            }
        }
    }

    @JvmStatic
    fun showIaa(context: Context, callback: CommonLibIAACallback?, immediately: Boolean) {
        IaaManager.showIaa(context, callback, immediately)
    }

    @JvmStatic
    fun showSettingIaa(context: Context, callback: CommonLibIAACallback?, immediately: Boolean) {
        IaaManager.showSettingIaa(context, callback, immediately)
    }

    @JvmStatic
    fun updateIaaInfo(info: JSONObject) {
        // The info object is handed to the webview as its serialized string.
        mACPSWebView?.updateIaaInfo(info.toString())
    }

    @JvmStatic
    fun updateRateAppCountdownOnStart(activity: Activity, callback: RateCallback?) {
        RateAppManager.onStart(activity, callback)
    }

    @JvmStatic
    fun updateRateAppCountdownOnStop(context: Context) {
        RateAppManager.onStop(context)
    }

    /**
     * Held statically for the process lifetime; it is written only by a version 2 init.
     */
    @SuppressLint("StaticFieldLeak")
    var mACPSWebView: ACPSWebView? = null

    /**
     * Most options stay in the builder until init; the three setters noted above change global
     * state immediately.
     */
    class InitBuilder {
        private var debugCountry: String? = null
        private var mBypassInstalledApp = false
        private var checkUpdateEnabled = true
        private var fetchRateAppFrequencyEnabled = true
        private var initCallback: InitCallback? = null
        /**
         * Only 1 and 2 start a path; any other value leaves init doing nothing beyond the
         * CommonLibInternal writes.
         */
        private var version: Int? = 1
        /**
         * Passed to processV2 unchanged, so it stays empty if withUrl was never called.
         */
        private var htmlUrl: String = "" // Set by builder
        private var mInstalledAppArray: ArrayList<String> = ArrayList()

        fun init(activity: Activity) {
            // These writes happen first for every version, so getCountry and the installed-app
            // settings take effect even if start-up fails.
            CommonLibInternal.customCountry = debugCountry
            CommonLibInternal.bypassInstalledApp = mBypassInstalledApp
            CommonLibInternal.setInstalledAppArray(mInstalledAppArray)
            if (version == 1) {
                InitProcessor.process(activity, checkUpdateEnabled, fetchRateAppFrequencyEnabled, initCallback)
            } else if (version == 2) {
                // try ACPSWebView first
                try {
                    // The webview is assigned before the remaining steps; if any step in this try
                    // block throws, the version 1 path runs with the same options, and a webview
                    // that was already assigned stays in mACPSWebView.
                    mACPSWebView = InitProcessor.processV2(activity, htmlUrl)
                    InstallTimeManager.saveInstallTimeIfNecessary(activity)
                    RegisterProcessor.tryRegisterIfNotRegistered(activity)
                    val options = RemoteConfigProcessor.RemoteConfigOptions(
                        checkUpdateEnabled = checkUpdateEnabled,
                        fetchRateAppFrequencyEnabled = fetchRateAppFrequencyEnabled,
                        callback = initCallback
                    )
                    RemoteConfigProcessor.getAndProcessRemoteConfig(activity, options)
                } catch (ex: Exception) {
                    // Fallback
                    InitProcessor.process(activity, checkUpdateEnabled, fetchRateAppFrequencyEnabled, initCallback)
                }
            }
        }
        /**
         * A non-null value overrides every other source in getCountry; null restores the normal
         * lookup.
         */
        fun injectDebugCountry(debugCountry: String?): InitBuilder {
            this.debugCountry = debugCountry
            return this
        }
        fun withBypassInstalledApp(bypass: Boolean): InitBuilder {
            mBypassInstalledApp = bypass
            return this
        }
        fun withCheckUpdateEnabled(checkUpdateEnabled: Boolean): InitBuilder {
            this.checkUpdateEnabled = checkUpdateEnabled
            return this
        }
        fun withCommonLibIAACallback(callback: CommonLibIAACallback?): InitBuilder {
            mSchemeCallback = callback
            return this
        }
        fun withCommonLibVersion(v: Int): InitBuilder {
            this.version = v
            return this
        }
        fun withDebugMode(debug: Boolean): InitBuilder {
            debugMode = debug
            return this
        }
        fun withFetchRateAppFrequencyEnabled(fetchRateAppFrequencyEnabled: Boolean): InitBuilder {
            this.fetchRateAppFrequencyEnabled = fetchRateAppFrequencyEnabled
            return this
        }
        fun withInitCallback(callback: InitCallback?): InitBuilder {
            this.initCallback = callback
            return this
        }
        /**
         * Stores this list reference; init hands it to CommonLibInternal.
         */
        fun withInstalledAppArray(installedAppArray: ArrayList<String>): InitBuilder {
            this.mInstalledAppArray = installedAppArray
            return this
        }
        fun withMessageCallback(callback: MessageCallback?): InitBuilder {
            mMessageListener = callback
            return this
        }
        fun withUrl(url: String): InitBuilder {
            this.htmlUrl = url
            return this
        }
    }

    interface InitCallback {
        fun onShowForceUpdate()
        fun onShowOptionalUpdate()
    }

    /**
     * Subclasses override only the hooks they need; each hook defaults to doing nothing.
     */
    open class CommonLibIAACallback : WebViewClient() {
        open fun onGetIAA(iaaDetails: IaaDetails?) {}

        open fun onShowIaa(url: String) {}

        open fun onGetSettingIAA(url: String?, title: String?) {}

        /**
         * Checks run in order and the first match wins; true means the URL was handed to
         * UrlLoadingUtil, while false (including for a null URL) leaves loading to the WebView.
         */
        open fun shouldOverrideUrlLoading(presentingActivity: Activity, view: WebView?, url: String?): Boolean {
            if (url == null) {
                return false
            }
            if (url.contains(FACEBOOK_WEB_URL_PREFIX)) {
                UrlLoadingUtil.urlLoadingFacebookWeb(presentingActivity, url)
                return true
            }
            if (url.contains(GOOGLE_PLAY_WEB_URL)) {
                UrlLoadingUtil.urlLoadingGooglePlayWeb(presentingActivity, url)
                return true
            }
            if (url.contains(GOOGLE_PLAY_MARKET_URL)) {
                UrlLoadingUtil.urlLoadingGooglePlayMarket(presentingActivity, url)
                return true
            }
            if (url.contains(LINE_SHARE_URL)) {
                UrlLoadingUtil.urlLoadingLineShare(presentingActivity, url)
                return true
            }
            // Unlike the earlier contains checks, mailto must appear at the start of the URL.
            if (url.startsWith("mailto:")) {
                UrlLoadingUtil.urlLoadingMailto(presentingActivity, url)
                return true
            }
            return false
        }

        companion object {
            const val FACEBOOK_PAGE_PREFIX = "fb://page"
            const val FACEBOOK_FACEWEBMODEL_PREFIX = "fb://facewebmodal"
            const val FACEBOOK_WEB_URL_PREFIX = "fb://"
            const val GOOGLE_PLAY_WEB_FULL_URL = "http://play.google.com/store/apps/details?id="
            const val GOOGLE_PLAY_WEB_URL = "://play.google.com/store/apps/details?id="
            const val GOOGLE_PLAY_MARKET_URL = "market://"
            /**
             * Only http links contain this prefix; an https link to the same host does not match.
             */
            const val LINE_SHARE_URL = "http://line.naver.jp"
        }
    }

    /**
     * Stored in mMessageListener by withMessageCallback.
     */
    interface MessageCallback {
        fun onMessageReceive(data: JSONObject)
    }

    /**
     * Passed to RateAppManager.onStart through updateRateAppCountdownOnStart.
     */
    interface RateCallback {
        fun onShowRate()
    }
}
