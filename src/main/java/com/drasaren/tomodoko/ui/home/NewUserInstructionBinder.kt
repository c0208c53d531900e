/*
 * Binds the new-user instruction card from a nullable step. Null hides the card. For either of the
 * two handled steps, the card shows that step's message, button label, click handler and icon.
 */
package com.drasaren.tomodoko.ui.home

import android.view.View
import com.drasaren.tomodoko.R
import com.drasaren.tomodoko.databinding.FragmentHomeBinding
import com.drasaren.tomodoko.utility.setOnSingleClickListener

/** Shows/hides the new-user instruction card and binds its copy + CTA
 *  icon based on which onboarding step (if any) the user is on. */
class NewUserInstructionBinder(
    private val binding: FragmentHomeBinding,
    private val fragment: HomeFragment,
) : suspend (NewUserInstruction?) -> Unit {
    override suspend fun invoke(newUserInstruction: NewUserInstruction?) {
        // Visibility depends only on null, so a non-null value that matches neither branch below
        // would show the card with its earlier text, button and icon unchanged.
        binding.newUserInstructionLayout.visibility = if (newUserInstruction != null) View.VISIBLE else View.GONE

        // A null matches neither branch, so a hidden card keeps whatever content was last bound to
        // it.
        if (newUserInstruction == NewUserInstruction.AddFirstFriend) {
            binding.newUserInstructionMessage.setText(fragment.getString(R.string.new_user_instruction_add_first_friend))
            binding.btnNewUserInstruction.apply {
                setText(fragment.getString(R.string.menu_invite_friends))
                // A new handler is attached each time this step is bound, so the button's action
                // always follows the current step.
                setOnSingleClickListener(HomeMenuActionLambda(fragment, 14))
            }
            binding.newUserInstructionImageView.setImageResource(R.drawable.ic_home_bubble_add_friend)
        } else if (newUserInstruction == NewUserInstruction.AddFirstPlace) {
            binding.newUserInstructionMessage.setText(fragment.getString(R.string.new_user_instruction_add_first_place))
            binding.btnNewUserInstruction.apply {
                setText(fragment.getString(R.string.action_ok))
                setOnSingleClickListener(HomeMenuActionLambda(fragment, 15))
            }
            binding.newUserInstructionImageView.setImageResource(R.drawable.ic_home_bubble_add_venues)
        }
    }
}
