package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.utility.LocationUtils
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Search the given address and display it if it can be resolved, then emit the result as the position to move to.
 * Call the callback with the search result on the main thread.
 * */
internal suspend fun resolveLocationAction(
    address: String, viewModel: SpecialPlaceEditViewModel, callback: (LatLng?) -> Unit
) {
    // Search location
    with(LocationUtils) { (address).getLocationWithTimeout(viewModel.appContext, Locale.getDefault()
    ) }.also {
        // Only an address that resolved to a location replaces the displayed one.
        if (it != null) {
            viewModel._displayingAddress.emit(address)
        }
        // Null is still emitted, so move events fire on failed lookups too.
        viewModel._moveToPositionEvent.emit(it)
        // The callback gets the result, null included, on Main.
        withContext(Dispatchers.Main) {
            invokeMainThreadCallback(callback, it)
        }
    }
}
