/*
 * Waits for the paywall product configuration and the store product it names, then fires the
 * paywall trigger. It falls back to the start-using page when either never appears or the target
 * id is blank. Both waits poll a bounded number of times. requireActivity is called after delays,
 * so this throws if the fragment detaches while suspended.
 */
package app.sytera

import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.acps.ACPSManager
import com.drasaren.tomodoko.ui.sytera.SyteRaFragment
import kotlinx.coroutines.delay

class SyteRaPaywallCoroutine(private val fragment: SyteRaFragment) {

    suspend fun execute() {
        val acpsManager = ACPSManager.getInstance(fragment.requireActivity().application)

        // 1. Wait for the product to arrive (up to 3 retries, 1s apart)
        var productArrived = acpsManager.product.value != null
        var retryCount = 0
        val maxRetries = 3

        // With maxRetries of 3, the value is read up to four times over about 3 s.
        while (!productArrived && retryCount < maxRetries) {
            delay(1000)
            productArrived = acpsManager.product.value != null
            retryCount++
        }

        // 2. If there is no product, go to the start-using page
        val acpsProduct = acpsManager.product.value
        // The product is read again rather than trusting the loop flag, which also narrows it to
        // non-null.
        if (acpsProduct == null) {
            fragment.toStartUsingFragment()
            return
        }
        
        // 3. Check that the target product is available (maxRetries retries)
        val targetProductId = acpsProduct.targetProduct
        
        // Safe check for null/empty
        if (targetProductId.isNullOrEmpty()) {
            fragment.toStartUsingFragment()
            return
        }

        var productExists = (fragment.requireActivity() as MainActivity).isProductAvailable(targetProductId)
        var checkRetryCount = 0

        // Same retry count but 500 ms apart, so up to four checks over about 1.5 s.
        while (!productExists && checkRetryCount < maxRetries) {
            delay(500)
            productExists = (fragment.requireActivity() as MainActivity).isProductAvailable(targetProductId)
            checkRetryCount++
        }

        if (!productExists) {
            fragment.toStartUsingFragment()
            return
        }

        // 4. Show paywall
        val extras = acpsManager.getExtra()
        extras.put("event", "after_sales_pitch")
        (fragment.activity as? MainActivity)?.let {
            extras.put("isSubscribed", it.checkOnboardingSubscribe())
        }
        (fragment.activity as? MainActivity)?.let {
            extras.put("hasFreeTrial", it.hasFreeTrial(targetProductId))
        }
        extras.put("navigateFrom", "SyteRaFragment")

        acpsManager.checkPerformActionIfNeedByTrigger(
            "presentPaywall",
            extra = extras
        )
    }
}
