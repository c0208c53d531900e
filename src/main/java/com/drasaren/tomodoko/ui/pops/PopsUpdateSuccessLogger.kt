/*
 * A success callback that logs one debug line and ignores the response contents.
 */
package com.drasaren.tomodoko.ui.pops

import android.util.Log
import retrofit2.Response

class PopsUpdateSuccessLogger : suspend (Response<*>) -> Unit {
    override suspend fun invoke(response: Response<*>) {
        Log.d("PopsViewModel", "update pops info successfully")
    }
}
