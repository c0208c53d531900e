/*
 * Looks up a detailed address for the location in the default locale through the retrying lookup,
 * and emits it as the displayed address. A null result emits nothing.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.utility.LocationUtils
import java.util.Locale

internal suspend fun resolveAddressAction(location: LatLng, viewModel: SpecialPlaceEditViewModel) {
    // Search Address
    with(LocationUtils) { (location).getDetailedAddressWithRetry(viewModel.appContext, Locale.getDefault()
    ) }?.run {
        viewModel._displayingAddress.emit(this)
    }
}
