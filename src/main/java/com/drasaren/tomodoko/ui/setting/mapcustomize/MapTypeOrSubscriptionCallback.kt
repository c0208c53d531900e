package com.drasaren.tomodoko.ui.setting.mapcustomize

// index 0 applies a map type, any other index handles a new membership
class MapTypeOrSubscriptionCallback(
    private val sheet: MapCustomizationBottomSheet,
    private val index: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (index) {
            0 -> {
                // The argument must be a non-null Int here; anything else throws.
                sheet.homeViewModel.setMapType((it as Int?)!!)
            }

            else -> {
                sheet.viewModel.onSubscribed()
            }
        }
    }
}
