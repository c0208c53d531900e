/*
 * Holds one process-wide Volley RequestQueue, created with double-checked locking on the first
 * getInstance call and built lazily from the application context on the first add. Only the first
 * caller's context is used; contexts passed later are ignored.
 */
package com.synelix.commonlib.network

import android.content.Context
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

class VolleyRequestQueueSingleton constructor(context: Context) {
    companion object {
        @Volatile
        private var INSTANCE: VolleyRequestQueueSingleton? = null

        fun getInstance(context: Context) =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: VolleyRequestQueueSingleton(context).also { INSTANCE = it }
            }
    }

    private val requestQueue: RequestQueue by lazy {
        Volley.newRequestQueue(context.applicationContext)
    }

    fun <T> addToRequestQueue(req: Request<T>) {
        requestQueue.add(req)
    }
}
