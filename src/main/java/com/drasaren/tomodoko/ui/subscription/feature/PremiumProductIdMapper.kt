/*
 * Extracts the premium product's id from the available products, yielding null when either is
 * missing.
 */
package com.drasaren.tomodoko.ui.subscription.feature

import com.drasaren.tomodoko.data.subscription.AvailableProducts

object PremiumProductIdMapper : (AvailableProducts?) -> String? {
    override fun invoke(it: AvailableProducts?): String? {
        return it?.premiumProduct?.product_id
    }
}
