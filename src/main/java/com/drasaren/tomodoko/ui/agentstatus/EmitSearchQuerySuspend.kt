/*
 * Publishes a new, possibly null, search text to the shared query flow.
 */
package com.drasaren.tomodoko.ui.agentstatus

import kotlinx.coroutines.flow.MutableStateFlow

suspend fun emitSearchQuery(searchQuery: MutableStateFlow<String?>, query: String?) {
    searchQuery.emit(query)
}
