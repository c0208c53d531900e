/*
 * Keeps the main button enabled only while some option in the most recently emitted sex list is
 * selected.
 */
package app.dating.sex

import com.drasaren.tomodoko.databinding.FragmentProfileEditingSingleSelectionBinding
import com.drasaren.tomodoko.ui.dating.profile.editing.EditingOptionUiModel
import com.drasaren.tomodoko.ui.dating.profile.editing.sex.SexSelectingFragment
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SexSelectingFragment.launchSexOptionsEnabled(binding: FragmentProfileEditingSingleSelectionBinding) = with(viewModel) {
    sexOptionsFlow.collectLatest { options ->
        val selectedOption = options.firstOrNull { (it as EditingOptionUiModel.Sex).isSelected }
        binding.btnMain.isEnabled = selectedOption != null
    }
}
