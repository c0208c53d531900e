/*
 * Declares two per-instance strings; only COMMONLIB_SPFILE is visible outside.
 */
package com.synelix.commonlib.sp

internal class CommonLibSharedPreference {

    val COMMONLIB_SPFILE = "commonLibSp"
    private val KEY_PREFIX = "acps."
}
