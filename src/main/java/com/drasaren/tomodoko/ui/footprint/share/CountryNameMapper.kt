/*
 * Lets the Utils lookup from country code to country name be passed as a transform, as
 * joinToString does.
 */
package com.drasaren.tomodoko.ui.footprint.share

import com.drasaren.tomodoko.utility.Utils

object CountryNameMapper : Function1<String, String> {

    override fun invoke(countryCode: String): String {
        return Utils.getCountryNameFromCountryCode(countryCode)
    }

}
