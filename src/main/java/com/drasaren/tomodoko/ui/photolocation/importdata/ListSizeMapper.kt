/*
 * Maps a nullable list to its size for kind 0, or else to whether it is null; a null list gives
 * null or true.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

class ListSizeMapper(private val kind: Int) : (List<*>?) -> Any? {
    override fun invoke(list: List<*>?): Any? = when (kind) {
        0 -> list?.size
        else -> list == null
    }

    companion object {
        val SIZE_MAPPER = ListSizeMapper(0)
        val NULL_CHECKER = ListSizeMapper(1)
    }
}
