package com.synelix.commonlib.protocal

/** The request types that ClientProxy.sendRequest takes. */
class CommonLibRequest {
    val KIBANA_LOG = 1
}
