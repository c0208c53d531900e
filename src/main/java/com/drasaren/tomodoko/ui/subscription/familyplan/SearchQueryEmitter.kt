/*
 * Pushes a query into searchQuery, suspending as emit requires.
 */
package com.drasaren.tomodoko.ui.subscription.familyplan

suspend fun FamilyPlanViewModel.emitSearchQuery(query: String) {
    searchQuery.emit(query)
}
