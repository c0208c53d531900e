/*
 * Polls MainActivity once a second until the subscription status is AVAILABLE, then hides the
 * loading UI and polls until the given product is available. The status is shared through
 * statusRef, so the caller sees the last value read. If either wait fails, it records the failure
 * and shows an error toast. Otherwise it shows the named paywall only when the product has a free
 * trial. Toasts and the paywall run under Dispatchers.Main.
 */
package com.drasaren.tomodoko.utility

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.data.subscription.SubsProductStatus
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SubsProductPollingCoroutine(
    private val statusRef: Ref.ObjectRef<SubsProductStatus>,
    private val fragment: Fragment,
    private val loadingMessage: String,
    private val productId: String,
    private val fragmentClassName: String,
    private val fragmentManager: FragmentManager,
    private val bundle: Bundle
) {
    suspend operator fun invoke() {
        // One counter spans both loops, so together they wait at most three one-second rounds; for
        // example, two rounds spent on the status leave one for the product.
        var i = 0
        // Check the subs available.
        while (statusRef.element != SubsProductStatus.AVAILABLE && i < 3) {
            ++i
            delay(1000L)
            statusRef.element =
                (fragment.requireActivity() as MainActivity).getSubsProductStatus() // Update the status.
        }
        (fragment.requireActivity() as MainActivity).showLoading(
            false,
            loadingMessage
        ) // Hide the loading UI.
        // After the polls run out, the status name is recorded as the exception message before the
        // error toast.
        if (statusRef.element != SubsProductStatus.AVAILABLE) { // Subs product is not available.
            recordExceptionToCrashlytics(Throwable(statusRef.element.name))
            withContext(Dispatchers.Main) { ShowSubsErrorToastCoroutine(fragment).invoke() }
            return
        }
        var isProductAvailable = (fragment.requireActivity() as MainActivity).isProductAvailable(productId)
        // Check the product available.
        while (!isProductAvailable && i < 3) {
            ++i
            delay(1000L)
            isProductAvailable =
                (fragment.requireActivity() as MainActivity).isProductAvailable(productId)
        }
        if (!isProductAvailable) { // Product is not available.
            logToCrashlytics("product id: $productId")
            recordExceptionToCrashlytics(Throwable("CANNOT_GET_PRODUCT_DETAILS"))
            withContext(Dispatchers.Main) { ShowProductUnavailableToastCoroutine(fragment).invoke() }
        } else if ((fragment.requireActivity() as MainActivity).hasFreeTrial(productId)) { // Show the paywall only if the product has a free trial.
            withContext(Dispatchers.Main) {
                ShowPaywallFragmentCoroutine(
                    fragmentClassName,
                    fragmentManager,
                    bundle
                ).invoke()
            }
        }
    }
}
