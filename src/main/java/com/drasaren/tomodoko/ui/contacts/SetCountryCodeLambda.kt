/*
 * Writes the matched country's dial code into the country-code field, or a fixed default when no
 * country was found.
 */
package com.drasaren.tomodoko.ui.contacts

import com.drasaren.tomodoko.ui.contacts.country.CountryDetail

class SetCountryCodeLambda(
    private val countryDetail: CountryDetail?,
    private val fragment: VerifyPhoneNumberFragment,
) {
    operator fun invoke() {
        if (countryDetail == null) fragment.binding.countryCode.setText("+886")
        else fragment.binding.countryCode.setText(countryDetail.dial_code)
    }
}
