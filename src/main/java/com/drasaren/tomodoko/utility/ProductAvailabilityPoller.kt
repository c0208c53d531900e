package com.drasaren.tomodoko.utility

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.drasaren.tomodoko.MainActivity
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.subscription.SubsProductStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * The activity variant of [SubsProductPollingCoroutine]: waits up to three seconds for the
 * subscription products and then for [productId], and shows the paywall [template] only when the
 * product is available and has a free trial. [onShowing] gets whether the paywall appeared.
 */
internal class ProductAvailabilityPoller(
    private var status: SubsProductStatus,
    private val mainActivity: MainActivity,
    private val productId: String,
    private val loadingTag: String,
    private val onShowing: ((Boolean) -> Unit)?,
    private val activity: AppCompatActivity,
    private val template: String,
    private val bundle: Bundle,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var i = 0
        while (status != SubsProductStatus.AVAILABLE && i < 3) {
            ++i
            delay(1000L)
            status = mainActivity.getSubsProductStatus(productId)
        }
        mainActivity.showLoading(false, loadingTag)
        if (status != SubsProductStatus.AVAILABLE) {
            recordExceptionToCrashlytics(Throwable(status.name))
            withContext(Dispatchers.Main) { ShowSubscriptionErrorToast(mainActivity, activity).run() }
            onShowing?.invoke(false)
            return
        }
        var isProductAvailable = mainActivity.isProductAvailable(productId)
        while (!isProductAvailable && i < 3) {
            ++i
            delay(1000L)
            isProductAvailable = mainActivity.isProductAvailable(productId)
        }
        if (!isProductAvailable) {
            logToCrashlytics("product id: $productId")
            recordExceptionToCrashlytics(Throwable("CANNOT_GET_PRODUCT_DETAILS"))
            withContext(Dispatchers.Main) {
                Toast.makeText(mainActivity, activity.getString(R.string.please_try_again_later), Toast.LENGTH_SHORT).show()
            }
            onShowing?.invoke(false)
        } else if (mainActivity.hasFreeTrial(productId)) {
            withContext(Dispatchers.Main) { showPaywall(template, onShowing, activity, bundle) }
            onShowing?.invoke(true)
        } else {
            onShowing?.invoke(false)
        }
    }
}
