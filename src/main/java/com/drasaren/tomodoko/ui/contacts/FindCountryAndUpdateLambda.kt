/*
 * Finds a country by code in the activity's country list, then fills the fragment's dial-code
 * field on the main thread.
 */
package com.drasaren.tomodoko.ui.contacts

import com.drasaren.tomodoko.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FindCountryAndUpdateLambda(
    private val fragment: VerifyPhoneNumberFragment,
    private val countryCode: String,
) {

    @Suppress("SpellCheckingInspection")
    suspend operator fun invoke() {
        val countryDetail = (fragment.requireActivity() as MainActivity).run {
            // Both sides are lowercased before comparing, and a missing list or no match gives
            // null.
            countryData?.countryList?.firstOrNull { it.code.lowercase() == countryCode.lowercase() }
        }
        withContext(Dispatchers.Main) {
            SetCountryCodeLambda(countryDetail, fragment)()
        }
    }
}
