/*
 * Waits 2.5 s, assembles home-map entry extras and passes them to the presentPaywall trigger
 * check.
 */
package com.drasaren.tomodoko.ui.home

import com.drasaren.tomodoko.MainActivity
import kotlinx.coroutines.delay

private suspend fun PaywallTriggerCoroutine(fragment: HomeFragment) {
    delay(2500)
    val extra = fragment.acpsManager.getExtra()
    extra.put("event", "enter_home_map")
    extra.put("navigateFrom", "HomeFragment")

    val configProductId = fragment.acpsManager.product.value?.targetProduct
    // The configured target product wins; billing's plus product id is the fallback.
    val productId = configProductId ?: fragment.billingViewModel.getPlusProductId()
    // hasFreeTrial is added only for a non-empty id under MainActivity.
    if (!productId.isNullOrEmpty()) {
        (fragment.activity as? MainActivity)?.let { activity ->
            extra.put("hasFreeTrial", activity.hasFreeTrial(productId))
        }
    }

    fragment.acpsManager.checkPerformActionIfNeedByTrigger(
        "presentPaywall",
        extra = extra
    )
}
