/*
 * Publishes one distance to the view model's _distance flow, then applies it as the filter
 * manager's distance filter.
 */
package com.drasaren.tomodoko.ui.dating.booster.telescope

class DistanceFilterEmitter(
	private val viewModel: BoosterTelescopeFilterViewModel,
	private val distance: Int,
) {
	// 發送距離並套用距離篩選
	suspend fun emit() {
		viewModel._distance.emit(distance)
		viewModel.filterManager.applyDistanceFilter(distance)
	}
}
