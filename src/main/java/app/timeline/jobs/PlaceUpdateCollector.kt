/*
 * Applies place results to the timeline entry currently selected for editing. emit casts the value
 * according to kind (0 means SetSpecialPlacesResponse, any other kind means UserStaysResult). It
 * copies timelineDataList and finds the entry whose non-empty id equals selectedTimelineId. It
 * then re-emits the list with that entry's place fields replaced. A null value, a missing list, no
 * selection or an entry owned by someone else ends the call without emitting.
 */
package app.timeline.jobs

import com.drasaren.tomodoko.data.user.SetSpecialPlacesResponse
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.ui.profile.timeline.TimelineBaseViewModel
import com.drasaren.tomodoko.utility.SharedPrefUtils
import kotlinx.coroutines.flow.FlowCollector

class PlaceUpdateCollector(val viewModel: TimelineBaseViewModel, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (kind == 0) {
            val result = value as SetSpecialPlacesResponse? ?: return
            val snapshot = viewModel.timelineDataList.value ?: return
            // The copy means a new list is emitted instead of the flow's current value being
            // changed in place.
            val mutable = snapshot.toMutableList()
            val selectedId = viewModel.timelineEditManager.selectedTimelineId ?: return
            val editedData = mutable.find { !it.id.isNullOrEmpty() && it.id == selectedId } ?: return
            
            // Only entries whose uid matches the locally stored UID are updated.
            if (editedData.uid != SharedPrefUtils.getUID(viewModel.appContext)) return
            
            val index = mutable.indexOf(editedData)
            if (index == -1) return
            
            // The name and icon come from the special-place response, and the address is always
            // reset to null.
            mutable[index] = editedData.copy(place_id = result.place_id, place_name = result.name, place_address = null, place_icon = result.icon)
            viewModel.timelineDataList.emit(mutable)
        } else {
            val result = value as UserStaysResult? ?: return
            val snapshot = viewModel.timelineDataList.value ?: return
            val mutable = snapshot.toMutableList()
            val selectedId = viewModel.timelineEditManager.selectedTimelineId ?: return
            val editedData = mutable.find { !it.id.isNullOrEmpty() && it.id == selectedId } ?: return
            
            if (editedData.uid != SharedPrefUtils.getUID(viewModel.appContext)) return
            
            val index = mutable.indexOf(editedData)
            if (index == -1) return
            
            // The name is read from place.gis_place_detail and becomes null if either level is
            // null; the icon is cleared.
            mutable[index] = editedData.copy(place_id = result.place_id, place_name = result.place?.gis_place_detail?.name, place_address = null, place_icon = null)
            viewModel.timelineDataList.emit(mutable)
        }
    }
}
