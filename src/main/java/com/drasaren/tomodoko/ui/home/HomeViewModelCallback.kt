/*
 * Routes one callback value to one of four view-model actions chosen by selector, each launched in
 * the view model's scope.
 */
package com.drasaren.tomodoko.ui.home

import androidx.lifecycle.viewModelScope
import com.google.maps.android.clustering.ClusterItem
import kotlinx.coroutines.launch

class HomeViewModelCallback(
    private val selector: Int,
    private val viewModel: HomeViewModel
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Selector 2 expects a ClusterItem and every other selector expects a Boolean; a value of
        // another type fails the cast and throws.
        if (selector == 2) {
            val item = value as ClusterItem
            viewModel.viewModelScope.launch {
                viewModel.emitFocusedClusterItem(item)
            }
        } else {
            setFlag(value as Boolean)
        }
    }

    private fun setFlag(b: Boolean) {
        when (selector) {
            0 -> {
                viewModel.viewModelScope.launch {
                    viewModel._shouldBlockUIs.emit(b)
                }
            }
            1 -> {
                viewModel.viewModelScope.launch {
                    viewModel.emitFocusedCluster(b)
                }
            }
            else -> {
                // Any selector other than 0, 1 or 2, such as 3, switches the dating map using the
                // flag.
                viewModel.viewModelScope.launch {
                    viewModel.switchDatingMap(b)
                }
            }
        }
    }
}
