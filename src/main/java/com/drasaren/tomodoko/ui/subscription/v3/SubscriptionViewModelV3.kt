/*
 * Holds the selected offer and builds the product rows for the subscription sheet. The Plus and
 * Premium flows each combine available products, product details and the selection through a
 * builder's create function. products lists whichever of the two are non-null, Plus first.
 * selectOffer is the only shown code that changes the selection. offerDeadline looks up the
 * expiration_time of the selected product. Each derived flow uses WhileSubscribed(5000), so its
 * upstream stays active for five seconds after the last collector stops.
 */
package com.drasaren.tomodoko.ui.subscription.v3

import android.app.Application
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.drasaren.tomodoko.ui.BaseAndroidViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

/**
 * ViewModel for the Subscription screen.
 */
class SubscriptionViewModelV3(
    application: Application
) : BaseAndroidViewModel(application) {

    /**
     * Null means no offer is selected; the rows, the deadline and the subscribe button all follow
     * this value.
     */
    val _selectedOffer = MutableStateFlow<SelectedOfferUiModel?>(null)
    val selectedOffer: StateFlow<SelectedOfferUiModel?> = _selectedOffer

    /**
     * Construct the Plus Product UI Model.
     */
    private val plusProduct: StateFlow<ProductUiModel?> = combine(
        iapRepository.availableProducts.asFlow(),
        iapRepository.subProductsWithDetails.asFlow(),
        selectedOffer,
        PlusProductUiModelBuilder(this, application)::create
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Construct the Premium Product UI Model.
     */
    private val premiumProduct: StateFlow<ProductUiModel?> = combine(
        iapRepository.availableProducts.asFlow(),
        iapRepository.subProductsWithDetails.asFlow(),
        selectedOffer,
        PremiumProductUiModelBuilder(this, application)::create
    ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Combined list of available products configured for display.
     * Ensures only non-null items are shown in the list.
     */
    val products: StateFlow<List<ProductUiModel>> = combine(
        plusProduct,
        premiumProduct
    ) { plus, premium ->
        listOfNotNull(plus, premium)
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * With isSelected true, the same item toggles off and a different item replaces the current
     * one. With isSelected false and current on product A, item on product A clears it, while item
     * on product B leaves it unchanged.
     */
    val selectOffer: (SelectedOfferUiModel, Boolean) -> Unit = { item: SelectedOfferUiModel, isSelected: Boolean ->
        if (isSelected) {
            _selectedOffer.update { current ->
                if (current == item) null else item
            }
        } else {
            // Deselecting clears only when the current selection has the same product; a selection of
            // another product is kept.
            _selectedOffer.update { current ->
                if (current?.productId == item.productId) null else {
                    // Covers both a null selection and a selection of another product.
                    current
                }
            }
        }
    }

    /**
     * Null when nothing is selected, the product list is null, or no GOOGLE_PLAY entry matches the
     * selected productId.
     */
    val offerDeadline: StateFlow<Long?> = combine(
        iapRepository.availableProducts.asFlow(),
        selectedOffer
    ) { products, sel -> sel?.let { products?.GOOGLE_PLAY?.find { it.product_id == sel.productId }?.expiration_time } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)

    /**
     * Reads the repository on every access, so the value is never cached here.
     */
    val plusRefProduct: ProductDetails?
        get() = iapRepository.plusRefProduct

    val premiumRefProduct: ProductDetails?
        get() = iapRepository.premiumRefProduct
}
