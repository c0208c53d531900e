/*
 * Waits for a subscription product to become usable, then either shows a paywall or logs and
 * reports a failure. It polls the activity once a second, hides the loading indicator, and
 * branches on the final status. UI work switches to the main dispatcher. Each branch ends by
 * invoking the optional callback.
 */
package com.drasaren.tomodoko.utility

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.data.subscription.SubsProductStatus
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun bindState(
    statusHolder: Ref.ObjectRef<SubsProductStatus>,
    activity: MainActivity,
    productId: String,
    loadingDay: String,
    callback: ((Boolean) -> Unit)?,
    args: AppCompatActivity,
    bundle: String,
    day: Bundle
): Any? {
    // A single counter caps both polling loops together, allowing at most 3 one-second delays in
    // total. For example, if the status turns AVAILABLE after 2 polls, attempt is 2 and the
    // product check gets only one more retry.
    var attempt = 0
    // maxAttempt as 3
    val maxAttempt = 3
    // The loop stops as soon as the status is AVAILABLE. If it already is, no delay occurs.
    while (!(statusHolder.element == SubsProductStatus.AVAILABLE || attempt >= maxAttempt)) {
        delay(1000)
        attempt += 1
        statusHolder.element = activity.getSubsProductStatus(productId)
    }
    // Loading is hidden before the branch, so it is cleared on success and on every failure path.
    activity.showLoading(false, loadingDay)
    if (statusHolder.element == SubsProductStatus.AVAILABLE) {
        var state = activity.isProductAvailable(productId)
        while (!state && attempt < maxAttempt) {
            delay(1000)
            attempt += 1
            state = activity.isProductAvailable(productId)
        }
        if (state) {
            if (!activity.hasFreeTrial(productId)) {
                callback?.invoke(false)
            } else {
                withContext(Dispatchers.Main) {
                    // bundle is passed as the paywall fragment name, and callback also serves as
                    // the paywall's dismiss handler.
                    showPaywall(bundle, callback, args, day)
                }
                callback?.invoke(true)
            }
        } else {
            logToCrashlytics("product id: $productId")
            recordExceptionToCrashlytics(Throwable("CANNOT_GET_PRODUCT_DETAILS"))
            withContext(Dispatchers.Main) {
                ShowAppActivityErrorToastCoroutine(activity, args)()
            }
            callback?.invoke(false)
        }
    } else {
        // The name of the non-AVAILABLE status becomes the message of the recorded exception.
        recordExceptionToCrashlytics(Throwable(statusHolder.element.name))
        withContext(Dispatchers.Main) {
            ShowMainActivityErrorToastCoroutine(activity, args)()
        }
        callback?.invoke(false)
    }
    return Unit
}
