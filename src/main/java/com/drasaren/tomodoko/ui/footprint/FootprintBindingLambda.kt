/*
 * Writes one of two observed values into the footprint layout, with caseIndex choosing how the
 * input is read. Index 0 treats it as a syncing flag, and any other index treats it as an address
 * string.
 */
package com.drasaren.tomodoko.ui.footprint

import android.view.View
import com.drasaren.tomodoko.databinding.FragmentFootprintBinding
import com.drasaren.tomodoko.utility.LocationUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils

class FootprintBindingLambda(private val binding: FragmentFootprintBinding, private val caseIndex: Int) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (caseIndex) {
            0 -> {
                // The loading panel shows only while syncing before any sync time is stored. For
                // example, true with a stored time of 0 shows it, while true with any other time
                // or false hides it.
                val value = input as Boolean
                val lastSyncTime = SharedPrefUtils.getLocationHistorySyncTime()
                binding.dataSyncingLoadingPanel.visibility = if (value && lastSyncTime == 0L) View.VISIBLE else View.GONE
            }
            else -> {
                // A null address leaves the previous text unchanged.
                val address = input as String?
                if (address != null) {
                    val addressText = with(LocationUtils) { address.postProcessedAddress() }
                    binding.currentCoarsePositionTextView.text = addressText
                }
            }
        }
    }
}
