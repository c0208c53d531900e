/*
 * Submits every blood type options list emitted by the view model to the adapter, so the shown
 * options follow the view model.
 */
package talranix

import com.drasaren.tomodoko.ui.dating.profile.editing.DatingProfileEditingOptionAdapter
import com.drasaren.tomodoko.ui.dating.profile.editing.bloodtype.BloodTypeSelectingFragment
import kotlinx.coroutines.flow.collectLatest

class BloodTypeOptionsCollector(
    private val fragment: BloodTypeSelectingFragment,
    private val adapter: DatingProfileEditingOptionAdapter,
) {
    suspend fun run() {
        fragment.viewModel.bloodTypeOptionsFlow.collectLatest(adapter::submitList)
    }
}
