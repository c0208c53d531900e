/*
 * Pushes each options list emitted by the view model's MBTI flow into the adapter, so the list on
 * screen follows the latest emission.
 */
package app.dating.mbti

import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingOptionAdapter
import com.drasaren.tomodoko.ui.dating.profile.editing.mbti.MBTISelectingFragment
import kotlinx.coroutines.flow.collectLatest

class MbtiOptionsCollector(
    private val fragment: MBTISelectingFragment,
    private val adapter: DatingProfileEditingOptionAdapter
) {
    suspend fun collect() {
        fragment.viewModel.mbtiOptionsFlow.collectLatest { options ->
            adapter.submitList(options)
        }
    }
}
