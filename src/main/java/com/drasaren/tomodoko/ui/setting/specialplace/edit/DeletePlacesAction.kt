/*
 * Deletes places through the view model's user repository using the result's id and returns the
 * Retrofit response unchanged.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

import retrofit2.Response

import com.drasaren.tomodoko.data.user.UserLocationsResult

class DeletePlacesAction(private val model: SpecialPlaceEditViewModel, private val result: UserLocationsResult) {
    suspend operator fun invoke(): Response<Unit> {
        return model.userRepository.deletePlaces(result.id)
    }
}
