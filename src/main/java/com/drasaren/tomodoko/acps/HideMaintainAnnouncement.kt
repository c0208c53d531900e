package com.drasaren.tomodoko.acps

// Turns off the maintenance announcement flag
suspend fun hideMaintainAnnouncement() {
    // Writes the ACPSManager flag directly, so every later reader sees false.
    ACPSManager.SHOULD_SHOW_MAINTAIN_ANNOUNCEMENT = false
}
