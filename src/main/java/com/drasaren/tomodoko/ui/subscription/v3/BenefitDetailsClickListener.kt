/*
 * Wraps a row click as a callback passing the model's type to adapter.onViewBenefits.
 */
package com.drasaren.tomodoko.ui.subscription.v3

class BenefitDetailsClickListener(val adapter: ProductListAdapter, val model: ProductUiModel) : Function0<Unit> {
    override fun invoke() {
        adapter.onViewBenefits(model.type)
    }
}
