/*
 * Click listener for a product item. Index 0 turns the view model's toggle off, any other index
 * turns it on, and both log a "productItem" click.
 */
package com.drasaren.tomodoko.ui.subscription.template

import android.view.View

internal class ToggleClickListener(
    private val fragment: SubPaywallFragmentT2,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(index) {
            0 -> {
                fragment.viewModel.setToggle(false)
                fragment.clickButtonLog("productItem")
            }
            else -> {
                fragment.viewModel.setToggle(true)
                fragment.clickButtonLog("productItem")
            }
        }
    }
}
