/*
 * Resolves a map coordinate into a place name and writes it into a text view.
 */
package com.drasaren.tomodoko.ui.agentstatus

import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.utility.LocationUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AgentLocationTextLoader(private val location: LatLng, private val textView: TextView) {
    suspend fun load() {
        // A null lookup result falls back to the R.string.unknown text, so the view always gets
        // some text.
        val locationAddress =
            with(LocationUtils) { location.getLocationNameWithRetry(textView.context) }
                ?: textView.context.getString(R.string.unknown)

        // The view is updated on the main dispatcher, while the lookup runs on the caller's
        // dispatcher.
        withContext(Dispatchers.Main) {
            TextViewUpdater(textView, locationAddress)()
        }
    }
}
