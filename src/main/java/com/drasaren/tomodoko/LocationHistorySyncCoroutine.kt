package com.drasaren.tomodoko

class LocationHistorySyncCoroutine(
    private val model: MainActivityViewModel,
) : suspend () -> Any? {
    /**
     * Passes through whatever syncLocationHistory returns, without a declared type.
     */
    override suspend fun invoke(): Any? = model.userRepository.syncLocationHistory()
}
