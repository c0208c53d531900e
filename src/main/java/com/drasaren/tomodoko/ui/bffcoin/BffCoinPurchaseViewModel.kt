package com.drasaren.tomodoko.ui.bffcoin

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class BffCoinPurchaseViewModel(application: Application) : BaseAndroidViewModel(application) {

    companion object {
        private const val TAG = "BffCoinPurchaseViewModel"
    }

    /**
     * The bonus is offered only while no coins have been purchased.
     */
    val hasFirstPurchaseBonus: LiveData<Boolean> =
        iapRepository.hasPurchasedCoins.map { !it }

    val purchaseSuccessEvent: LiveData<String> = iapRepository.oneTimePurchaseSuccessEvent

    val bffCoinAmount: LiveData<Int> = userRepository.bffCoinsAmount

    /**
     * The list stays empty until both sources have emitted at least once. Every product id must
     * exist in bffOneTimeProducts, or the !! lookup throws. hasBonus needs both a positive
     * bonusAmount and the first-purchase bonus; a bonusAmount of 0 always gives false.
     * WhileSubscribed(5000L) keeps the upstream running for 5 s after the last collector leaves.
     */
    val productList: StateFlow<List<BffCoinProductUiModel>> =
        combine(
            iapRepository.bffCoinsProductsWithDetails.asFlow(),
            hasFirstPurchaseBonus.asFlow()
        ) { bffCoinsProductsWithDetails, hasFirstPurchaseBonus ->
            bffCoinsProductsWithDetails.map { data ->
                BffCoinProductUiModel.ProductItem(
                    productId = data.productWithDetails.productDetails.productId,
                    baseAmount = bffOneTimeProducts[data.productWithDetails.productDetails.productId]!!.baseAmount,
                    bonusAmount = bffOneTimeProducts[data.productWithDetails.productDetails.productId]!!.bonusAmount,
                    price = data.productWithDetails.productDetails.getFormattedPrice(),
                    hasBonus = bffOneTimeProducts[data.productWithDetails.productDetails.productId]!!.bonusAmount > 0 && hasFirstPurchaseBonus,
                    hasDailyBonus = data.hasDailyBonus
                )
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    fun getCoinsAmount() {
        viewModelScope.launch {
            userRepository.getCoinsAmount()
        }
    }

    fun queryProductDetails() {
        billingClientLifecycle.queryBffCoinsProducts()
    }
}
