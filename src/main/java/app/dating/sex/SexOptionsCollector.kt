/*
 * Feeds each sex option list that the view model emits into the adapter, and stays suspended for
 * as long as the flow keeps emitting.
 */
package app.dating.sex

import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingOptionAdapter
import com.drasaren.tomodoko.ui.dating.profile.editing.sex.SexSelectingFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SexSelectingFragment.collectSexOptions(adapter: DatingProfileEditingOptionAdapter) = with(viewModel) {
    sexOptionsFlow.collectLatest {
        adapter.submitList(it)
    }
}
