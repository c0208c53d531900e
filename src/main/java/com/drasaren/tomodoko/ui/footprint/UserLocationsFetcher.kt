package com.drasaren.tomodoko.ui.footprint

// Request block that fetches all of the user's locations from the repository.
internal suspend fun FootprintViewModel.fetchUserLocations(shouldCache: Boolean) =
    userRepository.getALLUserLocations(shouldCache)
