/*
 * Runs the same wait-then-show flow from a MainActivity. run() polls
 * getSubsProductStatus(productId) into the shared statusRef and hides the loading indicator. It
 * then either records the status name, shows a main-thread toast and calls onResult(false), or
 * opens the sheet through ShowSubscriptionSheetCoroutine2, logs the navigate_from event and calls
 * onResult(true).
 */
package com.drasaren.tomodoko.utility

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.data.subscription.SubsProductStatus
import kotlin.jvm.internal.Ref

internal class SubscriptionPurchaseCoroutine(
    private val statusRef: Ref.ObjectRef<SubsProductStatus?>,
    private val mainActivity: MainActivity,
    private val productId: String?,
    private val loadingTag: String,
    private val onResult: ((Boolean) -> Unit)?,
    private val bundle: Bundle?,
    private val navigateFrom: String?,
    private val activity: AppCompatActivity,
    private val onComplete: ((Boolean) -> Unit)?
) {
    suspend fun run() {
        // Poll up to three times, one second apart, until the product becomes available
        for (i in 0 until 3) {
            // This is checked before each wait, so there are at most three one-second waits. The
            // status from the last refresh is only tested by the check below the loop.
            if (statusRef.element == SubsProductStatus.AVAILABLE) {
                break
            }
            kotlinx.coroutines.delay(1000L)
            statusRef.element = mainActivity.getSubsProductStatus(productId)
        }
        mainActivity.showLoading(false, loadingTag)

        val bundle: Bundle
        if (statusRef.element != SubsProductStatus.AVAILABLE) {
            recordExceptionToCrashlytics(Throwable(statusRef.element!!.name))
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                ShowSubscriptionErrorToast(mainActivity, activity).run()
            }
            Log.e("Billing", "error status: " + statusRef.element!!.name)
            onResult?.invoke(false)
            return
        }
        // A bundle supplied by the caller is reused, so targetProduct is written into the caller's
        // own Bundle.
        bundle = this.bundle ?: bundleOf()
        productId?.let { bundle.putString("targetProduct", it) }
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
            // The returned sheet is not kept. Its dismiss listener calls onResult(false) later,
            // after the onResult(true) below.
            ShowSubscriptionSheetCoroutine2(activity, bundle, onResult, onComplete).run()
        }

        mainActivity.logToAnalytics("show_subscription_plan", bundleOf("navigate_from" to navigateFrom))
        onResult?.invoke(true)
    }
}
