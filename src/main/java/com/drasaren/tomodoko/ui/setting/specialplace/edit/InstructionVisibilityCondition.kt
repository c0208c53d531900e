/*
 * Reads onboarding, timeline, night-place and home-place state from the view model alongside the
 * two flags.
 */
package com.drasaren.tomodoko.ui.setting.specialplace.edit

/**
 * Combines two flags into a visibility decision; [mode] selects which of the three rules applies.
 */
internal class InstructionVisibilityCondition(
    private val viewModel: SpecialPlaceEditViewModel,
    private val mode: Int,
) {
    suspend fun evaluate(isSilent: Boolean, isEnabled: Boolean): Boolean = when (mode) {
        // Disabled always shows; enabled and silent never does; enabled and not silent shows only
        // when args exist and are not onboarding.
        0 -> isEnabled.let { enabled ->
            if (!enabled) {
                true
            } else if (!isSilent) {
                viewModel.defaultArgs?.isOnBoarding == false
            } else {
                false
            }
        }

        // Null args give false here, just as a null defaultArgs fails the onboarding check in the
        // other rules.
        1 -> isSilent.not() && isEnabled && viewModel.defaultArgs.let { args ->
            args != null && !args.isFromTimeline() && !args.isSetNightPlaceAsHome
        }

        else -> isSilent.not() && isEnabled && viewModel.isHomePlace()
            .not() && viewModel.defaultArgs?.isOnBoarding == false
    }
}
