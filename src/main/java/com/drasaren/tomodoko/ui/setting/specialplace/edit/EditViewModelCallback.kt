/*
 * Routes an untyped value to one of seven view model actions, chosen by a fixed index. It casts
 * the value to the type that action expects and launches the action in the view model's scope.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import androidx.lifecycle.viewModelScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditViewModelCallback(private val model: SpecialPlaceEditViewModel, private val index: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Any index other than 0 to 5, negatives included, falls to the else branch, which treats
        // the value as a landmark string.
        when (index) {
            0 -> model.viewModelScope.launch { SetUiBlockedEmitter(model, value as Boolean).invoke() }
            1 -> model.viewModelScope.launch(Dispatchers.IO) { resolveAddressAction(value as LatLng, model) }
            2 -> model.viewModelScope.launch { EmitSearchQuery(model, value as String) }
            3 -> model.viewModelScope.launch { EmitCustomizedPlaceName(model, value as String?) }
            4 -> {
                val type = value as EditSelectedType
                // The move-to-position event is reset at once, before the selected type is emitted
                // in the launched coroutine.
                model.setDefaultMoveToPositionEvent()
                model.viewModelScope.launch { EmitEditSelectedType(model, type) }
            }
            5 -> {
                val dragging = value as Boolean
                model.viewModelScope.launch(Dispatchers.IO) { DraggingStateEmitter(model, dragging).emitDragging() }
            }
            else -> model.viewModelScope.launch { LandmarkItemEmitter(model, value as String).emit() }
        }
    }
}
