/*
 * Holds the outcome of an import and how many footprints it brought in.
 */
package com.drasaren.tomodoko.ui.photolocation.importdata

data class ImportFootprintResult(
    val isSuccess: Boolean,
    val footprintCount: Int,
)
