/*
 * Shows the confirm button only while at least one friend is selected, and rebinds its click
 * action for every new selection.
 */
package com.drasaren.tomodoko.ui.stay.uncehck

import androidx.core.view.isVisible
import com.drasaren.tomodoko.databinding.FragmentSelectFriendToTagBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener
import kotlinx.coroutines.flow.collectLatest

class ObserveSelectedFriendsLambda(
    private val fragment: SelectFriendToTagFragment,
    private val binding: FragmentSelectFriendToTagBinding,
) {

    suspend fun run(){
        fragment.viewModel.selectedFriends.collectLatest { selectedFriends ->
            binding.btnConfirmSend.apply {
                isVisible = selectedFriends.isNotEmpty()
                // Re-registering on each emission means the click always uses the newest selection
                // rather than the one captured first.
                setOnSingleClickListener {
                    // Hands the selection to EditMarkFragment and closes the sheet.
                    com.drasaren.tomodoko.ui.block.BlockUiActionLambda(19, fragment, selectedFriends, binding)()
                }
            }
        }
    }
}
