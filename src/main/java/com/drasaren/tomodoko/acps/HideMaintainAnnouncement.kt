package com.drasaren.tomodoko.acps

// Turns off the maintenance announcement flag
suspend fun hideMaintainAnnouncement() {
    // Clears the ACPSManager flag, so every later reader sees false.
    ACPSManager.hideMaintainAnnouncement()
}
