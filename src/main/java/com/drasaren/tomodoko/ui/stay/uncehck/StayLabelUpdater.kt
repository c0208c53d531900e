/*
 * Resolves the stay's address within three seconds. It then builds a label from the stay's start
 * date and its processed admin area and locality, and sets that label on the main thread. If
 * resolution times out or yields null, the label is left unchanged.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.data.user.UserStaysResult
import com.drasaren.tomodoko.databinding.FragmentEditMarkBinding
import com.drasaren.tomodoko.utility.LocationUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class StayLabelUpdater(
    private val binding: FragmentEditMarkBinding,
    private val stayResult: UserStaysResult,
    private val fragment: EditMarkFragment
) {
    suspend fun update() {
        withTimeoutOrNull(3000) {
            ResolveAddressAction(binding, stayResult)()
        }?.run {
            val adminAreaText = adminArea?.let {
                with(LocationUtils) { it.postProcessedAddress() }
            }.orEmpty()
            val localityText =
                locality?.let { with(LocationUtils) { it.postProcessedAddress() } }
                    .orEmpty()
            val dateFormat =
                binding.root.context.getString(R.string.place_label_year_month_day)
            val formatter = SimpleDateFormat(dateFormat, Locale.getDefault())
            // A start_at of 0.0 counts as unset, so today's date is shown and the default-start
            // wording is chosen below; any other value is read as epoch milliseconds.
            val time = formatter.format(if (stayResult.start_at == 0.0) Date() else Date(stayResult.start_at.toLong())).lowercase()
            val labelFormat =
                if (stayResult.start_at == 0.0) R.string.edit_stay_from_default_to_mark_met_and_living_place else R.string.edit_stay_from_to_mark_met_and_living_place
            val text = labelFormat.run {
                String.format(fragment.getString(this), time, adminAreaText, localityText)
            }

            withContext(Dispatchers.Main, { SetBeginTimeAction(binding, text)() })
        }
    }
}
