package com.moloco.sdk.internal.services

/**
 * AdData Represents the state about advertisement identifier.
 */
internal sealed class AdData {
    /**
     * Advertisement identifier data is available.
     * @property id Advertisement identifier.
     */
    data class Available(val id: String) : AdData()

    /**
     * Advertisement identifier data is unavailable.
     */
    object Unavailable : AdData()
}
