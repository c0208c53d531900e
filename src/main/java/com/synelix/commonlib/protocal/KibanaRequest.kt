/*
 * Holds a log path and optional parameters that ClientProxy.sendRequest unpacks.
 */
package com.synelix.commonlib.protocal

internal class KibanaRequest internal constructor(var pathname: String, var params: Map<String, Any?>?)
