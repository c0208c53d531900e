/*
 * Emits a new copy of the loading-source set with the source added or removed.
 */
package com.drasaren.tomodoko

suspend fun MainActivityViewModel.updateLoadingSource(isAdd: Boolean, source: String) {
    _loadingSources.emit(_loadingSources.value.toMutableSet().apply {
        if (isAdd) add(source) else remove(source)
    })
}
