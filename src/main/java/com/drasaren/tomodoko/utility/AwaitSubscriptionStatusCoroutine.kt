/*
 * Waits for a subscription product to become AVAILABLE, then opens the subscription bottom sheet
 * or reports failure. run() polls into the shared statusRef and hides the loading indicator named
 * by loadingTag. On failure it records the status name, shows a main-thread toast and calls
 * onResult(false). On success it opens the sheet through fragmentManager, logs an analytics event
 * and calls onResult(true).
 */
package com.drasaren.tomodoko.utility

import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.subscription.SubsProductStatus
import com.drasaren.tomodoko.ui.subscription.SubscriptionBottomSheet
import kotlin.jvm.internal.Ref

internal class AwaitSubscriptionStatusCoroutine(
    private val statusRef: Ref.ObjectRef<SubsProductStatus?>,
    private val fragment: Fragment,
    private val loadingTag: String,
    private val onResult: ((Boolean) -> Unit)?,
    private val navigateFrom: String,
    private val productId: String?,
    private val fragmentManager: FragmentManager,
    private val onComplete: ((Boolean) -> Unit)?
) {
    suspend fun run() {
        // Poll up to three times, one second apart, until the product becomes available
        for (i in 0 until 3) {
            // This is checked before each wait, so a status that is already available skips every
            // delay. For example, if the second refresh returns AVAILABLE, the loop exits after
            // about two seconds.
            if (statusRef.element == SubsProductStatus.AVAILABLE) {
                break
            }
            kotlinx.coroutines.delay(1000L)
            // The refreshed status is written back into the shared Ref, so the caller sees it too.
            statusRef.element = (fragment.requireActivity() as MainActivity).getSubsProductStatus()
        }
        (fragment.requireActivity() as? MainActivity)?.showLoading(false, loadingTag)

        val bundle: Bundle
        if (statusRef.element != SubsProductStatus.AVAILABLE) {
            recordExceptionToCrashlytics(Throwable(statusRef.element!!.name))
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
                // runCatching drops any throw from a detached fragment, which skips the toast
                // without ending run().
                fragment.runCatching {
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.invalid_subscription_status),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            Log.e("Billing", "error status: " + statusRef.element!!.name)
            onResult?.invoke(false)
            return
        }
        bundle = bundleOf()
        productId?.let { bundle.putString("targetProduct", it) }
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
            val bottomSheet = SubscriptionBottomSheet()
            // onComplete gets the value the sheet passes on dismissal. The onResult(true) below
            // fires as soon as the sheet is requested, not when it is dismissed.
            bottomSheet.setOnDismissListener { onComplete?.invoke(it) }
            bottomSheet.popup(fragmentManager, bundle)
        }

        fragment.context?.logToAnalytics("show_subscription_plan", bundleOf("navigate_from" to navigateFrom))
        onResult?.invoke(true)
    }
}
