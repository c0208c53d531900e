package com.drasaren.tomodoko.ui.home

/**
 * Shared reference to the [Pair] constructor, pairing the landmark display flag
 * with the landmark list.
 */
internal object LandmarkDisplayReference {
    /**
     * The suspend function type matches a combine transform. The list element type is left as
     * star.
     */
    val toPair: suspend (Boolean, List<*>) -> Pair<Boolean, List<*>> = ::Pair
}
