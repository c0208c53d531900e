/*
 * Process-wide singleton that wraps one Client and hands requests to it with increasing ids.
 * instance() uses double-checked locking on a volatile field. Only the first caller's Context
 * builds the Client; Context arguments on later calls are ignored.
 */
package com.synelix.commonlib.protocal

import android.content.Context

class ClientProxy private constructor(context: Context) {
    private val mClient: Client = Client(context)
    private var mReqId = 1L

    fun registerProxyListener(listener: ClientProxyListener) {
        mClient.registerProxyListener(listener)
    }

    fun removeProxyListener(listener: ClientProxyListener) {
        mClient.removeProxyListener(listener)
    }

    /**
     * Only KIBANA_LOG is handled, and its params must be a KibanaRequest or the cast throws. Every
     * call, handled or not, returns the current id and then advances it: 1, then 2, and so on.
     */
    fun sendRequest(requestType: Int, params: Any): Long {
        when (requestType) {
            CommonLibRequest().KIBANA_LOG -> {
                val requestParam = params as KibanaRequest
                mClient.kibanaLog(requestParam.pathname, requestParam.params)
            }
        }

        return mReqId++
    }
    companion object {
        @Volatile
        private var sInstance: ClientProxy? = null

        fun instance(context: Context): ClientProxy? {
            if (sInstance == null) { //check 1
                synchronized(ClientProxy::class.java) {
                    if (sInstance == null) { //check 2
                        sInstance = ClientProxy(context)
                    }
                }
            }
            return sInstance
        }
    }
}
