/*
 * Gives the adapter the supplied pages followed by the theme cards for the stored app theme; for
 * example, pages [a, b] with theme cards [t] become [a, b, t].
 */
package com.drasaren.tomodoko.ui.profile.card

import com.drasaren.tomodoko.utility.ProfileCardUtils
import com.drasaren.tomodoko.utility.SharedPrefUtils

class PageCardsUpdateCollector(private val adapter: ProfileCardPageCollectionAdapter) {
    suspend operator fun invoke(pages: List<String>) {
        adapter.updatePages(pages + ProfileCardUtils.getThemeProfileCards(SharedPrefUtils.getAppThemeId()))
    }
}
