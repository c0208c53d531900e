package com.drasaren.tomodoko.ui.home

private suspend fun HomeViewModel.ProfileByAddresseeFetcher(addressee: String) =
    userRepository.getProfileByAddressee(addressee)
