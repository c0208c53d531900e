/*
 * Feeds the view model's relationship target options into the list adapter, submitting each new
 * list as it is emitted.
 */
package app.dating.relationshiptarget

import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingOptionAdapter
import com.drasaren.tomodoko.ui.dating.profile.editing.relationshiptarget.RelationshipTargetSelectingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class RelationshipTargetOptionsCollector(
    private val fragment: RelationshipTargetSelectingFragment,
    private val adapter: DatingProfileEditingOptionAdapter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels unfinished work for an older list when a newer one arrives. Invoke
        // returns only when the flow completes or the calling coroutine is cancelled.
        fragment.viewModel.relationshipTargetOptionsFlow.collectLatest { options ->
            adapter.submitList(options)
        }
    }
}
