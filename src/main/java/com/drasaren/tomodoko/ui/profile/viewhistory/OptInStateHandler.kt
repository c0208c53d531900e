/*
 * Turns values pushed to the opt-in screen into view updates, with the actionIndex fixed at
 * construction choosing how each value is read. Indexes 0 and 1 cast the value to Boolean and pass
 * it to applyState. Any other index casts it to Int, resets the switch from the view model's
 * isViewHistoryEnabled and shows the error toast.
 */
package com.drasaren.tomodoko.ui.profile.viewhistory

import android.view.View
import android.widget.Toast
import com.drasaren.tomodoko.R

/**
 * Observer for the opt-in screen: 0 = enabled state, 1 = loading state,
 * anything else = failed update (restores the switch and shows a toast).
 */
class OptInStateHandler(
    private val fragment: ViewHistoryOptInFragment,
    private val actionIndex: Int,
) : (Any?) -> Unit {

    /**
     * Index 0 sets the switch and both texts from isEnable. Every other index, including 1, only
     * toggles loadingPanel: true shows it and false sets GONE.
     */
    fun applyState(isEnable: Boolean) {
        when (actionIndex) {
            0 -> {
                fragment.binding.switchButton.isChecked = isEnable
                fragment.binding.enabledStateTextView.text =
                    if (isEnable) fragment.getString(R.string.view_history_opt_in_enabled)
                    else fragment.getString(R.string.view_history_opt_in_disabled)
                fragment.binding.descriptionTextView.text =
                    if (isEnable) fragment.getString(R.string.view_history_opt_in_on_desc)
                    else fragment.getString(R.string.view_history_opt_in_off_desc)
            }

            else -> {
                fragment.binding.loadingPanel.visibility =
                    if (isEnable) View.VISIBLE else View.GONE
            }
        }
    }

    override fun invoke(value: Any?) {
        when (actionIndex) {
            // Both 0 and 1 expect a Boolean, so a null or non-Boolean value throws
            // ClassCastException at the cast.
            0 -> applyState(value as Boolean)
            1 -> applyState(value as Boolean)
            else -> {
                value as Int

                // A null isViewHistoryEnabled falls back to false, so the switch ends up off when
                // the stored state is unknown.
                fragment.binding.switchButton.isChecked =
                    fragment.viewModel.isViewHistoryEnabled.value ?: false

                Toast.makeText(
                    fragment.requireContext(),
                    fragment.getString(R.string.error_message),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
