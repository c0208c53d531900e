/*
 * Wraps the list of country shapes returned under the field countries.
 */
package com.drasaren.tomodoko.data.user.locationhistory

import androidx.annotation.Keep

@Keep
data class GetCountryShapeResponse(
    val countries: List<CountryShape>
)
