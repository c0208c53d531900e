/*
 * Emits false once for each whole second in totalMillis, waiting a second after each, and then
 * emits true; for example, 2500 gives two falses and then true, and anything under 1000 gives only
 * true.
 */
package com.drasaren.tomodoko.ad

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// 建立倒數計時 Flow，每秒發送一次 Boolean 值，表示時間是否到了
class CountdownFlow(private val totalMillis: Long) {

    fun countdown(): Flow<Boolean> = flow {
        for (i in 1..totalMillis / 1000) {
            emit(false)
            delay(1000)
        }
        emit(true)
    }
}
