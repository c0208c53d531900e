/*
 * Fetches special places from the view model's user repository.
 */
package com.drasaren.tomodoko.ui.home

suspend fun SpecialPlacesLoader(model: HomeViewModel) =
    model.userRepository.getSpecialPlaces()
