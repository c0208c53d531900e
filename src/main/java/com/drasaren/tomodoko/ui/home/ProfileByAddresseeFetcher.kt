/*
 * Fetches a profile for the given addressee through the user repository.
 */
package com.drasaren.tomodoko.ui.home

suspend fun HomeViewModel.ProfileByAddresseeFetcher(addressee: String) =
    userRepository.getProfileByAddressee(addressee)
