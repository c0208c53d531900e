/*
 * A reusable function object that drops night places from a location list; a null list stays null.
 */
package com.drasaren.tomodoko.ui.setting.specialplace

import com.drasaren.tomodoko.data.user.UserLocationsResult

object NonNightPlaceFilter : (List<UserLocationsResult>?) -> List<UserLocationsResult>? {

    override fun invoke(
        input: List<UserLocationsResult>?
    ): List<UserLocationsResult>? {
        return input?.filterNot { it.isNightPlace }
    }
}
