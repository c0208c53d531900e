package billingcodes

import com.android.billingclient.api.BillingClient.BillingResponseCode

object BillingResponseCodes {
    /** Codes that another try of the same request can't change. */
    fun isPermanentError(responseCode: Int): Boolean = responseCode in setOf(
        BillingResponseCode.FEATURE_NOT_SUPPORTED,
        BillingResponseCode.BILLING_UNAVAILABLE,
        BillingResponseCode.ITEM_UNAVAILABLE,
        BillingResponseCode.DEVELOPER_ERROR,
        BillingResponseCode.ITEM_ALREADY_OWNED,
        BillingResponseCode.ITEM_NOT_OWNED,
    )
}
