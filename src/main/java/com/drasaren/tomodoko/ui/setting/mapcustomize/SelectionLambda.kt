/*
 * Routes a tap in one of three option lists, chosen by kind: each logs an analytics event; map
 * types and app themes re-emit their list with only the tapped entry selected, then pass the id to
 * the view model.
 */
package com.drasaren.tomodoko.ui.setting.mapcustomize

import androidx.lifecycle.viewModelScope
import com.drasaren.tomodoko.ui.setting.mapcustomize.movingeffect.MovingEffectItem
import com.drasaren.tomodoko.utility.logEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// kind: 0 = moving effect, 1 = app theme, otherwise map type
private class SelectionLambda(
    private val viewModel: MapCustomizationViewModel,
    private val flow: MutableStateFlow<List<*>>,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (kind) {
            0 -> {
                // Kind 0 expects a MovingEffectItem and the other kinds an Int id; a mismatched
                // argument throws ClassCastException.
                val item = p1 as MovingEffectItem
                viewModel.appContext.logEvent("bff_design_change_travelinganimation")

                // Read before the launch so the job gets the list as it was at tap time.
                val currentList = flow.value as List<MovingEffectItem>

                viewModel.viewModelScope.launch {
                    MovingEffectSelectionJob(viewModel, item, flow, currentList)
                }
            }
            else -> onOptionSelected((p1 as Int))
        }
    }

    fun onOptionSelected(id: Int) {
        when {
            // Any kind other than 1, not just map type, takes this branch.
            kind != 1 -> {
                viewModel.appContext.logEvent("bff_design_change_mapstyle")

                val currentList = flow.value as List<MapTypeUiModel>

                viewModel.viewModelScope.launch {
                    // Matches on type, e.g. id 2 over types 1, 2, 3 gives flags false, true,
                    // false.
                    flow.emit(
                        currentList.map { item ->
                            item.copy(isSelected = item.type == id)
                        }
                    )

                    // Sent only after the updated list has been emitted.
                    viewModel._setMapTypeEvent.postValue(id)
                }
            }
            else -> {
                viewModel.appContext.logEvent("bff_design_change_theme")

                val currentList = flow.value as List<AppThemeUiModel>

                viewModel.viewModelScope.launch {
                    flow.emit(
                        currentList.map { item ->
                            item.copy(isSelected = item.id == id)
                        }
                    )

                    viewModel.latestSelectedAppTheme.emit(id)
                }
            }
        }
    }
}
