/*
 * Feeds the purchase sheet. targetProduct gives the ui model to show, boosterStatus gives the
 * current expiry of this booster type, and purchaseFailEvent carries one-shot failure codes.
 * Telescopes are priced in coins from a fixed flow. Other types map the repository's booster
 * product details to a subscription model. Both derived flows stay active for five seconds after
 * the last collector leaves.
 */
package com.drasaren.tomodoko.ui.dating.booster.purchase

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.data.dating.booster.BoosterStatus
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import com.drasaren.tomodoko.ui.dating.booster.BoosterType
import com.drasaren.tomodoko.utility.Boosters
import com.drasaren.tomodoko.utility.SingleLiveEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BoosterPurchaseViewModel(
    application: Application, boosterType: BoosterType
) : BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "BoosterPurchaseViewModel"
    }

    /**
     * Fixed coin price for the telescope, held in a flow so both branches of targetProduct are
     * flows.
     */
    private val telescopeProductDetail = MutableStateFlow(
        BoosterPurchaseUiModel.BffCoin(500)
    )

    val targetProduct = when (boosterType) {
        BoosterType.TELESCOPE -> telescopeProductDetail
        else -> iapRepository.boosterProductsWithDetails.asFlow()
            .map {
                // The product id is looked up from the booster's name on each emission. A missing
                // entry yields null, which the binder shows as loading.
                val productId = billingClientLifecycle.getBoosterProductId(
                    Boosters.getBoosterName(boosterType)
                )
                val productDetails = it[productId]
                if (productDetails == null) null
                else BoosterPurchaseUiModel.Subscription(productDetails)
            }.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5_000L),
                null
            )
    }

    val boosterStatus: StateFlow<BoosterStatus> =
        combine(
            userRepository.subBoosters.asFlow(),
            userRepository.normalBoosters.asFlow(),
        ) { subBoosters, normalBoosters ->
            // The status carries the expiry of the user's booster of this type, if any.
            val name = Boosters.getBoosterName(boosterType)
            // Subscription boosters are checked first. Normal ones are used only when no sub
            // booster of that name has an expiry.
            BoosterStatus(
                subBoosters?.find { it.name == name }?.expiry_time
                    ?: normalBoosters?.find { it.name == name }?.expiry_time
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000L),
            BoosterStatus(null)
        )


    val _purchaseFailEvent = SingleLiveEvent<Int>()
    val purchaseFailEvent: LiveData<Int> = _purchaseFailEvent

    // region -- bff coin --

    fun purchaseTelescope() {
        // The collector runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModelScope.launch { PurchaseFlowCollector(this@BoosterPurchaseViewModel, Boosters.ID_TELESCOPE).collect() }
    }

    // endregion

    // region -- iap related --

    fun queryProductDetails() = billingClientLifecycle.queryBoosterProducts()

    // endregion

}
