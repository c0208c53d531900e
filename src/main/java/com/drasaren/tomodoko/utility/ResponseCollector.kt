/*
 * Forwards each emitted flow value, cast to a Retrofit Response, to the callback; other values
 * throw.
 */
package com.drasaren.tomodoko.utility

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class ResponseCollector(
	private val callback: (Response<*>) -> Unit
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) {
		val response = value as Response<*>
		callback(response)
	}
}
