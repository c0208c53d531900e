/*
 * Keeps a StateFlow and a SavedStateHandle entry in step under one key, so the value can be
 * restored from the handle.
 */
package com.drasaren.tomodoko.ui

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class MutableSaveStateFlow<T>(
    private val savedStateHandle: SavedStateHandle,
    private val key: String,
    defaultValue: T
) {
    /**
     * A missing or null stored entry falls back to defaultValue.
     */
    private val _state: MutableStateFlow<T> =
        MutableStateFlow(savedStateHandle.get<T>(key) ?: defaultValue)

    fun asStateFlow(): StateFlow<T> = _state

    var value: T
        get() = _state.value
        set(value) {
            _state.value = value
            // The handle is written on every set, right after the flow.
            savedStateHandle[key] = value
        }
}
